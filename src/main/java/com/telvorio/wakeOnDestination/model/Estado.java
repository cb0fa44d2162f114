package com.telvorio.wakeOnDestination.model;

import java.util.Arrays;
import java.util.List;

public enum Estado {
	
	ACTIVE(1),
	INACTIVE(0);
	
	private int value;

	Estado(int v) { value = v; }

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
	public static Estado getEstadoById(int id){
	    // Only 0 and 1 match. Any other id, e.g. 2, returns null instead of throwing, so callers
	    // must check for null.
	    List<Estado> lista = Arrays.asList(Estado.values());
	      for (Estado t : lista) {
	         if (t.getValue() == id) {
	           return t;
	        }
	     }
	   return null;
	}

}
