package com.telvorio.wakeOnDestination.utils;

import com.google.android.gms.maps.model.LatLng;

public class Utils {
    
	public static String getLatLngToString(LatLng latLng) {
		String position = null;
		if (latLng != null) {
			// Full double precision, with no rounding. A null position returns null.
			position = latLng.latitude + "," + latLng.longitude;
		}
		return position;
	}
	
	public static String getLatLngToString(LatLng latLng, int places) {
		String position = null;
		if (latLng != null) {
			position = Redondear(latLng.latitude, places) + "," + Redondear(latLng.longitude, places);
		}
		return position;
	}

	/**
	 * Función para redondear un double con un número indicado de decimales.
	 * 
	 * @param numero
	 *            Número con decimales para ser redondeado.
	 * @param decimales
	 *            Número de decimales.
	 * @return Número redondeado.
	 */
	public static double Redondear(double numero, int decimales) {
		// For example, Redondear(40.417325, 2) gives Math.round(4041.7325) = 4042, and 4042 / 100
		// = 40.42. Math.round rounds halves toward positive infinity.
		return Math.round(numero * Math.pow(10, decimales)) /
				Math.pow(10, decimales);
	}

}
