/*
 * Turns one proximity broadcast into the alarm's effects. onReceive reads the direction flag that
 * the location service adds, plus the alarm fields copied into the extras at registration. It
 * filters by direction and weekday, then switches the radios. Finally it either posts a
 * notification under the alarm id or forwards every extra to EndActivity.
 */
package com.telvorio.wakeOnDestination.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;

import com.telvorio.wakeOnDestination.R;
import com.telvorio.wakeOnDestination.activities.EndActivity;
import com.telvorio.wakeOnDestination.model.Bluetooth;
import com.telvorio.wakeOnDestination.model.Notificacion;
import com.telvorio.wakeOnDestination.model.Tipo;
import com.telvorio.wakeOnDestination.model.Vibracion;
import com.telvorio.wakeOnDestination.model.Wifi;
import com.telvorio.wakeOnDestination.utils.Constants;

import org.apache.commons.lang3.StringUtils;

import java.util.Calendar;

/**
 * Receives the proximity alert that AlarmEditActivity.addProximityAlert registers, with the
 * alarm's data in its extras. It acts only when the direction matches the alarm's tipo and today
 * is one of its days: it applies the wifi and bluetooth actions, then rings EndActivity or posts a
 * notification.
 */
public class ProximityAlertReceiver extends BroadcastReceiver {

	// Indexed by Calendar.DAY_OF_WEEK - 1, which starts on Sunday
	private static final String[] DAYS = { "daySunday", "dayMonday", "dayTuesday", "dayWednesday", "dayThursday",
			"dayFriday", "daySaturday" };

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		// Defaults to false when the flag is absent, so a broadcast without it counts as leaving.
		boolean entering = intent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, false);
		// getInt returns 0 for a missing key, so tipo, id and the day flags read as 0 when they
		// were not sent.
		int tipo = extras.getInt("tipo");
		int id = extras.getInt("id");
		Log.d(Constants.DEBUG_TAG, "Alerta de proximidad " + id + ", entrando: " + entering);

		// Continues only when the crossing matches the alarm's tipo. For example, an ENTERING
		// alarm with entering true passes, while the same alarm on exit compares false != true and
		// returns.
		if (entering != (tipo == Tipo.ENTERING.getValue())) {
			return;
		}
		// On a Wednesday DAY_OF_WEEK is 4, so index 3 picks dayWednesday. Any flag other than 1
		// stops here, including a missing one read as 0.
		if (extras.getInt(DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]) != 1) {
			return;
		}

		int actionWifi = extras.getInt("actionWifi");
		// IGNORE leaves wifi as it is. Otherwise wifi is turned on for ENABLE and off for every
		// other value.
		if (actionWifi != Wifi.IGNORE.getValue()) {
			WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			wifiManager.setWifiEnabled(actionWifi == Wifi.ENABLE.getValue());
		}
		int actionBluetooth = extras.getInt("actionBluetooth");
		// getDefaultAdapter is null on hardware without bluetooth. Values other than ENABLE and
		// DISABLE leave the adapter untouched.
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter != null) {
			if (actionBluetooth == Bluetooth.ENABLE.getValue()) {
				bluetoothAdapter.enable();
			} else if (actionBluetooth == Bluetooth.DISABLE.getValue()) {
				bluetoothAdapter.disable();
			}
		}

		if (extras.getInt("notificacion") == Notificacion.NOTIFICATION.getValue()) {
			// Same rule as EndActivity: YES vibrates and sounds, ONLY vibrates, any other value sounds
			int vibracion = extras.getInt("vibracion", Constants.DEFAULT_SETTING_VIBRATE_ALARM);
			int defaults = 0;
			if (vibracion == Vibracion.YES.getValue() || vibracion == Vibracion.ONLY.getValue()) {
				defaults |= Notification.DEFAULT_VIBRATE;
			}
			if (vibracion != Vibracion.ONLY.getValue()) {
				defaults |= Notification.DEFAULT_SOUND;
			}
			String text = extras.getString("name");
			// The message is added only when it has non-whitespace text: name Work with message
			// Wake up gives Work: Wake up, and a blank message leaves Work.
			if (StringUtils.isNotBlank(extras.getString("mensaje"))) {
				text += ": " + extras.getString("mensaje");
			}
			// The title follows the actual direction, and auto-cancel removes the notification
			// when it is tapped. Because it is posted under the alarm id, a later alert from the
			// same alarm replaces it.
			Notification notification = new Notification.Builder(context)
					.setSmallIcon(android.R.drawable.ic_dialog_map)
					.setContentTitle(context.getString(entering ? R.string.you_are_entering : R.string.you_are_exiting))
					.setContentText(text)
					.setDefaults(defaults)
					.setAutoCancel(true)
					.build();
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
		} else {
			Intent intentEnd = new Intent(context, EndActivity.class);
			// All extras are copied, so EndActivity receives the same alarm fields the receiver
			// read, vibracion included.
			intentEnd.putExtras(extras);
			// Starting an activity from a receiver's context, which is not an activity, requires a
			// new task.
			intentEnd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intentEnd);
		}
	}
}
