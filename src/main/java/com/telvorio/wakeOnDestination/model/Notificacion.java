package com.telvorio.wakeOnDestination.model;

import java.util.Arrays;
import java.util.List;

public enum Notificacion {

	ALARM(0),
	NOTIFICATION(1);
	
	private int value;

	Notificacion(int v) { value = v; }

	/**
	 * @return the value
	 */
	public int getValue() {
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(int value) {
		this.value = value;
	}
	
	/**
	 * @param id id del registro
	 * @return devuelve el tipo en funcion del parametro id
	 */
	public static Notificacion getNotificacionById(int id){
	    // Only 0 and 1 match. Any other stored value, e.g. 5, returns null rather than throwing,
	    // so check the result.
	    List<Notificacion> lista = Arrays.asList(Notificacion.values());
	      for (Notificacion t : lista) {
	         if (t.getValue() == id) {
	           return t;
	        }
	     }
	   return null;
	}
}
