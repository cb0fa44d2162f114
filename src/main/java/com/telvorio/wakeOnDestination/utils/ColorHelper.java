/*
 * Converts a color name, matched exactly and case-sensitively against the ColorMarker constant
 * names, into one of three forms: a Google Maps marker hue, a semi-transparent color resource or
 * an opaque one. All three static methods run the same ten-way comparison chain. Each falls back
 * to a fixed default when the name is null or matches nothing, so a new ColorMarker constant needs
 * a branch added to each method.
 */
package com.telvorio.wakeOnDestination.utils;

import android.content.res.Resources;

import com.telvorio.wakeOnDestination.R;
import com.telvorio.wakeOnDestination.model.ColorMarker;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public class ColorHelper {
    
	/**
	 * Returns a BitmapDescriptorFactory hue in degrees for tinting a marker; for example "BLUE"
	 * yields HUE_BLUE (240), while "blue" matches nothing and yields 0.
	 */
	public static float colorMarker(String color) {
		// 0.0f equals HUE_RED, so a null or unknown name produces the same hue as "RED".
		float hue = 0.0f;
		if (color != null) {
			if (color.equals(ColorMarker.YELLOW.name()))
				hue = BitmapDescriptorFactory.HUE_YELLOW;
			else if (color.equals(ColorMarker.AZURE.name()))
				hue = BitmapDescriptorFactory.HUE_AZURE;
			else if (color.equals(ColorMarker.CYAN.name()))
				hue = BitmapDescriptorFactory.HUE_CYAN;
			else if (color.equals(ColorMarker.BLUE.name()))
				hue = BitmapDescriptorFactory.HUE_BLUE;
			else if (color.equals(ColorMarker.MAGENTA.name()))
				hue = BitmapDescriptorFactory.HUE_MAGENTA;
			else if (color.equals(ColorMarker.ORANGE.name()))
				hue = BitmapDescriptorFactory.HUE_ORANGE;
			else if (color.equals(ColorMarker.RED.name()))
				hue = BitmapDescriptorFactory.HUE_RED;
			else if (color.equals(ColorMarker.ROSE.name()))
				hue = BitmapDescriptorFactory.HUE_ROSE;
			else if (color.equals(ColorMarker.GREEN.name()))
				hue = BitmapDescriptorFactory.HUE_GREEN;
			else if (color.equals(ColorMarker.VIOLET.name()))
				hue = BitmapDescriptorFactory.HUE_VIOLET;
		}
		return hue;
	}

	/**
	 * Looks up the semi-transparent resource variant of the named color; res must not be null,
	 * because the default is resolved before the name is checked.
	 */
	public static int colorTransparentFromSpinner(String color, Resources res) {
		// Null or unmatched names return this R.color.transparente_medio_oscurecido value; a
		// matching name overwrites it with its own resource.
		int color_marker = res.getColor(R.color.transparente_medio_oscurecido);
		if (color != null) {
			if (color.equals(ColorMarker.YELLOW.name()))
				color_marker = res.getColor(R.color.transparente_medio_amarillo);
			else if (color.equals(ColorMarker.AZURE.name()))
				color_marker = res.getColor(R.color.transparente_medio_azul_celeste);
			else if (color.equals(ColorMarker.CYAN.name()))
				color_marker = res.getColor(R.color.transparente_medio_azul_cyan);
			else if (color.equals(ColorMarker.BLUE.name()))
				color_marker = res.getColor(R.color.transparente_medio_azul);
			else if (color.equals(ColorMarker.MAGENTA.name()))
				color_marker = res.getColor(R.color.transparente_medio_magenta);
			else if (color.equals(ColorMarker.ORANGE.name()))
				color_marker = res.getColor(R.color.transparente_medio_naranja);
			else if (color.equals(ColorMarker.RED.name()))
				color_marker = res.getColor(R.color.transparente_medio_rojo);
			else if (color.equals(ColorMarker.ROSE.name()))
				color_marker = res.getColor(R.color.transparente_medio_rosa);
			else if (color.equals(ColorMarker.GREEN.name()))
				color_marker = res.getColor(R.color.transparente_medio_verde);
			else if (color.equals(ColorMarker.VIOLET.name()))
				color_marker = res.getColor(R.color.transparente_medio_violeta);
		}
		return color_marker;
	}

	/**
	 * Opaque counterpart of colorTransparentFromSpinner with the same name matching; null or
	 * unmatched names fall back to R.color.negro.
	 */
	public static int colorFromSpinner(String color, Resources res) {
		int color_marker = res.getColor(R.color.negro);
		if (color != null) {
			if (color.equals(ColorMarker.YELLOW.name()))
				color_marker = res.getColor(R.color.amarillo);
			else if (color.equals(ColorMarker.AZURE.name()))
				color_marker = res.getColor(R.color.azul_celeste);
			else if (color.equals(ColorMarker.CYAN.name()))
				color_marker = res.getColor(R.color.azul_cyan);
			else if (color.equals(ColorMarker.BLUE.name()))
				color_marker = res.getColor(R.color.azul);
			else if (color.equals(ColorMarker.MAGENTA.name()))
				color_marker = res.getColor(R.color.magenta);
			else if (color.equals(ColorMarker.ORANGE.name()))
				color_marker = res.getColor(R.color.naranja);
			else if (color.equals(ColorMarker.RED.name()))
				color_marker = res.getColor(R.color.rojo);
			else if (color.equals(ColorMarker.ROSE.name()))
				color_marker = res.getColor(R.color.rosa);
			else if (color.equals(ColorMarker.GREEN.name()))
				color_marker = res.getColor(R.color.verde);
			else if (color.equals(ColorMarker.VIOLET.name()))
				color_marker = res.getColor(R.color.violeta);
		}
		return color_marker;
	}

}
