/*
 * Formats a Date with a SimpleDateFormat pattern, defaulting to dd/MM/yyyy, and returns an empty
 * string for a null date.
 */
package com.telvorio.wakeOnDestination.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelper {
	
	public static String getFormattedDate(Date dateValue, String pattern) {
		String resp = "";
		if (dateValue != null) {
			Calendar calendarCompra = Calendar.getInstance();
			calendarCompra.setTime(dateValue);
			if (pattern == null) {
				pattern = "dd/MM/yyyy";
			}
			// An invalid pattern throws here, outside the try, so it reaches the caller.
			SimpleDateFormat formatCompra = new SimpleDateFormat(pattern);
			try {
				resp = formatCompra.format(calendarCompra.getTime());
			} catch (Exception e) {
				// Error al aplicar el patrón a la fecha
				Log.d(Constants.DEBUG_TAG, "error al aplicar el patrón a la fecha");
			}
		}
		return resp;
	}

}
