/*
 * Builds map circle options from a centre, a radius in metres and fill and stroke styling, all in
 * one chained call.
 */
package com.telvorio.wakeOnDestination.utils;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;

public class MathHelper {

	/**
	 * Circle of the given radius in metres round center, filled and outlined in the given colours.
	 */
	public static CircleOptions generateCircleOptions(LatLng center, int radius, int fillColor, int strokeColor, int strokeWidth) {
		// The int radius widens to the double that CircleOptions takes, and no range check is
		// made.
		return new CircleOptions().center(center).radius(radius).fillColor(fillColor)
				.strokeColor(strokeColor).strokeWidth(strokeWidth);
	}

}
