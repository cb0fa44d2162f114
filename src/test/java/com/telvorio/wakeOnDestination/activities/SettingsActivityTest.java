/*
 * Checks that preferences written on the settings screen reach the rest of the app: the defaults
 * of a new alarm's edit screen, and the ringtone the ringing screen plays.
 */
package com.telvorio.wakeOnDestination.activities;

import static com.telvorio.wakeOnDestination.TestData.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.telvorio.wakeOnDestination.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void defaultsSetOnTheScreenFillANewAlarm() {
		// setValue and setText below write string values to the default shared preferences. The
		// edit screen then turns them into a checked radio button and a seek bar progress of 250.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		((ListPreference) settings.findPreference("wifiByDefault")).setValue("1");
		((EditTextPreference) settings.findPreference("intRadioAviso")).setText("250");

		AlarmEditActivity edit = openEdit(newAlarmAt(41.38, 2.17));
		// A wifi default of 1 preselects wifi_on on the new alarm.
		assertEquals(R.id.wifi_on, ((RadioGroup) edit.findViewById(R.id.detalle_activate_wifi)).getCheckedRadioButtonId());
		assertEquals(250, ((SeekBar) edit.findViewById(R.id.detalle_radius)).getProgress());
	}

	@Test
	public void storedRingtonePlaysInsteadOfTheAppSound() {
		// There is no @Before in this class, so this test sets up the faked media itself.
		fakeMedia();
		Uri ringtone = Uri.parse("content://media/internal/audio/media/7");
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("ringtoneSelection", ringtone.toString())
				.putBoolean("defaultMelody", false).commit();

		// vibracion 0 in the hand-built intent asks for sound only, so a player is created and its
		// data source can be read.
		Robolectric.buildActivity(EndActivity.class, new Intent(app(), EndActivity.class).putExtra("name", "Work")
				.putExtra("vibracion", 0)).setup();
		assertEquals(DataSource.toDataSource(app(), ringtone), player.getDataSource());
		assertTrue(player.isReallyPlaying());
	}
}
