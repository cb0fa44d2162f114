/*
 * Reads and writes Alarm records in the SQLite "alerts" table. Callers must call open() before any
 * query, because database stays null until then, and close() afterwards, as EndActivity does in
 * try/finally. Every read selects allColumns in a fixed order, and cursorToAlert maps values by
 * position, so the two must change together. The create, update and delete methods catch
 * exceptions, log them and return null or 0. The list and lookup methods let exceptions propagate.
 */
package com.telvorio.wakeOnDestination.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telvorio.wakeOnDestination.model.Alarm;
import com.telvorio.wakeOnDestination.model.ColorMarker;
import com.telvorio.wakeOnDestination.model.Estado;
import com.telvorio.wakeOnDestination.model.Tipo;
import com.telvorio.wakeOnDestination.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class AlarmsDataSource {
	// Database fields
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	/**
	 * The index comments are the positions cursorToAlert reads, for example 20 for
	 * bluetooth_action.
	 */
	private String[] allColumns = { 
			"_id", 				//0
			"latitude", 		//1
			"longitude", 		//2
			"activo", 			//3
			"radius", 			//4
			"name", 			//5
			"color",			//6
			"vibracion",		//7
			"notificacion",		//8
			"mensaje",			//9
			"tipo",				//10
			"direccion",		//11
			"dayMonday",		//12
			"dayTuesday",		//13
			"dayWednesday",		//14			
			"dayThursday",		//15
			"dayFriday",		//16
			"daySaturday",		//17
			"daySunday",		//18
			"wifi_action",  	//19
			"bluetooth_action" 	//20
			};

	public AlarmsDataSource(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	/**
	 * May throw SQLException. Every later read and write goes through this one writable handle.
	 */
	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Inserts the row, then re-reads it by the returned row id so the Alarm carries its generated
	 * _id. If the insert fails it returns -1, the query finds no row, reading the empty cursor
	 * throws, and the catch makes the method return null.
	 */
	public Alarm createAlert(double latitud, double longitud, int activo, int radio, 
			String name, String color, int vibracion, int notificacion, String mensaje, 
			int tipo, String direccion, int dayMonday, int dayTuesday, int dayWednesday, 
			int dayThursday, int dayFriday, int daySaturday, int daySunday, int actionWifi, 
			int actionBluetooth) {
		Alarm newAlarm = null;
		try {
			ContentValues values = new ContentValues();
			values.put("latitude", latitud);
			values.put("longitude", longitud);
			values.put("activo", activo);
			values.put("radius", radio);
			values.put("name", name);
			values.put("color", color);
			values.put("vibracion", vibracion);
			values.put("notificacion", notificacion);
			values.put("mensaje", mensaje);
			values.put("tipo", tipo);
			values.put("direccion", direccion);
			values.put("dayMonday", dayMonday);
			values.put("dayTuesday", dayTuesday);
			values.put("dayWednesday", dayWednesday);
			values.put("dayThursday", dayThursday);
			values.put("dayFriday", dayFriday);
			values.put("daySaturday", daySaturday);
			values.put("daySunday", daySunday);
			values.put("wifi_action", actionWifi);
			values.put("bluetooth_action", actionBluetooth);
			long insertId = database.insert("alerts", null,values);
			Cursor cursor = database.query("alerts",
					allColumns, "_id = " + insertId, null,
					null, null, null);
			cursor.moveToFirst();
			newAlarm = cursorToAlert(cursor);
			cursor.close();
		} catch (Exception e) {
			Log.e(Constants.DEBUG_TAG, "Error al crear alarma en bbdd");
		}
		return newAlarm;
	}
	
	public int updateAlert(int id, double latitud, double longitud, int activo, int radio, 
			String name, String color, int vibracion, int notificacion, String mensaje, 
			int tipo, String direccion, int dayMonday, int dayTuesday, int dayWednesday, 
			int dayThursday, int dayFriday, int daySaturday, int daySunday, int actionWifi, 
			int actionBluetooth) {
		int resultado = 0;
		// An id of -1 means no stored alarm and returns 0 without touching the database. Otherwise
		// the result is the number of rows updated: 1 when the id exists, and 0 when it does not
		// or on error.
		if (id != -1) {
			try {
				ContentValues values = new ContentValues();
				values.put("latitude", latitud);
				values.put("longitude", longitud);
				values.put("activo", activo);
				values.put("radius", radio);
				values.put("name", name);
				values.put("color", color);
				values.put("vibracion", vibracion);
				values.put("notificacion", notificacion);
				values.put("mensaje", mensaje);
				values.put("tipo", tipo);
				values.put("direccion", direccion);
				values.put("dayMonday", dayMonday);
				values.put("dayTuesday", dayTuesday);
				values.put("dayWednesday", dayWednesday);
				values.put("dayThursday", dayThursday);
				values.put("dayFriday", dayFriday);
				values.put("daySaturday", daySaturday);
				values.put("daySunday", daySunday);
				values.put("wifi_action", actionWifi);
				values.put("bluetooth_action", actionBluetooth);
				resultado = database.update("alerts", values,
						"_id = " + id , null);
			} catch (Exception e) {
				Log.e(Constants.DEBUG_TAG,
						"Error al actualizar alarma " + id + " en bbdd");
			}
		}
		return resultado;
	}
	
	/**
	 * Changes only the coordinates and the address, leaving the other columns as stored.
	 */
	public int updateLocation(int id, double latitud, double longitud, String direccion) {
		int resultado = 0;
		if (id != -1) {
			try {
				ContentValues values = new ContentValues();
				values.put("latitude", latitud);
				values.put("longitude", longitud);
				values.put("direccion", direccion);
				resultado = database.update("alerts", values,
						"_id = " + id , null);
			} catch (Exception e) {
				Log.e(Constants.DEBUG_TAG,
						"Error al actualizar location de la alarma" + id + " en bbdd");
			}
		}
		return resultado;
	}
	

	/**
	 * Changes only the activo column. It returns 1 when a row with that id exists.
	 */
	public int updateState(int id, int activo) {
		int resultado = 0;
		if (id != -1) {
			try {
				ContentValues values = new ContentValues();
				values.put("activo", activo);
				resultado = database.update("alerts", values,
						"_id = " + id , null);
			} catch (Exception e) {
				Log.e(Constants.DEBUG_TAG,
						"Error al actualizar estado de la alarma " + id + " en bbdd");
			}
		}
		return resultado;
	}


	/**
	 * A null alarm returns 0. Otherwise the result is the number of rows deleted for the alarm's
	 * id.
	 */
	public int deleteAlarm(Alarm alarm) {
		int resultado = 0;
		if (alarm != null) {
			try {
				long id = alarm.getId();
				resultado = database.delete("alerts", 
						"_id = " + id , null);
			} catch (Exception e) {
				Log.e(Constants.DEBUG_TAG,
						"Error al borrar alarma " + alarm + " en bbdd");
			}
		}
		return resultado;
	}

	public List<Alarm> getAllAlerts() {
		List<Alarm> alerts = new ArrayList<Alarm>();
		// Returns every row sorted by name. The cursor is walked from first to after-last, so an
		// empty table gives an empty list.
		Cursor cursor = database.query("alerts", allColumns,
				null, null, null, null, "name ASC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Alarm alert = cursorToAlert(cursor);
			alerts.add(alert);
			cursor.moveToNext();
		}
		cursor.close();
		return alerts;
	}
	
	/**
	 * Builds the WHERE clause from the filters. Each colour toggle that is off adds "color <> ?",
	 * bound to that ColorMarker name. When only one of the active/inactive checks is on, rows are
	 * limited to that state, and the entering/exiting pair limits tipo the same way. Example: red
	 * and green off with every check on gives "1=1 AND color <> ? AND color <> ?" with the
	 * arguments [RED, GREEN].
	 */
	public List<Alarm> getAllAlertsFiltered(boolean filterToggleRojoActivo, 
			boolean filterToggleAmarilloActivo, boolean filterToggleAzulCelesteActivo, 
			boolean filterToggleMagentaActivo, boolean filterToggleVerdeActivo, 
			boolean filterCheckInactivos, boolean filterCheckActivos, 
			boolean filterCheckEntradasActivo, boolean filterCheckSalidasActivo) {
		List<Alarm> alerts = new ArrayList<Alarm>();
		
		List<String> filtros = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();
		sb.append("1=1 ");//como en where necesitamos siempre algo, metemos "1=1" que siempre es cierto y evitamos empezar la condicion empezando por aand.
		if(!filterToggleRojoActivo){
			sb.append(" AND color <> ? ");
			filtros.add(ColorMarker.RED.name());
		}
		if(!filterToggleAmarilloActivo){
			sb.append(" AND color <> ? ");
			filtros.add(ColorMarker.YELLOW.name());
		}
		if(!filterToggleAzulCelesteActivo){
			sb.append(" AND color <> ? ");
			filtros.add(ColorMarker.AZURE.name());
		}
		if(!filterToggleMagentaActivo){
			sb.append(" AND color <> ? ");
			filtros.add(ColorMarker.MAGENTA.name());
		}
		if(!filterToggleVerdeActivo){
			sb.append(" AND color <> ? ");
			filtros.add(ColorMarker.GREEN.name());
		}
		if(!filterCheckActivos || !filterCheckInactivos){
			if(filterCheckActivos){
				filtros.add(String.valueOf(Estado.ACTIVE.getValue()));
			}else if(filterCheckInactivos){
				filtros.add(String.valueOf(Estado.INACTIVE.getValue()));
			}
			sb.append(" AND activo = ? ");
		}
		if(!filterCheckEntradasActivo || !filterCheckSalidasActivo){
			if(filterCheckEntradasActivo){
				filtros.add(String.valueOf(Tipo.ENTERING.getValue()));
			}else if(filterCheckSalidasActivo){
				filtros.add(String.valueOf(Tipo.EXITING.getValue()));
			}
			sb.append(" AND tipo = ? ");
		}
		// The arguments are bound in the order they were added, which matches the order of the "?"
		// placeholders.
		String[] elementos = filtros.toArray(new String[filtros.size()]);
		
		Cursor cursor = database.query("alerts", allColumns,
				sb.toString(), 
				elementos, 
				null, null, "name ASC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Alarm alert = cursorToAlert(cursor);
			alerts.add(alert);
			cursor.moveToNext();
		}
		cursor.close();
		return alerts;
	}

	/**
	 * The limit of "1" caps the query at one row. The method returns null when no row has this id.
	 */
	public Alarm getAlertById(int id) {
		String idText = String.valueOf(id);
		
		Cursor cursor = database.query("alerts", allColumns,
				"_id =?", 
				new String[] { idText },
				null, null, null, "1");
		Alarm alarm = cursor.moveToFirst() ? cursorToAlert(cursor) : null;
		cursor.close();
		return alarm;
	}
	
	/**
	 * Reads each column by its position in allColumns, so the cursor must come from a query that
	 * selected allColumns.
	 */
	private Alarm cursorToAlert(Cursor cursor) {
		Alarm alarm = new Alarm();
		
		alarm.setId(cursor.getInt(0));
		alarm.setLatitude(cursor.getDouble(1));
		alarm.setLongitude(cursor.getDouble(2));
		alarm.setActivo(cursor.getInt(3));
		alarm.setRadius(cursor.getInt(4));
		alarm.setName(cursor.getString(5));
		alarm.setColor(cursor.getString(6));
		alarm.setVibracion(cursor.getInt(7));
		alarm.setNotificacion(cursor.getInt(8));
		alarm.setMensaje(cursor.getString(9));
		alarm.setTipo(cursor.getInt(10));
		alarm.setDireccion(cursor.getString(11));
		alarm.setDayMonday(cursor.getInt(12));
		alarm.setDayTuesday(cursor.getInt(13));
		alarm.setDayWednesday(cursor.getInt(14));
		alarm.setDayThursday(cursor.getInt(15));
		alarm.setDayFriday(cursor.getInt(16));
		alarm.setDaySaturday(cursor.getInt(17));
		alarm.setDaySunday(cursor.getInt(18));
		alarm.setActionWifi(cursor.getInt(19));
		alarm.setActionBluetooth(cursor.getInt(20));

		return alarm;
	}
	
	public int getHighestID() {
		//Leemos el valor máximo de la clave primaria de la tabla, más uno
		Cursor cursor = database.rawQuery("SELECT MAX(_id)+1 FROM alerts", null);
		cursor.moveToFirst();
		int ID = cursor.getInt(0);
		cursor.close();
		return ID;
	}
}
