/*
 * Gathers app-wide constants: map camera defaults, the proximity alert action and extra keys,
 * default preference values and the log tag.
 */
package com.telvorio.wakeOnDestination.utils;

import android.media.RingtoneManager;
import android.net.Uri;

import com.telvorio.wakeOnDestination.model.Bluetooth;
import com.telvorio.wakeOnDestination.model.Notificacion;
import com.telvorio.wakeOnDestination.model.Tipo;
import com.telvorio.wakeOnDestination.model.Vibracion;
import com.telvorio.wakeOnDestination.model.Wifi;
import com.google.android.gms.maps.model.LatLng;

public class Constants {

	// MAP
	public static final int DEFAULT_LAST_VERSION = 0;
	/**
	 * Google Maps zoom levels, where a larger number is closer: 14 when a position is available
	 * and 6 for the wider fallback view.
	 */
	public static final float MAP_INITIAL_ZOOM_LEVEL = 14;
	public static final float MAP_INITIAL_ZOOM_LEVEL_WITHOUT_LOCATION = 6;
	/**
	 * For LocationManager.addProximityAlert, an expiration of -1 means the alert does not expire.
	 */
	public static final int PROX_ALERT_EXPIRATION = -1;
	public static final String PROX_ALERT_INTENT = "com.telvorio.wakeOnDestination.ProximityAlert";
	public static final String LATITUDE = "LATITUDE";
	public static final String LONGITUDE = "LONGITUDE";
	public static final String HIGH_ACCURACY_SERVICE = "com.telvorio.wakeOnDestination.HighAccuracyService";
	public static final LatLng MAP_INITIAL_LAT_LON = new LatLng(40.417325, -3.683081);

	// PREFERENCES
	public static final int DEFAULT_SETTING_SHOW_AS_NOTIFICATION = Notificacion.ALARM.getValue();
	public static final int DEFAULT_SETTING_VIBRATE_ALARM = Vibracion.YES.getValue();
	public static final int DEFAULT_SETTING_WIFI_ACTION = Wifi.IGNORE.getValue();
	public static final int DEFAULT_SETTING_BLUETOOTH_ACTION = Bluetooth.IGNORE.getValue();
	public static final int DEFAULT_SETTING_ALARM_TYPE = Tipo.ENTERING.getValue();
	/**
	 * getDefaultUri returns a settings URI that follows whatever alarm sound the system is set to.
	 */
	public static final Uri DEFAULT_SETTING_RINGTONE_SELECTION = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
	public static final boolean DEFAULT_SETTING_CHK_SHOW_INFO_APP = true;
	public static final int DEFAULT_SETTING_INT_RADIO_AVISO = 100;
	public static final int DEFAULT_SETTING_MAX_INT_RADIO_AVISO = 2000;
	
	// LOG
	public static String DEBUG_TAG = "WOD";
}
