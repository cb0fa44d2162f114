package com.telvorio.wakeOnDestination.model;

import java.util.Arrays;
import java.util.List;

public enum Bluetooth {
	
	IGNORE(0),
	ENABLE(1),
	DISABLE(2);
	
	private int value;

	Bluetooth(int v) { value = v; }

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
	public static Bluetooth getBluetoothById(int id){
	    // Linear scan over the three constants. Any id outside 0 to 2 returns null, so callers
	    // must check for null.
	    List<Bluetooth> lista = Arrays.asList(Bluetooth.values());
	      for (Bluetooth t : lista) {
	         if (t.getValue() == id) {
	           return t;
	        }
	     }
	   return null;
	}

}
