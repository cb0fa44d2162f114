/*
 * Checks AlarmMapActivity when it is opened with the intent AlarmEditActivity builds for a stored
 * alarm. The expected screen shows one marker and a radius circle in the alarm's colour, redraws
 * the circle as the seek bar moves, and hands the radius back on back press. Inactive alarms are
 * filled with a darkened colour instead.
 */
package com.telvorio.wakeOnDestination.activities;

import static com.telvorio.wakeOnDestination.TestData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telvorio.wakeOnDestination.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlarmMapActivityTest {

	/** The map screen as the edit screen of a stored alarm opens it. */
	private static AlarmMapActivity openFor(int activo) {
		// The map screen is built from the intent the edit screen actually started, so it gets
		// exactly the extras the app sends.
		AlarmEditActivity edit = openEdit(existingAlarm(insert("Work", activo, "RED", 1).getId()));
		shadowOf(edit).clickMenuItem(R.id.map);
		return Robolectric.buildActivity(AlarmMapActivity.class, shadowOf(edit).getNextStartedActivityForResult().intent)
				.setup().get();
	}

	private static GoogleMap map(AlarmMapActivity activity) {
		return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mapInside)).getMap();
	}

	@Test
	public void drawsTheAlarmAndItsRadiusWithATenMetreFloor() {
		AlarmMapActivity activity = openFor(1);
		GoogleMap map = map(activity);
		assertEquals(1, map.getMarkers().size());
		assertEquals("Work", map.getMarkers().get(0).getTitle());
		// RED shows as the red marker hue.
		assertEquals(BitmapDescriptorFactory.HUE_RED, map.getMarkers().get(0).getIcon().getHue(), 0);
		// The camera centres on the stored latitude 40.4 from TestData.
		assertEquals(40.4, map.getCameraPosition().target.latitude, 0);
		CircleOptions circle = map.getCircles().get(0);
		assertEquals(250, circle.getRadius(), 0);
		assertEquals(activity.getResources().getColor(R.color.transparente_medio_rojo), circle.getFillColor());

		((SeekBar) activity.findViewById(R.id.detalle_radius)).setProgress(4);
		assertEquals(1, map.getCircles().size());
		assertEquals(10, map.getCircles().get(0).getRadius(), 0);
		assertEquals(activity.getString(R.string.radius_in_meters, 10),
				((TextView) activity.findViewById(R.id.detalle_radius_titulo)).getText().toString());

		activity.onBackPressed();
		// Back returns RESULT_OK with the floored radius 10, which the edit screen then takes as
		// its radius.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(10, shadowOf(activity).getResultIntent().getIntExtra("radius", 0));
	}

	@Test
	public void inactiveAlarmIsFilledDarkened() {
		// An inactive alarm uses the darkened fill in place of its colour.
		AlarmMapActivity activity = openFor(0);
		assertEquals(activity.getResources().getColor(R.color.transparente_medio_oscurecido),
				map(activity).getCircles().get(0).getFillColor());
	}
}
