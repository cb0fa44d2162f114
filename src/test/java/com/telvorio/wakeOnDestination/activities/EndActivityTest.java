/*
 * Robolectric tests of the ringing screen, reached the way a real exit alarm reaches it. Each test
 * stores and registers an alarm, fires its proximity alert as a leave, then builds EndActivity
 * from the intent that firing started. Sound is read back through the shared player field over
 * faked media, and vibration through the shadowed system vibrator. That lets a test check which of
 * the two ran and that stopping ends both.
 */
package com.telvorio.wakeOnDestination.activities;

import static com.telvorio.wakeOnDestination.TestData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;

import com.telvorio.wakeOnDestination.R;
import com.telvorio.wakeOnDestination.model.Alarm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class EndActivityTest {

	/**
	 * Runs before each test and clears player, so a test where no sound starts can assert it is
	 * null instead of seeing the last test's player.
	 */
	@Before
	public void fake() {
		fakeMedia();
		player = null;
	}

	/** The ringing screen as the proximity alert of a stored EXITING alarm opens it on leaving. */
	private static EndActivity ring(int vibracion, String mensaje) throws Exception {
		Alarm alarm = alarm("Work", 1, "RED", 0);
		alarm.setVibracion(vibracion);
		alarm.setMensaje(mensaje);
		fire(insertAndRegister(alarm).getId(), false);
		// The activity is built from the exact intent the firing started, so it sees only the
		// extras the receiver put in; setup() drives it through create, start and resume.
		return Robolectric.buildActivity(EndActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
	}

	private static ShadowVibrator vibrator() {
		return shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE));
	}

	@Test
	public void ringsWithSoundAndVibrationUntilStopped() throws Exception {
		// A message of a single space counts as empty and hides the message view. With no ringtone
		// preference set, value 1 plays the bundled raw alarm sound and vibrates as well.
		EndActivity activity = ring(1, " ");
		assertEquals(activity.getString(R.string.you_are_exiting), activity.getTitle().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.message).getVisibility());
		assertTrue(vibrator().isVibrating());
		assertEquals(DataSource.toDataSource("android.resource://" + app().getPackageName() + "/" + R.raw.alarm),
				player.getDataSource());
		assertTrue(player.isReallyPlaying());

		// A null view is accepted; stopping halts the player, cancels vibration and closes the
		// screen.
		activity.stopAlarm((View) null);
		assertFalse(player.isReallyPlaying());
		assertTrue(vibrator().isCancelled());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void vibracionChoosesSoundOrVibration() throws Exception {
		// Value 2 vibrates without ever creating a player, so player stays null; value 0 below
		// plays sound without vibrating.
		ring(2, "Wake up");
		assertTrue(vibrator().isVibrating());
		assertNull(player);

		// The shadow vibrator keeps its state across rings, so without the reset the first ring's
		// vibration would still show.
		ShadowVibrator.reset();
		ring(0, "Wake up");
		assertFalse(vibrator().isVibrating());
		assertTrue(player.isReallyPlaying());
	}

	@Test
	public void ringtoneThatCannotBeOpenedGivesWayToTheBundledSound() throws Exception {
		Uri deleted = Uri.parse("content://media/external/audio/media/404");
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("ringtoneSelection", deleted.toString()).commit();
		// addException makes opening that stored ringtone throw IOException, and the screen has to
		// fall back to the bundled sound rather than stay silent.
		ShadowMediaPlayer.addException(DataSource.toDataSource(app(), deleted), new IOException("deleted"));
		ring(1, "Wake up");
		assertEquals(DataSource.toDataSource("android.resource://" + app().getPackageName() + "/" + R.raw.alarm),
				player.getDataSource());
		assertTrue(player.isReallyPlaying());
	}

	@Test
	public void deactivateStoresTheAlarmInactiveAndRemovesItsAlert() throws Exception {
		EndActivity activity = ring(1, "Wake up");
		// The id extra is the alarm's database id, read back to check both the stored row and its
		// registered alert.
		int id = activity.getIntent().getIntExtra("id", 0);
		activity.desactivateAlarm(null);

		assertEquals(0, stored(id).getActivo());
		assertNull(alert(id));
		assertFalse(player.isReallyPlaying());
		assertTrue(activity.isFinishing());
	}
}
