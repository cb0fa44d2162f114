// Stand-in for Google Maps v2's UiSettings: there are no gestures or controls to set here.
package com.google.android.gms.maps;

public final class UiSettings {
	public void setAllGesturesEnabled(boolean enabled) {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}
}
