package com.telvorio.wakeOnDestination.model;

import java.util.Arrays;
import java.util.List;

public enum Tipo {
	
	EXITING(0),
	ENTERING(1);
	
	private int value;

	Tipo(int v) { value = v; }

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
	public static Tipo getTipoById(int id){
	    // Only 0 and 1 match. Any other id, e.g. -1, returns null instead of throwing, so check
	    // the result.
	    List<Tipo> lista = Arrays.asList(Tipo.values());
	      for (Tipo t : lista) {
	         if (t.getValue() == id) {
	           return t;
	        }
	     }
	   return null;
	}

}
