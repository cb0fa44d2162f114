package com.telvorio.wakeOnDestination.model;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

/**
 * Entidad correspondiente a cada uno de los registros de la tabla
 * alerts de la bbdd wake_on_destination.db
 */
public class Alarm implements Serializable{
	
	/**
	 * Keep this value fixed while the fields stay compatible. A different value makes previously
	 * serialized Alarms fail to deserialize.
	 */
	private static final long serialVersionUID = 2970827311988228276L;
	/**
	 * Each field mirrors one column of the alerts table. Flags are ints so they map directly to
	 * the integer columns and match the getValue() numbers of the enums in this package.
	 */
	private int id;
	private double latitude;
	private double longitude;
	private int activo;
	private int radius;
	private String name;
	private String color;
	private int vibracion;
	private int notificacion;
	private String mensaje;
	private int tipo;
	private String direccion;
	private int dayMonday;
	private int dayTuesday;
	private int dayWednesday;
	private int dayThursday;
	private int dayFriday;
	private int daySaturday;
	private int daySunday;
	private int actionWifi;
	private int actionBluetooth;

	
	/**
	 * @param id
	 * @param latitude
	 * @param longitude
	 * @param activo
	 * @param radius
	 * @param name
	 * @param color
	 * @param vibracion
	 * @param notificacion
	 * @param mensaje
	 * @param tipo
	 * @param direccion
	 * @param dayMonday
	 * @param dayTuesday
	 * @param dayWednesday
	 * @param dayThursday
	 * @param dayFriday
	 * @param daySaturday
	 * @param daySunday
	 * @param actionWifi
	 * @param actionBluetooth
	 */
	public Alarm(int id, double latitude, double longitude, int activo,
			int radius, String name, String color, int vibracion, int notificacion, 
			String mensaje, int tipo, String direccion, int dayMonday, int dayTuesday,
			int dayWednesday, int dayThursday, int dayFriday, int daySaturday,
			int daySunday, int actionWifi, int actionBluetooth) {
		// Parameter order differs from the table's column order, since activo comes before radius,
		// name and color. Many int parameters sit side by side, so a swapped argument still
		// compiles; check positions at every call.
		super();
		this.id = id;
		this.latitude = latitude;
		this.longitude = longitude;
		this.activo = activo;
		this.radius = radius;
		this.name = name;
		this.color = color;
		this.vibracion = vibracion;
		this.notificacion = notificacion;
		this.mensaje = mensaje;
		this.tipo = tipo;
		this.direccion = direccion;
		this.dayMonday = dayMonday;
		this.dayTuesday = dayTuesday;
		this.dayWednesday = dayWednesday;
		this.dayThursday = dayThursday;
		this.dayFriday = dayFriday;
		this.daySaturday = daySaturday;
		this.daySunday = daySunday;
		this.actionWifi = actionWifi;
		this.actionBluetooth = actionBluetooth;
	}

	/**
	 * @param a alarma de la que se copian los valores
	 */
	public Alarm(Alarm a) {
		// Every field is a primitive or an immutable String, so later setters on the copy never
		// alter a.
		super();
		this.id = a.getId();
		this.latitude = a.getLatitude();
		this.longitude = a.getLongitude();
		this.activo = a.getActivo();
		this.radius = a.getRadius();
		this.name = a.getName();
		this.color = a.getColor();
		this.vibracion = a.getVibracion();
		this.notificacion = a.getNotificacion();
		this.mensaje = a.getMensaje();
		this.tipo = a.getTipo();
		this.direccion = a.getDireccion();
		this.dayMonday = a.getDayMonday();
		this.dayTuesday = a.getDayTuesday();
		this.dayWednesday = a.getDayWednesday();
		this.dayThursday = a.getDayThursday();
		this.dayFriday = a.getDayFriday();
		this.daySaturday = a.getDaySaturday();
		this.daySunday = a.getDaySunday();
		this.actionWifi = a.getActionWifi();
		this.actionBluetooth = a.getActionBluetooth();
	}

	/**
	 * Numbers start at 0 and strings at null. A 0 reads as Estado.INACTIVE, Vibracion.NO,
	 * Notificacion.ALARM, Tipo.EXITING and IGNORE for Wifi and Bluetooth, and it leaves every day
	 * flag unset.
	 */
	public Alarm() {

	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the latitude
	 */
	public double getLatitude() {
		return latitude;
	}

	/**
	 * @param latitude
	 *            the latitude to set
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * @return the longitude
	 */
	public double getLongitude() {
		return longitude;
	}

	/**
	 * @param longitude
	 *            the longitude to set
	 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * @return the activo
	 */
	public int getActivo() {
		return activo;
	}	

	/**
	 * @param activo
	 *            the activo to set
	 */
	public void setActivo(int activo) {
		this.activo = activo;
	}

	/**
	 * @return the radius
	 */
	public int getRadius() {
		return radius;
	}

	/**
	 * @param radius
	 *            the radius to set
	 */
	public void setRadius(int radius) {
		this.radius = radius;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the color
	 */
	public String getColor() {
		return color;
	}

	/**
	 * @param color
	 *            the color to set
	 */
	public void setColor(String color) {
		this.color = color;
	}

	/**
	 * @return the vibracion
	 */
	public int getVibracion() {
		return vibracion;
	}
	
	/**
	 * @param vibracion the vibracion to set
	 */
	public void setVibracion(int vibracion) {
		this.vibracion = vibracion;
	}

	/**
	 * @return the notificacion
	 */
	public int getNotificacion() {
		return notificacion;
	}

	/**
	 * @param notificacion the notificacion to set
	 */
	public void setNotificacion(int notificacion) {
		this.notificacion = notificacion;
	}

	/**
	 * @return the mensaje
	 */
	public String getMensaje() {
		return mensaje;
	}

	/**
	 * @param mensaje the mensaje to set
	 */
	public void setMensaje(String mensaje) {
		this.mensaje = mensaje;
	}

	/**
	 * @return the tipo
	 */
	public int getTipo() {
		return tipo;
	}

	/**
	 * @param tipo the tipo to set
	 */
	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	/**
	 * @return the direccion
	 */
	public String getDireccion() {
		return direccion;
	}

	/**
	 * @param direccion the direccion to set
	 */
	public void setDireccion(String direccion) {
		this.direccion = direccion;
	}

	/**
	 * @return the dayMonday
	 */
	public int getDayMonday() {
		return dayMonday;
	}

	/**
	 * @param dayMonday the dayMonday to set
	 */
	public void setDayMonday(int dayMonday) {
		this.dayMonday = dayMonday;
	}

	/**
	 * @return the dayTuesday
	 */
	public int getDayTuesday() {
		return dayTuesday;
	}

	/**
	 * @param dayTuesday the dayTuesday to set
	 */
	public void setDayTuesday(int dayTuesday) {
		this.dayTuesday = dayTuesday;
	}

	/**
	 * @return the dayWednesday
	 */
	public int getDayWednesday() {
		return dayWednesday;
	}

	/**
	 * @param dayWednesday the dayWednesday to set
	 */
	public void setDayWednesday(int dayWednesday) {
		this.dayWednesday = dayWednesday;
	}

	/**
	 * @return the dayThursday
	 */
	public int getDayThursday() {
		return dayThursday;
	}

	/**
	 * @param dayThursday the dayThursday to set
	 */
	public void setDayThursday(int dayThursday) {
		this.dayThursday = dayThursday;
	}

	/**
	 * @return the dayFriday
	 */
	public int getDayFriday() {
		return dayFriday;
	}

	/**
	 * @param dayFriday the dayFriday to set
	 */
	public void setDayFriday(int dayFriday) {
		this.dayFriday = dayFriday;
	}

	/**
	 * @return the daySaturday
	 */
	public int getDaySaturday() {
		return daySaturday;
	}

	/**
	 * @param daySaturday the daySaturday to set
	 */
	public void setDaySaturday(int daySaturday) {
		this.daySaturday = daySaturday;
	}

	/**
	 * @return the daySunday
	 */
	public int getDaySunday() {
		return daySunday;
	}

	/**
	 * @param daySunday the daySunday to set
	 */
	public void setDaySunday(int daySunday) {
		this.daySunday = daySunday;
	}

	/**
	 * @return the actionWifi
	 */
	public int getActionWifi() {
		return actionWifi;
	}

	/**
	 * @param actionWifi the actionWifi to set
	 */
	public void setActionWifi(int actionWifi) {
		this.actionWifi = actionWifi;
	}

	/**
	 * @return the actionBluetooth
	 */
	public int getActionBluetooth() {
		return actionBluetooth;
	}

	/**
	 * @param actionBluetooth the actionBluetooth to set
	 */
	public void setActionBluetooth(int actionBluetooth) {
		this.actionBluetooth = actionBluetooth;
	}

	/**
	 * @param a1
	 * @param a2
	 * @return <code>true</code> sii coinciden todos los valores de las dos alarmas
	 */
	public static boolean compareAlarms(Alarm a1, Alarm a2){	
		// Stops at the first differing field. Both arguments must be non-null, otherwise getId
		// throws NullPointerException. Strings go through StringUtils.equals, so two null names
		// count as equal. Coordinates use !=, so NaN never matches itself while 0.0 matches -0.0.
		// The id is compared too, so equal content under different ids returns false. A new field
		// needs its own branch here, or alarms that differ only in it compare equal.
		boolean resultado = true;
		if(a1.getId() != a2.getId()) {
			resultado = false;
		}else if(a1.getLatitude() != a2.getLatitude()) {
			resultado = false;
		}else if(a1.getLongitude() != a2.getLongitude()) {
			resultado = false;
		}else if(a1.getActivo() != a2.getActivo()) {
			resultado = false;
		}else if(a1.getRadius() != a2.getRadius()) {
			resultado = false;
		}else if(!StringUtils.equals(a1.getName(),a2.getName())) {
			resultado = false;
		}else if(!StringUtils.equals(a1.getColor(),a2.getColor())) {
			resultado = false;
		}else if(a1.getVibracion() != a2.getVibracion()) {
			resultado = false;
		}else if(a1.getNotificacion() != a2.getNotificacion()) {
			resultado = false;
		}else if(!StringUtils.equals(a1.getMensaje(),a2.getMensaje())) {
			resultado = false;
		}else if(a1.getTipo() != a2.getTipo()) {
			resultado = false;
		}else if(!StringUtils.equals(a1.getDireccion(),a2.getDireccion())) {
			resultado = false;
		}else if(a1.getDayMonday() != a2.getDayMonday()) {
			resultado = false;
		}else if(a1.getDayTuesday() != a2.getDayTuesday()) {
			resultado = false;
		}else if(a1.getDayWednesday() != a2.getDayWednesday()) {
			resultado = false;
		}else if(a1.getDayThursday() != a2.getDayThursday()) {
			resultado = false;
		}else if(a1.getDayFriday() != a2.getDayFriday()) {
			resultado = false;
		}else if(a1.getDaySaturday() != a2.getDaySaturday()) {
			resultado = false;
		}else if(a1.getDaySunday() != a2.getDaySunday()) {
			resultado = false;
		}else if(a1.getActionWifi() != a2.getActionWifi()) {
			resultado = false;
		}else if(a1.getActionBluetooth() != a2.getActionBluetooth()) {
			resultado = false;
		}
		return resultado;
	}
	


	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Returns the name as is, which is null after the no-arg constructor or setName(null).
		return this.name;
	}
}
