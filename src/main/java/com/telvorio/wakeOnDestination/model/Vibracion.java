package com.telvorio.wakeOnDestination.model;

import java.util.Arrays;
import java.util.List;

public enum Vibracion {
	
	NO(0),
	YES(1),
	ONLY(2);
	
	private int value;

	Vibracion(int v) { value = v; }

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
	public static Vibracion getVibracionById(int id){
	    // Ids 0 to 2 match. 3 or any negative id returns null instead of throwing, so callers must
	    // check for null.
	    List<Vibracion> lista = Arrays.asList(Vibracion.values());
	      for (Vibracion t : lista) {
	         if (t.getValue() == id) {
	           return t;
	        }
	     }
	   return null;
	}

}
