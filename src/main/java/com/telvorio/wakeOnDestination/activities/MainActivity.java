/*
 * Runs the home map screen. The map comes from the fragment in the layout. A long press opens
 * AlarmEditActivity in NUEVA mode with the pressed point, and at start the camera moves to the
 * first last-known location any provider reports. The options menu opens the alarm list or the
 * settings screen. onStart and onStop tell the analytics tracker when the screen becomes visible
 * and when it stops being visible.
 */
package com.telvorio.wakeOnDestination.activities;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.telvorio.wakeOnDestination.R;
import com.telvorio.wakeOnDestination.model.TipoAlertaEdit;
import com.telvorio.wakeOnDestination.utils.Constants;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

//Pantalla de inicio: un mapa en el que una pulsacion larga crea una alarma en ese punto
public class MainActivity extends FragmentActivity {
	/**
	 * Set once in onCreate so the long-press listener and the camera moves act on the same map.
	 */
	private GoogleMap mapMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// setContentView must run before this line, because the fragment with id mapMain only
		// exists once the layout is inflated.
		mapMain = ((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.mapMain)).getMap();
		mapMain.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
			@Override
			public void onMapLongClick(LatLng point) {
				Intent intentAlarmEdit = new Intent(MainActivity.this, AlarmEditActivity.class);
				// These extra names match the intent that TestData.newAlarmAt builds to open the
				// edit screen for a new alarm at a point.
				intentAlarmEdit.putExtra("tipoAlerta", TipoAlertaEdit.NUEVA);
				intentAlarmEdit.putExtra("latitude", point.latitude);
				intentAlarmEdit.putExtra("longitude", point.longitude);
				startActivity(intentAlarmEdit);
			}
		});

		// Centramos el mapa en la ultima posicion conocida, o en la posicion por defecto
		Location location = null;
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// The null check keeps the first provider that returns a location, in the order
		// getAllProviders lists them. Later providers are still visited but their results are
		// ignored.
		for (String provider : locationManager.getAllProviders()) {
			if (location == null) {
				location = locationManager.getLastKnownLocation(provider);
			}
		}
		// A real fix uses MAP_INITIAL_ZOOM_LEVEL, while the fallback centre gets its own
		// MAP_INITIAL_ZOOM_LEVEL_WITHOUT_LOCATION zoom.
		if (location != null) {
			mapMain.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()),
					Constants.MAP_INITIAL_ZOOM_LEVEL));
		} else {
			mapMain.moveCamera(CameraUpdateFactory.newLatLngZoom(Constants.MAP_INITIAL_LAT_LON,
					Constants.MAP_INITIAL_ZOOM_LEVEL_WITHOUT_LOCATION));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each item only starts its target screen, and the superclass result is returned in every
		// case.
		switch (item.getItemId()) {
		case R.id.alarmList:
			startActivity(new Intent(this, AlarmListActivity.class));
			break;
		case R.id.settings:
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Pairs with onStop, so the tracker sees the start and the end of each visible period of this
	 * screen.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}
}
