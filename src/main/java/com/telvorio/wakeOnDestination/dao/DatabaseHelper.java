/*
 * Creates and migrates the SQLite table "alerts" in wake_on_destination.db through Android's
 * SQLiteOpenHelper. The public column-name constants feed both the CREATE statement and the ALTER
 * statements. A fresh install gets the full version-6 schema from onCreate. An older file goes
 * through onUpgrade, whose switch cases fall through in order so each step builds on the previous
 * one. Colors are stored as ColorMarker constant names, and the upgrade rewrites older labels into
 * them.
 */
package com.telvorio.wakeOnDestination.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import com.telvorio.wakeOnDestination.model.ColorMarker;
import com.telvorio.wakeOnDestination.utils.Constants;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "wake_on_destination.db";
	/**
	 * Raising this number makes the helper call onUpgrade with the stored version. A new step must
	 * become a case for the previous version placed after case 5, so fall-through still reaches
	 * it, and its column must also be added to DATABASE_CREATE.
	 */
	private static final int DATABASE_VERSION = 6;

	// Table name definition
	public static final String TABLE_NAME = "alerts";
	

	// Fields Name
	public static final String ID = BaseColumns._ID;
	/**
	 * Changing one of these strings renames the column only in new databases; existing files keep
	 * the old name unless an upgrade step changes it.
	 */
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	public static final String NAME = "name";
	public static final String RADIUS = "radius";
	public static final String COLOR = "color";
	public static final String ACTIVO = "activo";
	public static final String VIBRACION = "vibracion";
	public static final String NOTIFICACION = "notificacion";
	public static final String MENSAJE = "mensaje";
	public static final String TIPO = "tipo";
	public static final String DIRECCION = "direccion";
	public static final String DAY_MONDAY = "dayMonday";
	public static final String DAY_TUESDAY = "dayTuesday";
	public static final String DAY_WEDNESDAY = "dayWednesday";
	public static final String DAY_THURSDAY = "dayThursday";
	public static final String DAY_FRIDAY = "dayFriday";
	public static final String DAY_SATURDAY = "daySaturday";
	public static final String DAY_SUNDAY = "daySunday";
	public static final String ACTION_WIFI = "wifi_action";
	public static final String ACTION_BLUETOOTH = "bluetooth_action";

	// SQL database creation sentence
	private static final String DATABASE_CREATE = 
			"create table "
			+ TABLE_NAME + " ( " 
			+ ID + " integer primary key autoincrement, " 
			+ LATITUDE 	+ " real not null, " 
			+ LONGITUDE + " real not null, "
			+ NAME + " text not null, " 
			+ RADIUS + " integer not null, " 
			+ COLOR + " text not null, " 
			+ ACTIVO + " integer not null, " 
			+ VIBRACION + " integer not null, " 
			+ NOTIFICACION + " integer not null, " 
			+ MENSAJE + " text null, "
			+ DIRECCION + " text not null, " 
			+ TIPO + " integer not null, " 
			+ DAY_MONDAY + " integer not null, " 
			+ DAY_TUESDAY + " integer not null, " 
			+ DAY_WEDNESDAY + " integer not null, " 
			+ DAY_THURSDAY + " integer not null, " 
			+ DAY_FRIDAY + " integer not null, " 
			+ DAY_SATURDAY + " integer not null, " 
			+ DAY_SUNDAY + " integer not null, " 
			+ ACTION_WIFI + " integer not null, " 
			+ ACTION_BLUETOOTH + " integer not null  " 
			+ ") ";

	public DatabaseHelper(Context context) {
		// A null factory gives default cursors; the name and version decide which file opens and
		// whether onCreate or onUpgrade runs.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when no database file exists yet, so fresh installs skip every upgrade step
		// and get the version-6 columns directly.
		db.execSQL(DATABASE_CREATE);
	}

	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(Constants.DEBUG_TAG, "Actualizando BBDD de la versión " + oldVersion + " a la " + newVersion); 
		// No case has a break, so every step from the stored version onward runs in turn. For
		// oldVersion 3 that means the day and action columns, then the color renaming, then the
		// color merging.
		switch (oldVersion) {
		case 2:
			Log.d(Constants.DEBUG_TAG, "Actualizando BBDD a la version 3");
			// SQLite requires a default when adding a NOT NULL column, and that default also fills
			// existing rows. Vibration starts at 1 and the other flags at 0.
			db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD COLUMN " + VIBRACION + " integer not null default 1" );
			db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD COLUMN " + NOTIFICACION + " integer not null default 0" );
			db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD COLUMN " + MENSAJE + " text null" );
			db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD COLUMN " + TIPO + " integer not null default 0" );
			db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD COLUMN " + DIRECCION+" text not null default ''" );
		case 3:
			Log.d(Constants.DEBUG_TAG, "Actualizando BBDD a la version 4");
			// The seven day flags default to 1, so existing alerts stay on for every day; the wifi
			// and bluetooth actions default to 0.
			db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD COLUMN " + DAY_MONDAY + " integer not null default 1" );
			db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD COLUMN " + DAY_TUESDAY + " integer not null default 1" );
			db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD COLUMN " + DAY_WEDNESDAY + " integer not null default 1" );
			db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD COLUMN " + DAY_THURSDAY + " integer not null default 1" );
			db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD COLUMN " + DAY_FRIDAY + " integer not null default 1" );
			db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD COLUMN " + DAY_SATURDAY + " integer not null default 1" );
			db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD COLUMN " + DAY_SUNDAY + " integer not null default 1" );
			db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD COLUMN " + ACTION_WIFI + " integer not null default 0" );
			db.execSQL("ALTER TABLE "+TABLE_NAME+" ADD COLUMN " + ACTION_BLUETOOTH + " integer not null default 0" );
		case 4:
			Log.d(Constants.DEBUG_TAG, "Actualizando BBDD a la version 5");
			// Replaces English or Spanish labels with the enum constant name, so 'Amarillo'
			// becomes 'YELLOW', which getColorMarkerFromValue matches by name(). Labels not in
			// these lists stay as they are.
			db.execSQL("UPDATE "+TABLE_NAME+" SET " + COLOR + " = '"+ColorMarker.YELLOW+"' WHERE " + COLOR + " IN ('Yellow','Amarillo')" );			
			db.execSQL("UPDATE "+TABLE_NAME+" SET " + COLOR + " = '"+ColorMarker.AZURE+"' WHERE " + COLOR + " IN ('Azure','Azul celeste')" );			
			db.execSQL("UPDATE "+TABLE_NAME+" SET " + COLOR + " = '"+ColorMarker.CYAN+"' WHERE " + COLOR + " IN ('Cyan','Azul cyan')" );			
			db.execSQL("UPDATE "+TABLE_NAME+" SET " + COLOR + " = '"+ColorMarker.BLUE+"' WHERE " + COLOR + " IN ('Blue','Azul')" );			
			db.execSQL("UPDATE "+TABLE_NAME+" SET " + COLOR + " = '"+ColorMarker.MAGENTA+"' WHERE " + COLOR + " IN ('Magenta','Magenta')" );			
			db.execSQL("UPDATE "+TABLE_NAME+" SET " + COLOR + " = '"+ColorMarker.ORANGE+"' WHERE " + COLOR + " IN ('Orange','Naranja')" );			
			db.execSQL("UPDATE "+TABLE_NAME+" SET " + COLOR + " = '"+ColorMarker.RED+"' WHERE " + COLOR + " IN ('Red','Rojo')" );			
			db.execSQL("UPDATE "+TABLE_NAME+" SET " + COLOR + " = '"+ColorMarker.ROSE+"' WHERE " + COLOR + " IN ('Rose','Rosa')" );			
			db.execSQL("UPDATE "+TABLE_NAME+" SET " + COLOR + " = '"+ColorMarker.GREEN+"' WHERE " + COLOR + " IN ('Green','Verde')" );			
			db.execSQL("UPDATE "+TABLE_NAME+" SET " + COLOR + " = '"+ColorMarker.VIOLET+"' WHERE " + COLOR + " IN ('Violet','Violeta')" );			
		case 5:
			Log.d(Constants.DEBUG_TAG, "Actualizando BBDD a la version 6");
			// Folds five colors into two: CYAN, BLUE and VIOLET become AZURE, and ORANGE and ROSE
			// become RED. Because case 4 runs first on older files, a version-4 row holding
			// 'Naranja' ends as 'RED'.
			db.execSQL("UPDATE "+TABLE_NAME+" SET " + COLOR + " = '"+ColorMarker.AZURE+"' WHERE " + COLOR + " IN ('"+ColorMarker.CYAN+"')" );			
			db.execSQL("UPDATE "+TABLE_NAME+" SET " + COLOR + " = '"+ColorMarker.AZURE+"' WHERE " + COLOR + " IN ('"+ColorMarker.BLUE+"')" );			
			db.execSQL("UPDATE "+TABLE_NAME+" SET " + COLOR + " = '"+ColorMarker.RED+"' WHERE " + COLOR + " IN ('"+ColorMarker.ORANGE+"')" );			
			db.execSQL("UPDATE "+TABLE_NAME+" SET " + COLOR + " = '"+ColorMarker.AZURE+"' WHERE " + COLOR + " IN ('"+ColorMarker.VIOLET+"')" );			
			db.execSQL("UPDATE "+TABLE_NAME+" SET " + COLOR + " = '"+ColorMarker.RED+"' WHERE " + COLOR + " IN ('"+ColorMarker.ROSE+"')" );			
		}
	}	
}
