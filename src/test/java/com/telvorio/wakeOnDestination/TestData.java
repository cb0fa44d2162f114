/*
 * Shared fixtures for the Robolectric tests. They create alarm rows through AlarmsDataSource and
 * register proximity alerts through the app's own AlarmEditActivity.addProximityAlert. They find
 * those alerts again as PendingIntents keyed by alarm id. Every data-source helper opens and
 * closes its own connection, so the helpers can be mixed freely between test steps. Helpers that
 * start queued work (fire, openEdit and confirm) drain the main looper before returning, so
 * callers can assert right away.
 */
package com.telvorio.wakeOnDestination;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.telvorio.wakeOnDestination.activities.AlarmEditActivity;
import com.telvorio.wakeOnDestination.dao.AlarmsDataSource;
import com.telvorio.wakeOnDestination.model.Alarm;
import com.telvorio.wakeOnDestination.model.TipoAlertaEdit;
import com.telvorio.wakeOnDestination.utils.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

/** Rows and proximity alerts as the app stores and registers them. */
public class TestData {

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** An alarm at 40.4,-3.7 of radius 250 that rings every day with sound and vibration, not yet stored. */
	public static Alarm alarm(String name, int activo, String color, int tipo) {
		// Id -1 marks an unsaved row. insert does not pass it on and returns the row with the id
		// the data source assigns.
		return new Alarm(-1, 40.4, -3.7, activo, 250, name, color, 1, 0, "Wake up", tipo, "Gran Via 1", 1, 1, 1, 1, 1, 1, 1, 0, 0);
	}

	/** Stores the alarm and returns it with its new id. */
	public static Alarm insert(Alarm a) {
		AlarmsDataSource datasource = new AlarmsDataSource(app());
		datasource.open();
		// Every field except the id is passed, with the days in Monday-to-Sunday order.
		Alarm alarm = datasource.createAlert(a.getLatitude(), a.getLongitude(), a.getActivo(), a.getRadius(), a.getName(),
				a.getColor(), a.getVibracion(), a.getNotificacion(), a.getMensaje(), a.getTipo(), a.getDireccion(),
				a.getDayMonday(), a.getDayTuesday(), a.getDayWednesday(), a.getDayThursday(), a.getDayFriday(),
				a.getDaySaturday(), a.getDaySunday(), a.getActionWifi(), a.getActionBluetooth());
		datasource.close();
		return alarm;
	}

	public static Alarm insert(String name, int activo, String color, int tipo) {
		return insert(alarm(name, activo, color, tipo));
	}

	/** Stores the alarm and registers its proximity alert as the app does. */
	public static Alarm insertAndRegister(Alarm a) {
		Alarm alarm = insert(a);
		// Uses the stored copy, so the alert carries the real id and pendingAlert can find it
		// under that id.
		AlarmEditActivity.addProximityAlert(app(), (LocationManager) app().getSystemService(Context.LOCATION_SERVICE),
				alarm.getLatitude(), alarm.getLongitude(), alarm.getRadius(), alarm.getId(), alarm.getName(),
				alarm.getColor(), alarm.getVibracion(), alarm.getNotificacion(), alarm.getMensaje(), alarm.getTipo(),
				alarm.getDireccion(), alarm.getDayMonday(), alarm.getDayTuesday(), alarm.getDayWednesday(),
				alarm.getDayThursday(), alarm.getDayFriday(), alarm.getDaySaturday(), alarm.getDaySunday(),
				alarm.getActionWifi(), alarm.getActionBluetooth());
		return alarm;
	}

	/** The location service firing the alarm's registered alert on entering or leaving its circle. */
	public static void fire(int id, boolean entering) throws Exception {
		// Fires the registered PendingIntent with the direction flag as a fill-in extra, the way
		// the location service does. It fails with a NullPointerException when no alert is
		// registered.
		pendingAlert(id).send(app(), 0, new Intent().putExtra(LocationManager.KEY_PROXIMITY_ENTERING, entering));
		// Runs the queued broadcast, so the receiver's effects are in place when this returns.
		idle();
	}

	/** Every MediaPlayer finds media to play; the last one created is kept in player. */
	public static ShadowMediaPlayer player;

	public static void fakeMedia() {
		// Every data source reports a 1000 ms length and no preparation delay, so the player can
		// be prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
	}

	public static Alarm stored(int id) {
		AlarmsDataSource datasource = new AlarmsDataSource(app());
		datasource.open();
		Alarm alarm = datasource.getAlertById(id);
		datasource.close();
		return alarm;
	}

	public static List<Alarm> all() {
		AlarmsDataSource datasource = new AlarmsDataSource(app());
		datasource.open();
		List<Alarm> alarms = datasource.getAllAlerts();
		datasource.close();
		return alarms;
	}

	/** The proximity PendingIntent held under the alarm's id, or null. */
	public static PendingIntent pendingAlert(int id) {
		// FLAG_NO_CREATE returns an existing PendingIntent with request code id and action
		// PROX_ALERT_INTENT, or null, so this lookup never registers anything.
		return PendingIntent.getBroadcast(app(), id, new Intent(Constants.PROX_ALERT_INTENT), PendingIntent.FLAG_NO_CREATE);
	}

	/** The alarm name that the registered proximity alert carries, or null when none is registered. */
	public static String alert(int id) {
		PendingIntent pendingIntent = pendingAlert(id);
		// A cancelled PendingIntent counts as unregistered, the same as a missing one.
		return pendingIntent == null || shadowOf(pendingIntent).isCanceled() ? null
				: shadowOf(pendingIntent).getSavedIntent().getStringExtra("name");
	}

	/** Opens the edit screen as the app does, with reverse geocoding run in place. */
	public static AlarmEditActivity openEdit(Intent intent) {
		// The executor is overridden before the activity is built, because tasks started during
		// onCreate would otherwise wait on the background executor.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		AlarmEditActivity activity = Robolectric.buildActivity(AlarmEditActivity.class, intent).setup().get();
		// Draining the main looper lets the task's posted result reach the screen before callers
		// inspect it.
		idle();
		return activity;
	}

	public static Intent newAlarmAt(double latitude, double longitude) {
		// Builds the same intent MainActivity builds on a long press: mode NUEVA plus the point.
		return new Intent(app(), AlarmEditActivity.class).putExtra("tipoAlerta", TipoAlertaEdit.NUEVA)
				.putExtra("latitude", latitude).putExtra("longitude", longitude);
	}

	public static Intent existingAlarm(int id) {
		// CONSULTA plus an id opens a stored alarm, as the list screen's Show item does.
		return new Intent(app(), AlarmEditActivity.class).putExtra("tipoAlerta", TipoAlertaEdit.CONSULTA).putExtra("id", id);
	}

	/** Answers yes to the dialog on screen. */
	public static void confirm() {
		// Throws when no dialog has been shown. idle afterwards lets the work queued by the click
		// finish.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	public static void idle() {
		// Runs every task queued on the main looper, including tasks posted while it runs.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
