// Stand-in for Google Maps v2's BitmapDescriptorFactory: the documented marker hues.
package com.google.android.gms.maps.model;

/**
 * Names marker hues in degrees; defaultMarker wraps any given hue in a descriptor.
 */
public final class BitmapDescriptorFactory {
	public static final float HUE_RED = 0.0f;
	public static final float HUE_ORANGE = 30.0f;
	public static final float HUE_YELLOW = 60.0f;
	public static final float HUE_GREEN = 120.0f;
	public static final float HUE_CYAN = 180.0f;
	public static final float HUE_AZURE = 210.0f;
	public static final float HUE_BLUE = 240.0f;
	public static final float HUE_VIOLET = 270.0f;
	public static final float HUE_MAGENTA = 300.0f;
	public static final float HUE_ROSE = 330.0f;

	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor(hue);
	}
}
