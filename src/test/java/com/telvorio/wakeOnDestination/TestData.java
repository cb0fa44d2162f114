package com.telvorio.wakeOnDestination;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import com.telvorio.wakeOnDestination.dao.AlarmsDataSource;
import com.telvorio.wakeOnDestination.model.Alarm;
import com.telvorio.wakeOnDestination.utils.Constants;

import org.robolectric.RuntimeEnvironment;

/** Rows and proximity alerts as the app stores and registers them. */
public class TestData {

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Stores an alarm at 40.4,-3.7 of radius 250, ringing every day, and returns it. */
	public static Alarm insert(String name, int activo, String color, int tipo) {
		AlarmsDataSource datasource = new AlarmsDataSource(app());
		datasource.open();
		Alarm alarm = datasource.createAlert(40.4, -3.7, activo, 250, name, color, 1, 0, "Wake up", tipo, "Gran Via 1",
				1, 1, 1, 1, 1, 1, 1, 0, 0);
		datasource.close();
		return alarm;
	}

	public static Alarm stored(int id) {
		AlarmsDataSource datasource = new AlarmsDataSource(app());
		datasource.open();
		Alarm alarm = datasource.getAlertById(id);
		datasource.close();
		return alarm;
	}

	/** The proximity PendingIntent held under the alarm's id, or null. */
	public static PendingIntent pendingAlert(int id) {
		return PendingIntent.getBroadcast(app(), id, new Intent(Constants.PROX_ALERT_INTENT), PendingIntent.FLAG_NO_CREATE);
	}

	/** The alarm name that the registered proximity alert carries, or null when none is registered. */
	public static String alert(int id) {
		PendingIntent pendingIntent = pendingAlert(id);
		return pendingIntent == null || shadowOf(pendingIntent).isCanceled() ? null
				: shadowOf(pendingIntent).getSavedIntent().getStringExtra("name");
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
