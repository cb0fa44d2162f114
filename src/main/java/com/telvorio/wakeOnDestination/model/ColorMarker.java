package com.telvorio.wakeOnDestination.model;

import java.util.Arrays;
import java.util.List;

/**
 * Colores disponibles para el marker
 */
public enum ColorMarker {
	
	/**
	 * DatabaseHelper writes these constant names verbatim into the color column, so renaming or
	 * removing one leaves stored rows unmatched.
	 */
	RED,
	
	MAGENTA,

	YELLOW, 
	
	AZURE, 
	 
	GREEN,
	
	CYAN, 
	
	BLUE,
	
	ORANGE,
	
	ROSE, 
	
	VIOLET; 
	

	/**
	 * @param color nombre que se busca entre los valores de ColorMarker
	 * @return devuelve el ColorMarker cuyo nombre coincide con el param color, o null si no hay ninguno
	 */
	public static ColorMarker getColorMarkerFromValue(String color){
	    List<ColorMarker> lista = Arrays.asList(ColorMarker.values());
	      for (ColorMarker t : lista) {
	         if (t.name().equals(color)) {
	           return t;
	        }
	     }
	   return null;
	}
}
