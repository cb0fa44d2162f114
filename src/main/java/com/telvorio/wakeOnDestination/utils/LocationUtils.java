/*
 * Turns a coordinate into a single-line address with the platform Geocoder, asking for at most one
 * result.
 */
package com.telvorio.wakeOnDestination.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;

public class LocationUtils {

	/**
	 * Reverse geocoding of the point: the lines of the first address found, joined by ", ". An
	 * empty string when no address is found.
	 */
	public static String getAddressFromLatLng(Context context, double latitude, double longitude) throws IOException {
		StringBuilder address = new StringBuilder();
		// Throws IOException when the geocoding service cannot be reached, and the caller has to
		// handle it.
		List<Address> addresses = new Geocoder(context).getFromLocation(latitude, longitude, 1);
		if (addresses != null && !addresses.isEmpty()) {
			Address first = addresses.get(0);
			// The maximum line index is inclusive, hence <=. An address with lines A and B gives
			// "A, B", and one with no lines has index -1 and yields the empty string.
			for (int i = 0; i <= first.getMaxAddressLineIndex(); i++) {
				if (i > 0) {
					address.append(", ");
				}
				address.append(first.getAddressLine(i));
			}
		}
		return address.toString();
	}

}
