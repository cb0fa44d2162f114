/*
 * Drives AlarmEditActivity through its save, back, delete, more-options, colour and map flows.
 * After each flow it checks the stored row and the registered proximity alert. Each test runs in a
 * fresh Robolectric application, so it begins with no rows or alerts. The tests read results back
 * from the database and from PendingIntent lookups through TestData, not from the activity's
 * fields.
 */
package com.telvorio.wakeOnDestination.activities;

import static com.telvorio.wakeOnDestination.TestData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.telvorio.wakeOnDestination.R;
import com.telvorio.wakeOnDestination.model.Alarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlarmEditActivityTest {

	@Test
	public void newAlarmIsSavedFromTheDefaultsAndRegistered() {
		// An inactive row is stored first, so the new alarm's id is known in advance as that id
		// plus 1.
		Alarm existing = insert("Home", 0, "RED", 1);
		AlarmEditActivity activity = openEdit(newAlarmAt(41.38, 2.17));
		// No address comes back in the test host, so the field shows the without_location text and
		// the stored address below is the empty string.
		assertEquals(activity.getString(R.string.without_location),
				((TextView) activity.findViewById(R.id.detalle_address)).getText().toString());

		// save is called directly with a null view, as the layout's button would call it.
		activity.save((View) null);

		// The default name is Alarm followed by the new id; for example, Alarm 2 when Home took id
		// 1.
		Alarm saved = stored(existing.getId() + 1);
		assertEquals("Alarm " + (existing.getId() + 1), saved.getName());
		assertEquals(41.38, saved.getLatitude(), 0);
		assertEquals(2.17, saved.getLongitude(), 0);
		// With no preferences set, a new alarm gets 100 metres and YELLOW.
		assertEquals(100, saved.getRadius());
		assertEquals("YELLOW", saved.getColor());
		assertEquals(1, saved.getActivo());
		assertEquals(1, saved.getVibracion());
		assertEquals(1, saved.getTipo());
		assertEquals("", saved.getDireccion());
		// The bitwise and is 1 only when all three day flags are 1.
		assertEquals(1, saved.getDayMonday() & saved.getDaySunday() & saved.getDayWednesday());
		// Because the new alarm is active, its alert is registered at once and carries its name.
		assertEquals(saved.getName(), alert(saved.getId()));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void radiusUnderTenOrAFailedSaveKeepsTheScreen() {
		// A maximum radius of 5 forces the radius under the ten-metre minimum, so the save is
		// refused with a toast. The key is removed straight after so the second half starts from
		// the defaults.
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putInt("maxRadioAviso", 5).commit();
		AlarmEditActivity activity = openEdit(newAlarmAt(41.38, 2.17));
		activity.save((View) null);
		PreferenceManager.getDefaultSharedPreferences(app()).edit().remove("maxRadioAviso").commit();

		assertEquals(activity.getString(R.string.radius_required_10), ShadowToast.getTextOfLatestToast());
		assertTrue(all().isEmpty());
		assertFalse(activity.isFinishing());

		activity = openEdit(newAlarmAt(41.38, 2.17));
		// A wifi default of none, set after the screen opened, makes the save fail: the
		// error_on_save toast appears, nothing is stored and the screen stays open.
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("wifiByDefault", "none").commit();
		activity.save((View) null);
		assertEquals(activity.getString(R.string.error_on_save), ShadowToast.getTextOfLatestToast());
		assertTrue(all().isEmpty());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void storedAlarmFillsTheFormAndSavesItsChanges() {
		Alarm alarm = alarm("Work", 1, "MAGENTA", 0);
		// Monday is turned off so the test can check that toggle's unchecked state and its
		// gris_claro text.
		alarm.setDayMonday(0);
		alarm = insertAndRegister(alarm);
		AlarmEditActivity activity = openEdit(existingAlarm(alarm.getId()));
		ToggleButton monday = (ToggleButton) activity.findViewById(R.id.checkMonday);
		assertFalse(monday.isChecked());
		assertEquals(activity.getResources().getColor(R.color.gris_claro), monday.getCurrentTextColor());
		assertEquals("Work", ((TextView) activity.findViewById(R.id.detalle_name)).getText().toString());
		assertEquals("Wake up", ((TextView) activity.findViewById(R.id.detalle_mensaje)).getText().toString());
		assertEquals("Gran Via 1", ((TextView) activity.findViewById(R.id.detalle_address)).getText().toString());
		assertEquals(250, ((SeekBar) activity.findViewById(R.id.detalle_radius)).getProgress());
		// tipo 0 shows as the exiting radio button.
		assertEquals(R.id.tipoExiting, ((RadioGroup) activity.findViewById(R.id.detalle_tipo)).getCheckedRadioButtonId());
		assertTrue(((ToggleButton) activity.findViewById(R.id.checkMagenta)).isChecked());

		((EditText) activity.findViewById(R.id.detalle_name)).setText("Office");
		((RadioGroup) activity.findViewById(R.id.detalle_estado)).check(R.id.estadoInactive);
		// Saving an inactive alarm through the menu updates the row and drops its proximity alert.
		shadowOf(activity).clickMenuItem(R.id.save);
		assertEquals("Office", stored(alarm.getId()).getName());
		assertEquals(0, stored(alarm.getId()).getActivo());
		assertNull(alert(alarm.getId()));

		activity = openEdit(existingAlarm(alarm.getId()));
		((RadioGroup) activity.findViewById(R.id.detalle_estado)).check(R.id.estadoActive);
		// Saving the alarm as active again registers its alert under the same id, now carrying the
		// new name Office.
		activity.save(false);
		assertEquals("Office", alert(alarm.getId()));
		assertEquals(1, stored(alarm.getId()).getActivo());
	}

	@Test
	public void backLeavesWithoutChangesAndAsksWithThem() {
		Alarm alarm = insert("Work", 1, "RED", 1);
		AlarmEditActivity activity = openEdit(existingAlarm(alarm.getId()));
		// With no edits, back closes the screen at once.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		activity = openEdit(existingAlarm(alarm.getId()));
		((EditText) activity.findViewById(R.id.detalle_name)).setText("Office");
		// After an edit, back shows the save_title dialog and keeps the screen open, and
		// confirming stores the new name.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.save_title), shadowOf(dialog).getTitle().toString());
		confirm();
		assertEquals("Office", stored(alarm.getId()).getName());
	}

	@Test
	public void moreOptionsShowsAndHidesTheBlocksAndColoursActAsOneGroup() {
		AlarmEditActivity activity = openEdit(newAlarmAt(41.38, 2.17));
		View wifiBlock = activity.findViewById(R.id.bloque_detalle_activate_wifi);
		// The extra blocks start hidden, and btnMoreOptions toggles them between visible and gone.
		assertEquals(View.GONE, wifiBlock.getVisibility());
		activity.findViewById(R.id.btnMoreOptions).performClick();
		assertEquals(View.VISIBLE, wifiBlock.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bloque_detalle_repeat).getVisibility());
		activity.findViewById(R.id.btnMoreOptions).performClick();
		assertEquals(View.GONE, wifiBlock.getVisibility());

		ToggleButton red = (ToggleButton) activity.findViewById(R.id.checkRojo);
		// Pressing red unchecks the default yellow, and a second press on red leaves it checked,
		// so the group never ends up empty here.
		red.performClick();
		assertFalse(((ToggleButton) activity.findViewById(R.id.checkAmarillo)).isChecked());
		red.performClick();
		assertTrue(red.isChecked());
		assertEquals("RED", activity.getCheckedColor());
	}

	@Test
	public void deleteConfirmedRemovesTheRowAndItsAlert() {
		Alarm alarm = insertAndRegister(alarm("Work", 1, "RED", 1));
		AlarmEditActivity activity = openEdit(existingAlarm(alarm.getId()));
		// Delete asks first. Confirming removes both the row and its alert and closes the screen.
		shadowOf(activity).clickMenuItem(R.id.delete);
		confirm();

		assertTrue(all().isEmpty());
		assertNull(alert(alarm.getId()));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void mapShowsTheAlarmAndHandsBackItsRadius() {
		Alarm alarm = insert("Work", 1, "RED", 1);
		AlarmEditActivity activity = openEdit(existingAlarm(alarm.getId()));
		shadowOf(activity).clickMenuItem(R.id.map);
		// The map screen is started for a result, with the alarm's radius and colour as extras.
		Intent map = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(AlarmMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(250, map.getIntExtra("radius", 0));
		assertEquals("RED", map.getStringExtra("color"));

		// A result carrying radius 600 moves the seek bar to 600.
		shadowOf(activity).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("radius", 600));
		assertEquals(600, ((SeekBar) activity.findViewById(R.id.detalle_radius)).getProgress());
	}
}
