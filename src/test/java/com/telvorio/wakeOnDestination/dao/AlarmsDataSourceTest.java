/*
 * Tests of the SQLite alarm store against a real database file: filtering, reading by id, location
 * updates, the highest-id query and upgrades from older schema versions. The datasource is built
 * before each test but opened inside it. That way a test can first write the database file, or
 * stamp an older version on it, and have open() run the upgrade. Results are compared as
 * name:colour strings that come back in name order, so one assertion checks which rows, their
 * colours and their order.
 */
package com.telvorio.wakeOnDestination.dao;

import static com.telvorio.wakeOnDestination.TestData.*;
import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;

import com.telvorio.wakeOnDestination.model.Alarm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmsDataSourceTest {
	private AlarmsDataSource datasource;

	@Before
	public void open() {
		datasource = new AlarmsDataSource(app());
	}

	@After
	public void close() {
		datasource.close();
	}

	private static List<String> names(List<Alarm> alarms) {
		List<String> names = new ArrayList<String>();
		for (Alarm alarm : alarms) {
			names.add(alarm.getName() + ":" + alarm.getColor());
		}
		return names;
	}

	private static File databaseFile() {
		File file = app().getDatabasePath("wake_on_destination.db");
		// openOrCreateDatabase cannot create the file when its folder is missing, so the folder is
		// made first.
		file.getParentFile().mkdirs();
		return file;
	}

	@Test
	public void filtersByColourStateAndType() {
		// The second argument is 1 for Work and Gym and 0 for Home; the last is 1 only for Work.
		// The flag checks below follow those splits.
		insert("Work", 1, "RED", 1);
		insert("Home", 0, "GREEN", 0);
		insert("Gym", 1, "YELLOW", 0);
		datasource.open();

		assertEquals(List.of("Gym:YELLOW", "Home:GREEN", "Work:RED"),
				names(datasource.getAllAlertsFiltered(true, true, true, true, true, true, true, true, true)));
		// First flag off drops only the RED row.
		assertEquals(List.of("Gym:YELLOW", "Home:GREEN"),
				names(datasource.getAllAlertsFiltered(false, true, true, true, true, true, true, true, true)));
		// Sixth flag off drops Home, the only row inserted with second argument 0.
		assertEquals(List.of("Gym:YELLOW", "Work:RED"),
				names(datasource.getAllAlertsFiltered(true, true, true, true, true, false, true, true, true)));
		// Seventh flag off drops the two rows whose second argument is 1.
		assertEquals(List.of("Home:GREEN"),
				names(datasource.getAllAlertsFiltered(true, true, true, true, true, true, false, true, true)));
		// Ninth flag off drops the two rows whose last argument is 0.
		assertEquals(List.of("Work:RED"),
				names(datasource.getAllAlertsFiltered(true, true, true, true, true, true, true, true, false)));
		// Flags combine: with these four off only Gym is left, the yellow row with second argument
		// 1 and last argument 0.
		assertEquals(List.of("Gym:YELLOW"),
				names(datasource.getAllAlertsFiltered(false, true, true, true, false, false, true, false, true)));
	}

	@Test
	public void updatesLocationAndReadsByIdAndHighestId() {
		datasource.open();
		// An empty table gives 0. After Work and Home are inserted it gives Home's id plus 1, one
		// past the largest id.
		assertEquals(0, datasource.getHighestID());
		insert("Work", 1, "RED", 1);
		Alarm home = insert("Home", 0, "GREEN", 0);

		// The result is the number of rows changed: 1 for Home, 0 for an id that no row has.
		assertEquals(1, datasource.updateLocation(home.getId(), 41.38, 2.17, "Rambla 2"));
		assertEquals(0, datasource.updateLocation(-1, 41.38, 2.17, "Rambla 2"));
		Alarm moved = datasource.getAlertById(home.getId());
		assertEquals(41.38, moved.getLatitude(), 0);
		assertEquals(2.17, moved.getLongitude(), 0);
		// Only position and address change; name and radius stay as inserted.
		assertEquals("Rambla 2", moved.getDireccion());
		assertEquals("Home", moved.getName());
		assertEquals(250, moved.getRadius());
		assertEquals(home.getId() + 1, datasource.getHighestID());
	}

	@Test
	public void upgradesAVersionTwoDatabaseKeepingItsRows() {
		// A version 2 table with seven columns is written by hand, with the colours Amarillo, Blue
		// and Rosa, before the datasource ever opens the file.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(databaseFile(), null);
		db.execSQL("create table alerts (_id integer primary key autoincrement, latitude real not null, "
				+ "longitude real not null, name text not null, radius integer not null, color text not null, activo integer not null)");
		db.execSQL("insert into alerts (latitude, longitude, name, radius, color, activo) values "
				+ "(40.4, -3.7, 'Home', 300, 'Amarillo', 1), (40.4, -3.7, 'Work', 300, 'Blue', 0), (40.4, -3.7, 'Gym', 300, 'Rosa', 1)");
		db.setVersion(2);
		db.close();

		// open() finds version 2 and upgrades: Amarillo becomes YELLOW, Blue becomes AZURE, Rosa
		// becomes RED, and all three rows are kept.
		datasource.open();
		List<Alarm> alarms = datasource.getAllAlerts();
		assertEquals(List.of("Gym:RED", "Home:YELLOW", "Work:AZURE"), names(alarms));
		// Index 1 is Home because rows come back in name order.
		Alarm home = alarms.get(1);
		assertEquals(300, home.getRadius());
		// The upgrade fills the new columns with vibracion 1 and an empty address, and the four
		// other flags sum to 0. The AND of Monday and Sunday being 1 means both are odd, so set.
		assertEquals(1, home.getVibracion());
		assertEquals(0, home.getNotificacion() + home.getTipo() + home.getActionWifi() + home.getActionBluetooth());
		assertEquals("", home.getDireccion());
		assertEquals(1, home.getDayMonday() & home.getDaySunday());
	}

	@Test
	public void upgradesAVersionFiveDatabaseFoldingItsColours() {
		// These rows go in through the current schema and so create the file, which openDatabase
		// with OPEN_READWRITE needs because it does not create one.
		insert("Sea", 1, "CYAN", 1);
		insert("Park", 1, "VIOLET", 1);
		insert("Shop", 1, "ORANGE", 1);
		insert("Bar", 1, "MAGENTA", 1);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(databaseFile().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Stamping version 5 makes the next open run the upgrade from 5 over rows already in the
		// current form.
		db.setVersion(5);
		db.close();

		datasource.open();
		// From version 5, CYAN and VIOLET fold into AZURE and ORANGE into RED, while MAGENTA is
		// kept.
		assertEquals(List.of("Bar:MAGENTA", "Park:AZURE", "Sea:AZURE", "Shop:RED"), names(datasource.getAllAlerts()));
	}
}
