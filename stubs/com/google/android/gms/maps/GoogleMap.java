// Stand-in for Google Maps v2's GoogleMap: draws nothing, keeps the markers, circles, camera and
// listener it is given so that a run can read them.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng point);
	}

	private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	private final List<CircleOptions> circles = new ArrayList<CircleOptions>();
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
	private OnMapLongClickListener onMapLongClickListener;

	/** One plain map: there is no map type or location layer to switch. */
	public void setMapType(int type) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void clear() {
		markers.clear();
		circles.clear();
	}

	/**
	 * Returns void here, where the real method returns the added Marker.
	 */
	public void addMarker(MarkerOptions options) {
		markers.add(options);
	}

	/**
	 * Likewise void, where the real method returns a Circle.
	 */
	public void addCircle(CircleOptions options) {
		circles.add(options);
	}

	public void moveCamera(CameraUpdate update) {
		cameraPosition = update.position;
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		onMapLongClickListener = listener;
	}

	/** A long press at the map's centre: the listener gets the camera's target. */
	boolean longPress() {
		if (onMapLongClickListener == null) {
			return false;
		}
		onMapLongClickListener.onMapLongClick(cameraPosition.target);
		return true;
	}

	public List<MarkerOptions> getMarkers() {
		return markers;
	}

	public List<CircleOptions> getCircles() {
		return circles;
	}
}
