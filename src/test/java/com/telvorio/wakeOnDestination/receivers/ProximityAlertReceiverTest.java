/*
 * Tests of the proximity alert receiver. Each test stores and registers an alarm, then fires its
 * alert with true for entering or false for leaving. A matching alarm either starts the ringing
 * screen or, when notificacion is 1, posts a notification instead, and it may also switch wifi or
 * bluetooth. An alarm whose direction does not match, or whose days are all off, starts nothing.
 */
package com.telvorio.wakeOnDestination.receivers;

import static com.telvorio.wakeOnDestination.TestData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.telvorio.wakeOnDestination.R;
import com.telvorio.wakeOnDestination.activities.EndActivity;
import com.telvorio.wakeOnDestination.model.Alarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProximityAlertReceiverTest {

	@Test
	public void enteringAlarmRingsOnEntering() throws Exception {
		fakeMedia();
		// A last argument of 1 makes an entering alarm; its message, Wake up, comes from the alarm
		// as built, since it is not set here.
		Alarm alarm = insertAndRegister(alarm("Work", 1, "RED", 1));
		fire(alarm.getId(), true);

		Intent started = shadowOf(app()).getNextStartedActivity();
		assertEquals(EndActivity.class.getName(), started.getComponent().getClassName());
		EndActivity end = Robolectric.buildActivity(EndActivity.class, started).setup().get();
		assertEquals("Work", ((TextView) end.findViewById(R.id.name)).getText().toString());
		assertEquals("Wake up", ((TextView) end.findViewById(R.id.message)).getText().toString());
		// A message that is not blank is shown, unlike the single space in the ringing screen's
		// own test.
		assertEquals(View.VISIBLE, end.findViewById(R.id.message).getVisibility());
		assertEquals(end.getString(R.string.you_are_entering), end.getTitle().toString());
	}

	@Test
	public void wrongDirectionOrADayOffDoesNothing() throws Exception {
		Alarm exiting = insertAndRegister(alarm("Leave", 1, "RED", 0));
		// An exiting alarm fired on entering must not ring.
		fire(exiting.getId(), true);
		Alarm noDays = alarm("Never", 1, "RED", 1);
		noDays.setDayMonday(0); noDays.setDayTuesday(0); noDays.setDayWednesday(0); noDays.setDayThursday(0);
		noDays.setDayFriday(0); noDays.setDaySaturday(0); noDays.setDaySunday(0);
		// With every day off, the alarm is skipped whatever day the test runs on.
		fire(insertAndRegister(noDays).getId(), true);

		// Neither firing started an activity.
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void notificationAlarmPostsItsNotification() throws Exception {
		Alarm alarm = alarm("Station", 1, "RED", 0);
		alarm.setNotificacion(1);
		alarm.setVibracion(2);
		// The id is assigned on insert, so the returned alarm is kept for the notification lookup.
		alarm = insertAndRegister(alarm);
		fire(alarm.getId(), false);

		Notification notification = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(alarm.getId());
		assertEquals(app().getString(R.string.you_are_exiting), notification.extras.getString(Notification.EXTRA_TITLE));
		// The text is the name, a colon and a space, then the message.
		assertEquals("Station: Wake up", notification.extras.getString(Notification.EXTRA_TEXT));
		// vibracion 2 makes the defaults exactly DEFAULT_VIBRATE, with no sound flag.
		assertEquals(Notification.DEFAULT_VIBRATE, notification.defaults);
		// A notification alarm does not open the ringing screen.
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void wifiAndBluetoothActionsSwitchTheRadios() throws Exception {
		fakeMedia();
		WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		// Both radios start opposite to what the first alarm asks, so every switch shows.
		wifi.setWifiEnabled(false);
		shadowOf(bluetooth).setEnabled(true);
		Alarm on = alarm("Wifi on", 1, "RED", 1);
		on.setActionWifi(1);
		on.setActionBluetooth(2);
		// Wifi action 1 turns wifi on and bluetooth action 2 turns bluetooth off.
		fire(insertAndRegister(on).getId(), true);
		assertTrue(wifi.isWifiEnabled());
		assertFalse(bluetooth.isEnabled());

		Alarm off = alarm("Wifi off", 1, "RED", 1);
		off.setActionWifi(2);
		off.setActionBluetooth(1);
		// The reverse values, starting from the state the first alarm left: wifi 2 turns it off,
		// bluetooth 1 turns it on.
		fire(insertAndRegister(off).getId(), true);
		assertFalse(wifi.isWifiEnabled());
		assertTrue(bluetooth.isEnabled());
	}
}
