/*
 * Robolectric tests of the map screen. The map fragment keeps the camera and long-press listener
 * the activity sets, so tests read them back directly. The camera starts on a fixed fallback when
 * there is no last location, and on that location otherwise. A long press then opens a new alarm
 * at the camera's target, and the menu items each start their own screen.
 */
package com.telvorio.wakeOnDestination.activities;

import static com.telvorio.wakeOnDestination.TestData.app;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;

import com.telvorio.wakeOnDestination.R;
import com.telvorio.wakeOnDestination.model.TipoAlertaEdit;
import com.telvorio.wakeOnDestination.utils.Constants;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static SupportMapFragment map(MainActivity activity) {
		return (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mapMain);
	}

	@Test
	public void mapStartsOnTheFallbackWithoutALocation() {
		CameraPosition camera = map(Robolectric.buildActivity(MainActivity.class).setup().get()).getMap().getCameraPosition();
		// LatLng defines no equals here, so identity is checked; it holds because the camera keeps
		// the very LatLng object it was given. A delta of 0 means the zoom must match exactly.
		assertSame(Constants.MAP_INITIAL_LAT_LON, camera.target);
		assertEquals(Constants.MAP_INITIAL_ZOOM_LEVEL_WITHOUT_LOCATION, camera.zoom, 0);
	}

	@Test
	public void longPressOnTheMapCentredOnTheLastLocationOpensANewAlarmThere() {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(41.38);
		location.setLongitude(2.17);
		// Seeding a network last location makes the activity centre on it at the normal zoom
		// instead of the fallback.
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(Constants.MAP_INITIAL_ZOOM_LEVEL, map(activity).getMap().getCameraPosition().zoom, 0);

		// performLongClick is true only if the map had a long-click listener. The map reports its
		// camera target, here 41.38, 2.17, as the pressed point.
		assertTrue(((ViewGroup) map(activity).getView()).getChildAt(0).performLongClick());

		// The edit screen is started with NUEVA and the pressed point, so its coordinates equal
		// the seeded location exactly.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(AlarmEditActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(TipoAlertaEdit.NUEVA, started.getSerializableExtra("tipoAlerta"));
		assertEquals(41.38, started.getDoubleExtra("latitude", 0), 0);
		assertEquals(2.17, started.getDoubleExtra("longitude", 0), 0);
	}

	@Test
	public void menuOpensTheAlarmListAndTheSettings() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// getNextStartedActivity consumes intents in order, so each check reads only the screen
		// its own menu click started.
		shadowOf(activity).clickMenuItem(R.id.alarmList);
		assertEquals(AlarmListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(R.id.settings);
		assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
