package com.telvorio.wakeOnDestination.activities;

import static com.telvorio.wakeOnDestination.TestData.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.telvorio.wakeOnDestination.R;
import com.telvorio.wakeOnDestination.model.Alarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class AlarmEditActivityTest {

	@Test
	public void newAlarmIsSavedFromTheDefaultsAndRegistered() {
		Alarm existing = insert("Home", 0, "RED", 1);
		AlarmEditActivity activity = openEdit(newAlarmAt(41.38, 2.17));
		assertEquals(activity.getString(R.string.without_location),
				((TextView) activity.findViewById(R.id.detalle_address)).getText().toString());

		activity.save((View) null);

		Alarm saved = stored(existing.getId() + 1);
		assertEquals("Alarm " + (existing.getId() + 1), saved.getName());
		assertEquals(41.38, saved.getLatitude(), 0);
		assertEquals(2.17, saved.getLongitude(), 0);
		assertEquals(100, saved.getRadius());
		assertEquals("YELLOW", saved.getColor());
		assertEquals(1, saved.getActivo());
		assertEquals(1, saved.getVibracion());
		assertEquals(1, saved.getTipo());
		assertEquals("", saved.getDireccion());
		assertEquals(1, saved.getDayMonday() & saved.getDaySunday() & saved.getDayWednesday());
		assertEquals(saved.getName(), alert(saved.getId()));
		assertTrue(activity.isFinishing());
	}
}
