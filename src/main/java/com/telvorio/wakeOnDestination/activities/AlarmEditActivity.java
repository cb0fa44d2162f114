/*
 * Runs the screen that creates or edits one location alarm. The form is filled either from the
 * launch intent's coordinates plus preference defaults (new alarm, id -1) or from the stored
 * record for the given id. Saving writes the record through AlarmsDataSource, then registers or
 * removes a LocationManager proximity alert whose PendingIntent uses the alarm id as its request
 * code. A background task fills the address by reverse geocoding, and the map screen can return a
 * new radius through request code 1. The moreOptions flag, flipped by showOrHiddeMoreOptions,
 * decides which detail blocks are visible.
 */
package com.telvorio.wakeOnDestination.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.telvorio.wakeOnDestination.R;
import com.telvorio.wakeOnDestination.dao.AlarmsDataSource;
import com.telvorio.wakeOnDestination.model.Alarm;
import com.telvorio.wakeOnDestination.model.Bluetooth;
import com.telvorio.wakeOnDestination.model.ColorMarker;
import com.telvorio.wakeOnDestination.model.Estado;
import com.telvorio.wakeOnDestination.model.Notificacion;
import com.telvorio.wakeOnDestination.model.Tipo;
import com.telvorio.wakeOnDestination.model.TipoAlertaEdit;
import com.telvorio.wakeOnDestination.model.Vibracion;
import com.telvorio.wakeOnDestination.model.Wifi;
import com.telvorio.wakeOnDestination.utils.Constants;
import com.telvorio.wakeOnDestination.utils.LocationUtils;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.maps.model.LatLng;

import org.apache.commons.lang3.StringUtils;

public class AlarmEditActivity extends Activity {

	private SharedPreferences androidPrefs;
	/**
	 * Alarm id, or -1 while the alarm has never been saved; the first save replaces it with the
	 * database id so later saves update instead of create.
	 */
	private int id;
	/**
	 * Coordinates come from the intent or the stored record and are never changed on this screen;
	 * the map result only carries a radius.
	 */
	private double latitude;
	private double longitude;
	private RadioGroup detalleTipo;
	private RadioGroup detalleEstado;
	private RadioGroup detalleVibracion;
	private RadioGroup detalleNotificacion;
	private RadioGroup detalleWifi;
	private RadioGroup detalleBluetooth;
	/**
	 * Stored alarm being edited, null for a new alarm until save(false) reloads it; save compares
	 * against it to decide whether the proximity alert must be re-registered.
	 */
	private Alarm alarmaOriginal;
	private TextView detalleLatitude;
	private TextView detalleLongitude;
	private TextView detalleAddress;
	private TextView detalleName;
	private TextView detalleMensaje;
	private SeekBar detalleRadius;
	private TextView detalleRadiusTit;
	private LocationManager locationManager;
	private AlarmsDataSource datasource;
	private Button btnMoreOptions;
	private TextView bloqueActionsTitle;
	private LinearLayout bloqueDetalleCoords;
	private LinearLayout bloqueDetalleVibracion;
	private LinearLayout bloqueDetalleMensaje;
	private LinearLayout bloqueDetalleNotificacion;
	private LinearLayout bloqueDetalleRepeat;
	private LinearLayout bloqueDetalleActivateWifi;
	private LinearLayout bloqueDetalleActivateBluetooth;
	/**
	 * True while the optional blocks are shown. Callers set the opposite of the wanted state and
	 * then call showOrHiddeMoreOptions, which flips it and applies the visibility.
	 */
	private boolean moreOptions;
	private ToggleButton toggleMonday;
	private ToggleButton toggleTuesday;
	private ToggleButton toggleWednesday;
	private ToggleButton toggleThursday;
	private ToggleButton toggleFriday;
	private ToggleButton toggleSaturday;
	private ToggleButton toggleSunday;
	private ToggleButton toggleRojo;
	private ToggleButton toggleAmarillo;
	private ToggleButton toggleAzulCeleste;
	private ToggleButton toggleMagenta;
	private ToggleButton toggleVerde;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before any findViewById below, or every lookup returns null.
		setContentView(R.layout.activity_alarm_edit);
		
		this.androidPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		this.locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// The data source is opened and closed around each use rather than kept open for the
		// activity's lifetime.
		this.datasource = new AlarmsDataSource(getApplicationContext());

		this.btnMoreOptions = (Button) findViewById(R.id.btnMoreOptions);
		
		this.bloqueDetalleCoords = (LinearLayout) findViewById(R.id.bloque_detalle_coords);
		this.bloqueDetalleVibracion = (LinearLayout) findViewById(R.id.bloque_detalle_vibracion);
		this.bloqueDetalleMensaje = (LinearLayout) findViewById(R.id.bloque_detalle_mensaje);
		this.bloqueDetalleNotificacion = (LinearLayout) findViewById(R.id.bloque_detalle_notificacion);
		this.bloqueDetalleRepeat  = (LinearLayout) findViewById(R.id.bloque_detalle_repeat);
		this.bloqueDetalleActivateWifi  = (LinearLayout) findViewById(R.id.bloque_detalle_activate_wifi);
		this.bloqueDetalleActivateBluetooth = (LinearLayout) findViewById(R.id.bloque_detalle_activate_bluetooth);
		this.bloqueActionsTitle = (TextView) findViewById(R.id.bloque_actions_title);
		
		this.detalleLatitude = (TextView) findViewById(R.id.detalle_latitude);
		this.detalleLongitude = (TextView) findViewById(R.id.detalle_longitude);
		this.detalleAddress = (TextView) findViewById(R.id.detalle_address);
		// Placeholder until geocoding finishes; save treats this exact text as "no address".
		this.detalleAddress.setText(getString(R.string.loading));
		this.detalleName = (TextView) findViewById(R.id.detalle_name);
		this.detalleMensaje = (TextView) findViewById(R.id.detalle_mensaje);
		
		// Each day toggle recolours its label on click; the call right after registration applies
		// the colour for the toggle's initial checked state from the layout.
		this.toggleMonday = (ToggleButton) findViewById(R.id.checkMonday); 
		this.toggleMonday.setOnClickListener(new View.OnClickListener() { 
	        public void onClick(View v) { 
	        	updateCheckDay(toggleMonday);
	        } 
	    });
		updateCheckDay(toggleMonday);
		
		this.toggleTuesday = (ToggleButton) findViewById(R.id.checkTuesday); 
		this.toggleTuesday.setOnClickListener(new View.OnClickListener() { 
	        public void onClick(View v) { 
	        	updateCheckDay(toggleTuesday);
	        } 
	    });
		updateCheckDay(toggleTuesday);
		
		this.toggleWednesday = (ToggleButton) findViewById(R.id.checkWednesday); 
		this.toggleWednesday.setOnClickListener(new View.OnClickListener() { 
	        public void onClick(View v) { 
	        	updateCheckDay(toggleWednesday);
	        } 
	    });
		updateCheckDay(toggleWednesday);
		
		this.toggleThursday = (ToggleButton) findViewById(R.id.checkThursday); 
		this.toggleThursday.setOnClickListener(new View.OnClickListener() { 
	        public void onClick(View v) { 
	        	updateCheckDay(toggleThursday);
	        } 
	    });
		updateCheckDay(toggleThursday);
		
		this.toggleFriday = (ToggleButton) findViewById(R.id.checkFriday); 
		this.toggleFriday.setOnClickListener(new View.OnClickListener() { 
	        public void onClick(View v) { 
	        	updateCheckDay(toggleFriday);
	        } 
	    });
		updateCheckDay(toggleFriday);
		
		this.toggleSaturday = (ToggleButton) findViewById(R.id.checkSaturday); 
		this.toggleSaturday.setOnClickListener(new View.OnClickListener() { 
	        public void onClick(View v) { 
	        	updateCheckDay(toggleSaturday);
	        } 
	    });
		updateCheckDay(toggleSaturday);
		
		this.toggleSunday = (ToggleButton) findViewById(R.id.checkSunday); 
		this.toggleSunday.setOnClickListener(new View.OnClickListener() { 
	        public void onClick(View v) { 
	        	updateCheckDay(toggleSunday);
	        } 
	    });
		updateCheckDay(toggleSunday);
		
		// The five colour toggles behave as a single-choice group through updateCheckColor, so
		// exactly one stays checked after any click.
		this.toggleRojo = (ToggleButton) findViewById(R.id.checkRojo);
		this.toggleRojo.setOnClickListener(new View.OnClickListener() { 
	        public void onClick(View v) { 
	        	updateCheckColor(toggleRojo);
	        } 
	    });
		this.toggleAmarillo = (ToggleButton) findViewById(R.id.checkAmarillo);
		this.toggleAmarillo.setOnClickListener(new View.OnClickListener() { 
	        public void onClick(View v) { 
	        	updateCheckColor(toggleAmarillo);
	        } 
	    });
		this.toggleAzulCeleste = (ToggleButton) findViewById(R.id.checkAzulCeleste);
		this.toggleAzulCeleste.setOnClickListener(new View.OnClickListener() { 
	        public void onClick(View v) { 
	        	updateCheckColor(toggleAzulCeleste);
	        } 
	    });
		this.toggleMagenta = (ToggleButton) findViewById(R.id.checkMagenta);
		this.toggleMagenta.setOnClickListener(new View.OnClickListener() { 
	        public void onClick(View v) { 
	        	updateCheckColor(toggleMagenta);
	        } 
	    });
		this.toggleVerde = (ToggleButton) findViewById(R.id.checkVerde);
		this.toggleVerde.setOnClickListener(new View.OnClickListener() { 
	        public void onClick(View v) { 
	        	updateCheckColor(toggleVerde);
	        } 
	    });
		
		// The preference sets the upper bound of the radius bar; SeekBar clamps any later
		// setProgress above this value down to it.
		int maxDefaultRadius = this.androidPrefs.getInt("maxRadioAviso", Constants.DEFAULT_SETTING_MAX_INT_RADIO_AVISO);
		this.detalleRadius = (SeekBar) findViewById(R.id.detalle_radius);
		this.detalleRadius.setMax(maxDefaultRadius);
		this.detalleRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Enforces a 10 metre minimum: dragging to 4 calls setProgress(10), which fires
				// this listener again with 10 and takes the else branch, so the label reads 10.
				if (progress < 10){
					detalleRadius.setProgress(10);
					detalleRadiusTit.setText(getString(R.string.radius_in_meters, 10));
				}
				else{
					detalleRadiusTit.setText(getString(R.string.radius_in_meters, progress));
				}				
			}
		});
		// The label is assigned after the listener above; nothing changes progress in between, so
		// the listener never runs before it exists.
		this.detalleRadiusTit = (TextView) findViewById(R.id.detalle_radius_titulo);
		this.detalleRadiusTit.setText(getString(R.string.radius_in_meters, detalleRadius.getProgress()));
		this.detalleVibracion = (RadioGroup) findViewById(R.id.detalle_vibracion);
		this.detalleEstado = (RadioGroup) findViewById(R.id.detalle_estado);
		this.detalleWifi = (RadioGroup) findViewById(R.id.detalle_activate_wifi);
		this.detalleBluetooth = (RadioGroup) findViewById(R.id.detalle_activate_bluetooth);
		this.detalleNotificacion = (RadioGroup) findViewById(R.id.detalle_notificacion);
		this.detalleTipo = (RadioGroup) findViewById(R.id.detalle_tipo);

		// The intent must carry a tipoAlerta extra; any value other than NUEVA, including a
		// missing one, is handled as editing an existing id.
		Bundle extras = getIntent().getExtras();

		TipoAlertaEdit tipo = (TipoAlertaEdit) extras.get("tipoAlerta");

		if (tipo == TipoAlertaEdit.NUEVA) {
			// New alarms get their point from the intent extras; the id stays -1 so save creates a
			// record.
			this.latitude = extras.getDouble("latitude");
			this.longitude = extras.getDouble("longitude");

			nuevoPunto(this.latitude, this.longitude);
			this.id = -1;
		} else {
			// editar punto
			this.id = extras.getInt("id");

			// Editing loads every form field from the stored record for this id.
			cargarPunto(this.id);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds the map, save and delete actions handled in onOptionsItemSelected.
		this.getMenuInflater().inflate(R.menu.alarm_edit_menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Save from the menu always closes the screen on success; unknown items fall through to
		// the default handling.
		switch (item.getItemId()) {
		case R.id.map:
			showMap();
			break;
		case R.id.save:
			save(true);
			break;
		case R.id.delete:
			delete();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches showMap. The returned radius gets the same 10 metre floor as the
		// seek bar, e.g. 3 becomes 10; a cancelled map leaves the form unchanged.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				int progress = data.getExtras().getInt("radius");
				Log.d(Constants.DEBUG_TAG, "Valor retornado del mapa cmo radio: " + progress);
				if (progress < 10){
					detalleRadius.setProgress(10);
					detalleRadiusTit.setText(getString(R.string.radius_in_meters, 10));
				}
				else{
					detalleRadius.setProgress(progress);
					detalleRadiusTit.setText(getString(R.string.radius_in_meters, progress));
				}				
			}
			if (resultCode == RESULT_CANCELED) {
				Log.d(Constants.DEBUG_TAG, "Valor retornado del mapa cmo radio: CANCELADO");
			}
		}
	}

	private void nuevoPunto(double latitude, double longitude) {
		this.datasource.open();

		this.detalleLatitude.setText(String.valueOf(latitude));
		this.detalleLongitude.setText(String.valueOf(longitude));
		// New alarms always start active.
		this.detalleEstado.check(R.id.estadoActive);

		LatLng latLng = new LatLng(latitude, longitude);
		// Geocoding runs asynchronously; the address field keeps the loading text until
		// onPostExecute replaces it.
		new ReverseGeocodingTask().execute(latLng);

		// Default radius from preferences; a value under 10 is raised to 10 by the seek bar
		// listener.
		int defaultRadius = this.androidPrefs.getInt("intRadioAviso", Constants.DEFAULT_SETTING_INT_RADIO_AVISO);
		this.detalleRadius.setProgress(defaultRadius);
		
		// An unknown colour name checks no toggle; getCheckedColor then falls back to YELLOW.
		String colorByDefault = androidPrefs.getString("colorByDefault", ColorMarker.YELLOW.name());
		if (colorByDefault != null){
			checkColor(colorByDefault);
		}
		
		// These defaults are stored as strings and parsed to ints. Codes 0, 1 and 2 select
		// neutral, on and off; any other number leaves the group as the layout set it, and a
		// non-numeric string makes parseInt throw.
		int wifiByDefault = Integer.parseInt(androidPrefs.getString("wifiByDefault",
				String.valueOf(Constants.DEFAULT_SETTING_WIFI_ACTION)));
		switch (wifiByDefault) {
		case 0:
			this.detalleWifi.check(R.id.wifi_neutro);
			break;
		case 1:
			this.detalleWifi.check(R.id.wifi_on);
			break;
		case 2:
			this.detalleWifi.check(R.id.wifi_off);
			break;
		}
		
		// Same coding as wifi: 0 neutral, 1 on, 2 off.
		int bluetoothByDefault = Integer.parseInt(androidPrefs.getString("bluetoothByDefault",
				String.valueOf(Constants.DEFAULT_SETTING_BLUETOOTH_ACTION)));
		switch (bluetoothByDefault) {
		case 0:
			this.detalleBluetooth.check(R.id.bluetooth_neutro);
			break;
		case 1:
			this.detalleBluetooth.check(R.id.bluetooth_on);
			break;
		case 2:
			this.detalleBluetooth.check(R.id.bluetooth_off);
			break;
		}
		
		// Vibration codes: 0 no, 1 yes, 2 vibration only.
		int vibrationByDefault = Integer.parseInt(androidPrefs.getString("vibrationByDefault",
				String.valueOf(Constants.DEFAULT_SETTING_VIBRATE_ALARM)));
		switch (vibrationByDefault) {
		case 0:
			this.detalleVibracion.check(R.id.vibrationNo);
			break;
		case 1:
			this.detalleVibracion.check(R.id.vibrationYes);
			break;
		case 2:
			this.detalleVibracion.check(R.id.vibrationOnly);
			break;
		}
		
		// Notification codes: 0 alarm, 1 notification.
		int notificationByDefault = Integer.parseInt(androidPrefs.getString("notificationByDefault",
				String.valueOf(Constants.DEFAULT_SETTING_SHOW_AS_NOTIFICATION)));
		switch (notificationByDefault) {
		case 0:
			this.detalleNotificacion.check(R.id.notAlarm);
			break;
		case 1:
			this.detalleNotificacion.check(R.id.notNotification);
			break;
		}
		
		// Type codes: 0 exiting, 1 entering. cargarPunto compares all these preference codes
		// directly against stored enum values, so they are treated as the same numbers.
		int tipoByDefault = Integer.parseInt(androidPrefs.getString("tipoByDefault",
				String.valueOf(Constants.DEFAULT_SETTING_ALARM_TYPE)));
		switch (tipoByDefault) {
		case 0:
			this.detalleTipo.check(R.id.tipoExiting);
			break;
		case 1:
			this.detalleTipo.check(R.id.tipoEntering);
			break;
		}
		
		// Setting true before the toggle makes new alarms open with the optional blocks collapsed.
		this.moreOptions = true;
		showOrHiddeMoreOptions(null);
		
		this.datasource.close();
	}

	private void cargarPunto(int id) {
		this.datasource.open();

		// The record for this id must exist; every following line reads from it.
		alarmaOriginal = this.datasource.getAlertById(id);

		// Any stored type other than ENTERING is shown as exiting.
		if (alarmaOriginal.getTipo() == Tipo.ENTERING.getValue()) {
			this.detalleTipo.check(R.id.tipoEntering);
		} else {
			this.detalleTipo.check(R.id.tipoExiting);
		}
		
		if(alarmaOriginal.getActivo() == Estado.ACTIVE.getValue()){
			this.detalleEstado.check(R.id.estadoActive);
		}
		else{
			this.detalleEstado.check(R.id.estadoInactive);
		}
		
		// A stored wifi action that is neither IGNORE nor ENABLE is shown as off; bluetooth below
		// follows the same rule.
		if(alarmaOriginal.getActionWifi() == Wifi.IGNORE.getValue()){
			this.detalleWifi.check(R.id.wifi_neutro);
		}
		else if(alarmaOriginal.getActionWifi() == Wifi.ENABLE.getValue()){
			this.detalleWifi.check(R.id.wifi_on);
		}
		else{
			this.detalleWifi.check(R.id.wifi_off);
		}
		
		if(alarmaOriginal.getActionBluetooth() == Bluetooth.IGNORE.getValue()){
			this.detalleBluetooth.check(R.id.bluetooth_neutro);
		}
		else if(alarmaOriginal.getActionBluetooth() == Bluetooth.ENABLE.getValue()){
			this.detalleBluetooth.check(R.id.bluetooth_on);
		}
		else{
			this.detalleBluetooth.check(R.id.bluetooth_off);
		}
		
		// A stored vibration that is neither YES nor NO is shown as vibration only.
		if(alarmaOriginal.getVibracion() == Vibracion.YES.getValue()){
			this.detalleVibracion.check(R.id.vibrationYes);
		}
		else if(alarmaOriginal.getVibracion() == Vibracion.NO.getValue()){
			this.detalleVibracion.check(R.id.vibrationNo);
		}
		else {
			this.detalleVibracion.check(R.id.vibrationOnly);
		}
		
		// Anything other than NOTIFICATION is shown as alarm.
		if (alarmaOriginal.getNotificacion() == Notificacion.NOTIFICATION.getValue()) {
			this.detalleNotificacion.check(R.id.notNotification);
		} else {
			this.detalleNotificacion.check(R.id.notAlarm);
		}
		
		this.latitude = alarmaOriginal.getLatitude();
		this.longitude = alarmaOriginal.getLongitude();

		this.detalleLatitude.setText(String.valueOf(this.latitude));
		this.detalleLongitude.setText(String.valueOf(this.longitude));
		
		this.detalleName.setText(alarmaOriginal.getName());
		this.detalleMensaje.setText(alarmaOriginal.getMensaje());

		// Only a blank stored address triggers geocoding. The synchronous setText just below runs
		// first, and the task's result replaces it later on the UI thread.
		if (StringUtils.isBlank(alarmaOriginal.getDireccion())) {
			LatLng latLng = new LatLng(this.latitude, this.longitude);
			new ReverseGeocodingTask().execute(latLng);
		}
		
		this.detalleAddress.setText(alarmaOriginal.getDireccion());
		
		// Stored radii under 10 are raised to 10 by the seek bar listener, and values above the
		// preference maximum are capped by the bar.
		this.detalleRadius.setProgress(alarmaOriginal.getRadius());
		
		checkColor(alarmaOriginal.getColor());
		
		// These defaults are read only to decide whether the optional blocks should open expanded.
		int vibrationByDefault = Integer.parseInt(androidPrefs.getString("vibrationByDefault",
				String.valueOf(Constants.DEFAULT_SETTING_VIBRATE_ALARM)));
		int wifiByDefault = Integer.parseInt(androidPrefs.getString("wifiByDefault",
				String.valueOf(Constants.DEFAULT_SETTING_WIFI_ACTION)));
		int bluetoothByDefault = Integer.parseInt(androidPrefs.getString("bluetoothByDefault",
				String.valueOf(Constants.DEFAULT_SETTING_BLUETOOTH_ACTION)));
		int notificationByDefault = Integer.parseInt(androidPrefs.getString("notificationByDefault",
				String.valueOf(Constants.DEFAULT_SETTING_SHOW_AS_NOTIFICATION)));
		int tipoByDefault = Integer.parseInt(androidPrefs.getString("tipoByDefault",
				String.valueOf(Constants.DEFAULT_SETTING_ALARM_TYPE)));
		
		// setChecked does not fire the click listeners, so the label colours are refreshed
		// explicitly afterwards.
		this.toggleMonday.setChecked(alarmaOriginal.getDayMonday() == 1);
		this.toggleTuesday.setChecked(alarmaOriginal.getDayTuesday() == 1);
		this.toggleWednesday.setChecked(alarmaOriginal.getDayWednesday() == 1);
		this.toggleThursday.setChecked(alarmaOriginal.getDayThursday() == 1);
		this.toggleFriday.setChecked(alarmaOriginal.getDayFriday() == 1);
		this.toggleSaturday.setChecked(alarmaOriginal.getDaySaturday() == 1);
		this.toggleSunday.setChecked(alarmaOriginal.getDaySunday() == 1);
		updateCheckDay(this.toggleMonday);
		updateCheckDay(this.toggleTuesday);
		updateCheckDay(this.toggleWednesday);
		updateCheckDay(this.toggleThursday);
		updateCheckDay(this.toggleFriday);
		updateCheckDay(this.toggleSaturday);
		updateCheckDay(this.toggleSunday);
		
		// Repeat counts as changed when any day is off: all seven on gives false, and Sunday off
		// gives true.
		boolean repeatChanged = false;
		if (!this.toggleMonday.isChecked() || !this.toggleTuesday.isChecked() || !this.toggleWednesday.isChecked() || !this.toggleThursday.isChecked() || !this.toggleFriday.isChecked() || !this.toggleSaturday.isChecked() || !this.toggleSunday.isChecked()){
			repeatChanged = true;
		}
		
		//showOrHiddeMoreOptions invierte moreOptions: con false se despliegan las opciones
		this.moreOptions = true; 
		// Example: stored vibration 2 against a default of 1 sets moreOptions false, and the
		// toggle below flips it to true and shows the blocks.
		if (alarmaOriginal.getVibracion() != vibrationByDefault || alarmaOriginal.getNotificacion() != notificationByDefault || alarmaOriginal.getTipo() != tipoByDefault || alarmaOriginal.getActionWifi() != wifiByDefault || alarmaOriginal.getActionBluetooth() != bluetoothByDefault || repeatChanged){
			this.moreOptions = false; //Algun campo difiere del valor por defecto
		}
		//Se despliega con el contenido en funcion del valor del atributo moreOptions
		showOrHiddeMoreOptions(null);
		this.datasource.close();
	}

	/**
	 * Builds an unsaved Alarm from the current form without touching the database, for comparison
	 * in onBackPressed. Unlike save, it keeps a blank name and the raw address text, placeholder
	 * included. Any exception, such as no state selected making getCurrentState return null,
	 * yields null.
	 */
	public Alarm getAlarmFromActivity() {
		Alarm alarmPantalla = null;
		try {
			int radius = this.detalleRadius.getProgress();
			String name = this.detalleName.getText().toString();
			String mensaje = this.detalleMensaje.getText().toString();
			String address = this.detalleAddress.getText().toString();
			int estado = getCurrentState().getValue();
			
			// Each group starts from its preference default and is overwritten only when a known
			// button is checked. With nothing checked, getCheckedRadioButtonId returns -1 and the
			// default is kept.
			int checkedRadioButtonWifi = this.detalleWifi.getCheckedRadioButtonId();
			int wifi = Integer.parseInt(androidPrefs.getString("wifiByDefault",
					String.valueOf(Constants.DEFAULT_SETTING_WIFI_ACTION)));
			switch (checkedRadioButtonWifi) {
			case R.id.wifi_neutro:
				wifi = Wifi.IGNORE.getValue();
				break;
			case R.id.wifi_on:
				wifi = Wifi.ENABLE.getValue();
				break;
			case R.id.wifi_off:
				wifi = Wifi.DISABLE.getValue();
				break;
			}
			
			int checkedRadioButtonBluetooth = this.detalleBluetooth.getCheckedRadioButtonId();
			int bluetooth = Integer.parseInt(androidPrefs.getString("bluetoothByDefault",
					String.valueOf(Constants.DEFAULT_SETTING_BLUETOOTH_ACTION)));
			switch (checkedRadioButtonBluetooth) {
			case R.id.bluetooth_neutro:
				bluetooth = Bluetooth.IGNORE.getValue();
				break;
			case R.id.bluetooth_on:
				bluetooth = Bluetooth.ENABLE.getValue();
				break;
			case R.id.bluetooth_off:
				bluetooth = Bluetooth.DISABLE.getValue();
				break;
			}
			
			int checkedRadioButtonVibracion = this.detalleVibracion.getCheckedRadioButtonId();
			int vibracion = Integer.parseInt(androidPrefs.getString("vibrationByDefault",
					String.valueOf(Constants.DEFAULT_SETTING_VIBRATE_ALARM)));
			switch (checkedRadioButtonVibracion) {
			case R.id.vibrationYes:
				vibracion = Vibracion.YES.getValue();
				break;
			case R.id.vibrationNo:
				vibracion = Vibracion.NO.getValue();
				break;
			case R.id.vibrationOnly:
				vibracion = Vibracion.ONLY.getValue();
				break;
			}
			
			int checkedRadioButtonNotificacion = this.detalleNotificacion.getCheckedRadioButtonId();
			int notificacion = Integer.parseInt(androidPrefs.getString("notificationByDefault",
					String.valueOf(Constants.DEFAULT_SETTING_SHOW_AS_NOTIFICATION)));
			switch (checkedRadioButtonNotificacion) {
			case R.id.notAlarm:
				notificacion = Notificacion.ALARM.getValue();
				break;
			case R.id.notNotification:
				notificacion = Notificacion.NOTIFICATION.getValue();
				break;
			}
			
			int checkedRadioButtonTipo = this.detalleTipo.getCheckedRadioButtonId();
			int tipo = Integer.parseInt(androidPrefs.getString("tipoByDefault",
					String.valueOf(Constants.DEFAULT_SETTING_ALARM_TYPE)));
			switch (checkedRadioButtonTipo) {
			case R.id.tipoEntering:
				tipo = Tipo.ENTERING.getValue();
				break;
			case R.id.tipoExiting:
				tipo = Tipo.EXITING.getValue();
				break;
			}
			
			int dayMonday = this.toggleMonday.isChecked() ? 1 : 0;
			int dayTuesday = this.toggleTuesday.isChecked() ? 1 : 0;
			int dayWednesday = this.toggleWednesday.isChecked() ? 1 : 0;
			int dayThursday = this.toggleThursday.isChecked() ? 1 : 0;
			int dayFriday = this.toggleFriday.isChecked() ? 1 : 0;
			int daySaturday = this.toggleSaturday.isChecked() ? 1 : 0;
			int daySunday = this.toggleSunday.isChecked() ? 1 : 0;
			
			// Uses the stored alarm's id, or -1 when nothing has been saved yet.
			int alarmId = 0;
			if (alarmaOriginal != null) {
				alarmId = alarmaOriginal.getId();
			} else {
				alarmId = -1;
			}

			String color = getCheckedColor();
			alarmPantalla = new Alarm(alarmId, latitude, longitude, estado, radius, name, color, vibracion, notificacion, mensaje, tipo, address,
					dayMonday, dayTuesday, dayWednesday, dayThursday, dayFriday, daySaturday, daySunday, wifi, bluetooth);
		} catch (Exception e) {
			Log.e(Constants.DEBUG_TAG, "No se puede obtener la alarma de los datos de pantalla");
		}
		return alarmPantalla;
	}

	/**
	 * Validates, persists and re-syncs the proximity alert. With closeOnExit true the screen
	 * finishes after success; otherwise the saved record is reloaded into alarmaOriginal.
	 */
	public void save(boolean closeOnExit) {
		this.datasource.open();

		try {

			int radius = this.detalleRadius.getProgress();
			// A radius under 10 aborts with a message and saves nothing.
			if (radius < 10){
				Toast.makeText(AlarmEditActivity.this, getString(R.string.radius_required_10), Toast.LENGTH_SHORT).show();
				return;
			}
			String name = this.detalleName.getText().toString();
			// A blank name becomes the alarm string plus the value of getHighestID, e.g. "Alarm 7"
			// when it returns 7.
			if(StringUtils.isBlank(name)){
				int maxAlarm = this.datasource.getHighestID();
				name = getString(R.string.alarm) + " " + maxAlarm;
			}
			String mensaje = this.detalleMensaje.getText().toString();
			String color = getCheckedColor(); 
			// With no state selected, getCurrentState returns null and this throws; the catch
			// below reports it as a save error.
			int estado = getCurrentState().getValue();
			
			int checkedRadioButtonWifi = this.detalleWifi.getCheckedRadioButtonId();
			int wifi = Integer.parseInt(androidPrefs.getString("wifiByDefault",
					String.valueOf(Constants.DEFAULT_SETTING_WIFI_ACTION)));
			switch (checkedRadioButtonWifi) {
			case R.id.wifi_neutro:
				wifi = Wifi.IGNORE.getValue();
				break;
			case R.id.wifi_on:
				wifi = Wifi.ENABLE.getValue();
				break;
			case R.id.wifi_off:
				wifi = Wifi.DISABLE.getValue();
				break;
			}
			
			int checkedRadioButtonBluetooth = this.detalleBluetooth.getCheckedRadioButtonId();
			int bluetooth = Integer.parseInt(androidPrefs.getString("bluetoothByDefault",
					String.valueOf(Constants.DEFAULT_SETTING_BLUETOOTH_ACTION)));
			switch (checkedRadioButtonBluetooth) {
			case R.id.bluetooth_neutro:
				bluetooth = Bluetooth.IGNORE.getValue();
				break;
			case R.id.bluetooth_on:
				bluetooth = Bluetooth.ENABLE.getValue();
				break;
			case R.id.bluetooth_off:
				bluetooth = Bluetooth.DISABLE.getValue();
				break;
			}
			
			int checkedRadioButtonVibracion = this.detalleVibracion.getCheckedRadioButtonId();
			int vibracion = Integer.parseInt(androidPrefs.getString("vibrationByDefault",
					String.valueOf(Constants.DEFAULT_SETTING_VIBRATE_ALARM)));
			switch (checkedRadioButtonVibracion) {
			case R.id.vibrationYes:
				vibracion = Vibracion.YES.getValue();
				break;
			case R.id.vibrationNo:
				vibracion = Vibracion.NO.getValue();
				break;
			case R.id.vibrationOnly:
				vibracion = Vibracion.ONLY.getValue();
				break;
			}
			
			int checkedRadioButtonNotificacion = this.detalleNotificacion.getCheckedRadioButtonId();
			int notificacion = Integer.parseInt(androidPrefs.getString("notificationByDefault",
					String.valueOf(Constants.DEFAULT_SETTING_SHOW_AS_NOTIFICATION)));
			switch (checkedRadioButtonNotificacion) {
			case R.id.notAlarm:
				notificacion = Notificacion.ALARM.getValue();
				break;
			case R.id.notNotification:
				notificacion = Notificacion.NOTIFICATION.getValue();
				break;
			}
			
			int checkedRadioButtonTipo = this.detalleTipo.getCheckedRadioButtonId();
			int tipo = Integer.parseInt(androidPrefs.getString("tipoByDefault",
					String.valueOf(Constants.DEFAULT_SETTING_ALARM_TYPE)));
			switch (checkedRadioButtonTipo) {
			case R.id.tipoEntering:
				tipo = Tipo.ENTERING.getValue();
				break;
			case R.id.tipoExiting:
				tipo = Tipo.EXITING.getValue();
				break;
			}
			
			int dayMonday = this.toggleMonday.isChecked() ? 1 : 0;
			int dayTuesday = this.toggleTuesday.isChecked() ? 1 : 0;
			int dayWednesday = this.toggleWednesday.isChecked() ? 1 : 0;
			int dayThursday = this.toggleThursday.isChecked() ? 1 : 0;
			int dayFriday = this.toggleFriday.isChecked() ? 1 : 0;
			int daySaturday = this.toggleSaturday.isChecked() ? 1 : 0;
			int daySunday = this.toggleSunday.isChecked() ? 1 : 0;

			// The address is saved as empty when the field is blank or still shows the loading or
			// no-location text.
			String address = ""; // Se permite guardar sin address
			if (this.detalleAddress.getText() != null && StringUtils.isNotBlank(this.detalleAddress.getText().toString())
					&& !StringUtils.equals(this.detalleAddress.getText().toString(), getString(R.string.loading))
					&& !StringUtils.equals(this.detalleAddress.getText().toString(), getString(R.string.without_location))) {
				address = this.detalleAddress.getText().toString();
			}

			// Crear o modificar la alerta
			if (this.id == -1) {
				// createAlert returns the stored alarm with its new id, which becomes the
				// PendingIntent request code.
				Alarm alarm = this.datasource.createAlert(this.latitude, this.longitude, estado, radius, name, color, vibracion,
						notificacion, mensaje, tipo, address, dayMonday, dayTuesday, dayWednesday, dayThursday, dayFriday,
						daySaturday, daySunday, wifi, bluetooth);
				Log.d(Constants.DEBUG_TAG, "se ha persistido la alerta " + alarm.getId() + "-> " + alarm);
				this.id = alarm.getId();

				// Clears any registration already bound to this request code before adding the new
				// one.
				removeProximityAlert(getApplicationContext(), this.locationManager, this.id);
				if (estado == Estado.ACTIVE.getValue()) {
					addProximityAlert(getApplicationContext(), this.locationManager, this.latitude, this.longitude, radius, this.id, name,
							color, vibracion, notificacion, mensaje, tipo, address, dayMonday, dayTuesday, dayWednesday, dayThursday,
							dayFriday, daySaturday, daySunday, wifi, bluetooth);
				}
			} else { // editar punto

				// tenia estado activo y ahora quiere desactivarlo
				if (alarmaOriginal.getActivo() == Estado.ACTIVE.getValue() && estado == Estado.INACTIVE.getValue()) {
					removeProximityAlert(getApplicationContext(), this.locationManager, id);
					// tenia estado inactivo y ahora quiere activarlo
				} else if (alarmaOriginal.getActivo() == Estado.INACTIVE.getValue() && estado == Estado.ACTIVE.getValue()) {
					removeProximityAlert(getApplicationContext(), this.locationManager, id);
					addProximityAlert(getApplicationContext(), this.locationManager, this.latitude, this.longitude, radius, this.id,
							name, color, vibracion, notificacion, mensaje, tipo, address, dayMonday, dayTuesday, dayWednesday, dayThursday,
							dayFriday, daySaturday, daySunday, wifi, bluetooth);
					// sigue activa pero cambio el radio, la notificacion, el tipo o el nombre
				} else if (estado == Estado.ACTIVE.getValue() && (alarmaOriginal.getRadius() != radius || alarmaOriginal.getNotificacion() != notificacion || alarmaOriginal.getTipo() != tipo || !StringUtils.equals(alarmaOriginal.getName(), name))) {
					removeProximityAlert(getApplicationContext(), this.locationManager, id);
					addProximityAlert(getApplicationContext(), this.locationManager, this.latitude, this.longitude, radius, this.id,
							name, color, vibracion, notificacion, mensaje, tipo, address, dayMonday, dayTuesday, dayWednesday, dayThursday,
							dayFriday, daySaturday, daySunday, wifi, bluetooth);
				}

				// The record is written in every edit case, whether or not the proximity alert was
				// touched.
				this.datasource.updateAlert(id, this.latitude, this.longitude, estado, radius, name, color, vibracion, notificacion, mensaje,
						tipo, address, dayMonday, dayTuesday, dayWednesday, dayThursday, dayFriday, daySaturday, daySunday, wifi, bluetooth);
			}

		} catch (Exception e) {
			// Any failure in validation, parsing or persistence lands here, and nothing after the
			// failing step runs.
			Toast.makeText(AlarmEditActivity.this, getString(R.string.error_on_save), Toast.LENGTH_SHORT).show();
			this.datasource.close();
			return;
		}

		Toast.makeText(AlarmEditActivity.this, getString(R.string.alarm_save_ok), Toast.LENGTH_SHORT).show();

		if (closeOnExit) {
			this.datasource.close();
			finish();
		} else {
			// Reloading keeps alarmaOriginal equal to the saved values, so the next save or back
			// press compares against them.
			this.alarmaOriginal = this.datasource.getAlertById(id);
			this.datasource.close();
		}
	}

	/**
	 * Asks for confirmation first. An unsaved alarm (id -1) only closes the screen; a saved one
	 * has its proximity alert removed and then its record deleted.
	 */
	public void delete() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getString(R.string.delete_question_title));
		dialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				if (id != -1) {
					datasource.open();

					removeProximityAlert(getApplicationContext(), locationManager, id);
					datasource.deleteAlarm(datasource.getAlertById(id));
					datasource.close();
				}
				finish();
			}
		}).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Nothing to do
			}
		});
		dialog.show();
	}

	/**
	 * Takes a View so it can act as a click handler; it always closes the screen on success.
	 */
	public void save(View v) {
		save(true);
	}

	/**
	 * Passes the current, possibly unsaved, form values to the map; request code 1 routes the
	 * returned radius to onActivityResult.
	 */
	public void showMap() {
		Intent myIntentMap = new Intent(this, AlarmMapActivity.class);
		myIntentMap.putExtra("latitude", this.latitude);
		myIntentMap.putExtra("longitude", this.longitude);
		myIntentMap.putExtra("radius", this.detalleRadius.getProgress());
		myIntentMap.putExtra("estado", getCurrentState().getValue());
		myIntentMap.putExtra("color", getCheckedColor());
		myIntentMap.putExtra("name", this.detalleName.getText().toString());
		startActivityForResult(myIntentMap, 1);
	}
	
	/**
	 * Takes a View so it can act as a click handler. It flips moreOptions and shows or hides the
	 * same seven blocks plus the actions title together.
	 */
	public void showOrHiddeMoreOptions(View v) {
		if (this.moreOptions){
			this.moreOptions = false;	//Siguiente operacion sera mostrar sus elementos
			bloqueActionsTitle.setVisibility(View.GONE);
			btnMoreOptions.setText(getString(R.string.more_options));
			bloqueDetalleVibracion.setVisibility(View.GONE);
			bloqueDetalleCoords.setVisibility(View.GONE);
			bloqueDetalleRepeat.setVisibility(View.GONE);
			bloqueDetalleActivateWifi.setVisibility(View.GONE);
			bloqueDetalleActivateBluetooth.setVisibility(View.GONE);
			bloqueDetalleMensaje.setVisibility(View.GONE);	
			bloqueDetalleNotificacion.setVisibility(View.GONE);
		}
		else{
			this.moreOptions = true;
			btnMoreOptions.setText(getString(R.string.hide_options));
			bloqueActionsTitle.setVisibility(View.VISIBLE);
			bloqueDetalleVibracion.setVisibility(View.VISIBLE);
			bloqueDetalleCoords.setVisibility(View.VISIBLE);
			bloqueDetalleRepeat.setVisibility(View.VISIBLE);
			bloqueDetalleActivateWifi.setVisibility(View.VISIBLE);
			bloqueDetalleActivateBluetooth.setVisibility(View.VISIBLE);
			bloqueDetalleMensaje.setVisibility(View.VISIBLE);	
			bloqueDetalleNotificacion.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Static so it can be called with any Context. The extras carry everything the broadcast
	 * receiver needs, because the alert fires later without this activity. The request code is the
	 * alarm id, and FLAG_CANCEL_CURRENT replaces an earlier PendingIntent for that id, so new
	 * extras take effect.
	 */
	public static void addProximityAlert(Context context, LocationManager lm, double latitude, double longitude, int radius, int id, String name, String color, int vibracion, int notificacion, String mensaje, int tipo, String direccion, int dayMonday, int dayTuesday, int dayWednesday, int dayThursday, int dayFriday, int daySaturday, int daySunday, int actionWifi, int actionBluetooth) {
		Intent intentAction = new Intent(Constants.PROX_ALERT_INTENT);

		// Aqui se pueden poner todos los datos que se quieran para utilizarlos
		// luego en el broadcast
		intentAction.putExtra("id", id);
		intentAction.putExtra("name", name);
		intentAction.putExtra("color", color);
		intentAction.putExtra("vibracion", vibracion);
		intentAction.putExtra("notificacion", notificacion);
		intentAction.putExtra("mensaje", mensaje);
		intentAction.putExtra("tipo", tipo);
		intentAction.putExtra("direccion", direccion);
		intentAction.putExtra("dayMonday", dayMonday);
		intentAction.putExtra("dayTuesday", dayTuesday);
		intentAction.putExtra("dayWednesday", dayWednesday);
		intentAction.putExtra("dayThursday", dayThursday);
		intentAction.putExtra("dayFriday", dayFriday);
		intentAction.putExtra("daySaturday", daySaturday);
		intentAction.putExtra("daySunday", daySunday);
		intentAction.putExtra("actionWifi", actionWifi);
		intentAction.putExtra("actionBluetooth", actionBluetooth);
		PendingIntent proximityIntent = PendingIntent.getBroadcast(context, id, intentAction,
				PendingIntent.FLAG_CANCEL_CURRENT);

		// The alert expires after Constants.PROX_ALERT_EXPIRATION; the radius is in metres,
		// matching the seek bar.
		lm.addProximityAlert(latitude, longitude, radius, Constants.PROX_ALERT_EXPIRATION, proximityIntent);
	}

	/**
	 * Rebuilds the PendingIntent that addProximityAlert registered, with the same action and
	 * request code (the alarm id). Extras take no part in PendingIntent matching, so none are
	 * needed to find the registration for this id. The PendingIntent is then cancelled.
	 */
	public static void removeProximityAlert(Context context, LocationManager lm, int id) {
		Intent intentAction = new Intent(Constants.PROX_ALERT_INTENT);
		// With flags 0, getBroadcast returns the matching PendingIntent or creates one, so the
		// cancel afterwards also disposes of a newly created one.
		PendingIntent proximityIntent = PendingIntent.getBroadcast(context, id, intentAction, 0);

		lm.removeProximityAlert(proximityIntent);
		proximityIntent.cancel();
	}

	// Background task
	private class ReverseGeocodingTask extends AsyncTask<LatLng, Void, String> {
		@Override
		protected String doInBackground(LatLng... params) {
			// Runs off the UI thread. A blank lookup result becomes the no-location text; an
			// exception returns an empty string, which save also stores as no address.
			double latitude = params[0].latitude;
			double longitude = params[0].longitude;

			String addressText = "";
			try {
				addressText = LocationUtils.getAddressFromLatLng(getApplicationContext(), latitude, longitude);
				if (StringUtils.isBlank(addressText)) {
					addressText = getString(R.string.without_location);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return addressText;
		}

		@Override
		protected void onPostExecute(String addressText) {
			// Runs on the UI thread and overwrites whatever the address field shows, including
			// text set by cargarPunto.
			detalleAddress.setText(addressText);
		}
	}

	@Override
	public void onBackPressed() {
		// Solo se sale sin preguntar si la alarma existente no ha cambiado
		if (this.alarmaOriginal != null && Alarm.compareAlarms(alarmaOriginal, getAlarmFromActivity())) {
			super.onBackPressed();
		} else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(getString(R.string.save_title));
			dialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// If save aborts, for example on a radius under 10, the screen stays open.
					save(true);
				}
			}).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish(); // Cancel
				}
			});
			dialog.show();
		}
	}
	
	@Override
	protected void onStop() {
	   super.onStop();
	   // Paired with activityStart in onStart so the analytics tracker sees each visible period of
	   // the screen.
	   EasyTracker.getInstance(this).activityStop(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	/**
	 * Shows R.color.negro for a checked day and R.color.gris_claro otherwise; it only changes the
	 * text colour, never the checked state.
	 */
	public void updateCheckDay(ToggleButton toggleButton){
		int activado = getResources().getColor(R.color.negro);
		int desactivado = getResources().getColor(R.color.gris_claro);
		if (toggleButton.isChecked()){
			toggleButton.setTextColor(activado);
		}
		else{
			toggleButton.setTextColor(desactivado);
		}
	}
	
	/**
	 * Runs after the click has already flipped the toggle. If it is now checked, the others are
	 * cleared; if the user clicked the selected one, it is re-checked, so one colour always stays
	 * selected.
	 */
	public void updateCheckColor(ToggleButton toggleButton){
		if (toggleButton.isChecked()){
			unCheckAllColor(toggleButton);
		}	
		else{
			toggleButton.setChecked(true);
		}
	}
	
	/**
	 * Passing null does nothing; otherwise every colour toggle except the given one is unchecked.
	 */
	public void unCheckAllColor(ToggleButton exceptToggleButton){
		if (exceptToggleButton != null){
			if (exceptToggleButton != toggleRojo){
				toggleRojo.setChecked(false);
			}
			if (exceptToggleButton != toggleAzulCeleste){
				toggleAzulCeleste.setChecked(false);
			}
			if (exceptToggleButton != toggleMagenta){
				toggleMagenta.setChecked(false);
			}
			if (exceptToggleButton != toggleVerde){
				toggleVerde.setChecked(false);
			}
			if (exceptToggleButton != toggleAmarillo){
				toggleAmarillo.setChecked(false);
			}
		}
	}
	
	/**
	 * Only checks the matching toggle and never clears the others, so it is meant for a form whose
	 * colours are all unchecked. Null or an unknown name changes nothing.
	 */
	public void checkColor(String color){
		if (color != null){
			if (color.equals(ColorMarker.RED.name())){
				toggleRojo.setChecked(true);
			}
			else if (color.equals(ColorMarker.AZURE.name())){
				toggleAzulCeleste.setChecked(true);
			}
			else if (color.equals(ColorMarker.MAGENTA.name())){
				toggleMagenta.setChecked(true);
			}
			else if (color.equals(ColorMarker.GREEN.name())){
				toggleVerde.setChecked(true);
			}
			else if (color.equals(ColorMarker.YELLOW.name())){
				toggleAmarillo.setChecked(true);
			}
		}
	}
	
	/**
	 * If several toggles are checked, the first in the order RED, AZURE, MAGENTA, GREEN, YELLOW
	 * wins; with none checked the result is YELLOW.
	 */
	public String getCheckedColor(){
		return toggleRojo.isChecked() ? ColorMarker.RED.name() : toggleAzulCeleste.isChecked() ? ColorMarker.AZURE.name() : toggleMagenta.isChecked() ? ColorMarker.MAGENTA.name() : toggleVerde.isChecked() ? ColorMarker.GREEN.name() : toggleAmarillo.isChecked() ? ColorMarker.YELLOW.name() : ColorMarker.YELLOW.name();
	}
	
	/**
	 * Returns null when neither state button is checked; callers that call getValue on the result
	 * then throw.
	 */
	public Estado getCurrentState(){
		int checkedRadioButtonEstado = this.detalleEstado.getCheckedRadioButtonId();
		Estado estado = null;
		switch (checkedRadioButtonEstado) {
		case R.id.estadoActive:
			estado = Estado.ACTIVE;
			break;
		case R.id.estadoInactive:
			estado = Estado.INACTIVE;
			break;
		}
		return estado;
	}
	
	
}
