/*
 * Covers the alarm list screen: row order and styling, the empty-list toast, the long-press item
 * dialog and the menu actions that apply to every alarm. Long presses go through the list's
 * listener and the latest AlertDialog, and menu actions go through TestData.confirm. After each
 * step the test checks the effects in the database and in the registered alerts. Rows are created
 * with TestData, where every alarm has radius 250.
 */
package com.telvorio.wakeOnDestination.activities;

import static com.telvorio.wakeOnDestination.TestData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvorio.wakeOnDestination.R;
import com.telvorio.wakeOnDestination.model.Alarm;
import com.telvorio.wakeOnDestination.model.TipoAlertaEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AlarmListActivityTest {

	private AlarmListActivity open() {
		// setup runs the full start sequence, so the list is filled before it is read.
		return Robolectric.buildActivity(AlarmListActivity.class).setup().get();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Long-presses the row and picks the offered item; returns the items offered. */
	private static CharSequence[] longPressAndPick(AlarmListActivity activity, int position, int item) {
		ListView list = activity.getListView();
		// A null row view is passed, so the handler has only the position to go on.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		CharSequence[] items = dialog.getItems();
		// clickOnItem picks by index into the same items array returned to the caller.
		dialog.clickOnItem(item);
		return items;
	}

	private static void menuConfirmed(AlarmListActivity activity, int item) {
		shadowOf(activity).clickMenuItem(item);
		confirm();
	}

	@Test
	public void listsStoredAlarmsByNameWithInactiveOnesGreyed() {
		// Home is inserted second but listed first, so the rows are ordered by name.
		insert("Work", 1, "RED", 1);
		insert("Home", 0, "GREEN", 0);
		AlarmListActivity activity = open();
		ListView list = activity.getListView();

		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("Home", text(first, R.id.nombre));
		// The second line shows the radius, 250 from TestData, in metres.
		assertEquals("250 meters", text(first, R.id.coordenadas));
		// The inactive Home row's name is gris_medio, while the active Work row stays negro.
		assertEquals(activity.getResources().getColor(R.color.gris_medio), ((TextView) first.findViewById(R.id.nombre)).getCurrentTextColor());
		// GREEN shows as the verde colour resource in the row's swatch.
		assertEquals(activity.getResources().getColor(R.color.verde), ((ColorDrawable) first.findViewById(R.id.color).getBackground()).getColor());
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("Work", text(second, R.id.nombre));
		assertEquals(activity.getResources().getColor(R.color.negro), ((TextView) second.findViewById(R.id.nombre)).getCurrentTextColor());
	}

	@Test
	public void emptyListShowsItsToast() {
		AlarmListActivity activity = open();
		assertEquals(activity.getString(R.string.empty_alarms), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void longPressDisablesEnablesShowsAndDeletes() {
		Alarm alarm = insertAndRegister(alarm("Work", 1, "RED", 1));
		AlarmListActivity activity = open();

		// For an active alarm, index 1 is Disable: it clears activo and cancels the alert.
		CharSequence[] items = longPressAndPick(activity, 0, 1);
		assertEquals(Arrays.asList("Delete", "Disable", "Show"), Arrays.asList(items));
		assertEquals(0, stored(alarm.getId()).getActivo());
		assertNull(alert(alarm.getId()));

		// The same index then reads Enable, and picking it restores both the row's activo flag and
		// the alert.
		assertEquals("Enable", longPressAndPick(activity, 0, 1)[1]);
		assertEquals(1, stored(alarm.getId()).getActivo());
		assertEquals("Work", alert(alarm.getId()));

		// Index 2, Show, opens the edit screen in CONSULTA mode for the alarm's id.
		longPressAndPick(activity, 0, 2);
		Intent show = shadowOf(activity).getNextStartedActivity();
		assertEquals(AlarmEditActivity.class.getName(), show.getComponent().getClassName());
		assertEquals(TipoAlertaEdit.CONSULTA, show.getSerializableExtra("tipoAlerta"));
		assertEquals(alarm.getId(), show.getIntExtra("id", 0));

		// Index 0, Delete, acts without a confirmation: the row and alert go, and the adapter
		// drops to zero rows.
		longPressAndPick(activity, 0, 0);
		assertTrue(all().isEmpty());
		assertNull(alert(alarm.getId()));
		assertEquals(0, activity.getListView().getAdapter().getCount());
	}

	@Test
	public void menuActsOnAllAlarmsAfterConfirming() {
		// Work starts active and registered and Home starts inactive and unregistered, so each
		// menu action changes something visible.
		Alarm work = insertAndRegister(alarm("Work", 1, "RED", 1));
		Alarm home = insert("Home", 0, "GREEN", 0);
		AlarmListActivity activity = open();

		// Enabling all registers Home's alert and marks it active.
		menuConfirmed(activity, R.id.enabledAlarm);
		assertEquals("Home", alert(home.getId()));
		assertEquals(1, stored(home.getId()).getActivo());

		// Disabling all cancels both alerts, and a sum of 0 shows both rows are inactive.
		menuConfirmed(activity, R.id.disabledAlarm);
		assertNull(alert(home.getId()));
		assertNull(alert(work.getId()));
		assertEquals(0, stored(work.getId()).getActivo() + stored(home.getId()).getActivo());

		// Cancelling all deletes every row.
		menuConfirmed(activity, R.id.cancelAlarm);
		assertTrue(all().isEmpty());
	}
}
