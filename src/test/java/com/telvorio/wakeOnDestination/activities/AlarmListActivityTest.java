package com.telvorio.wakeOnDestination.activities;

import static com.telvorio.wakeOnDestination.TestData.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvorio.wakeOnDestination.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlarmListActivityTest {

	private AlarmListActivity open() {
		return Robolectric.buildActivity(AlarmListActivity.class).setup().get();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsStoredAlarmsByName() {
		insert("Work", 1, "RED", 1);
		insert("Home", 0, "GREEN", 0);
		ListView list = open().getListView();

		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("Home", text(first, R.id.nombre));
		assertEquals("250 meters", text(first, R.id.coordenadas));
		assertEquals("Work", text(list.getAdapter().getView(1, null, list), R.id.nombre));
	}
}
