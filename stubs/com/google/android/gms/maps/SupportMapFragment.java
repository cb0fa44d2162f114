// Stand-in for Google Maps v2's SupportMapFragment (no Google Play services here): a view of one
// plain light green colour where the map would be, holding one GoogleMap that keeps what is drawn
// on it. A long press on the view is a long press on the map at the camera's target.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new View(getActivity());
		view.setBackgroundColor(0xFFCDE6C0);
		view.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				return map.longPress();
			}
		});
		return view;
	}

	/**
	 * Never null here; the real getMap() can return null when the map is not ready.
	 */
	public final GoogleMap getMap() {
		return map;
	}
}
