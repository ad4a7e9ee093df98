package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's map controller. It keeps what the app sets (markers, centre, info
 * window, marker listener) for its MapView to draw and for a run to read back.
 */
public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView view;
	private final List<Marker> markers = new ArrayList<Marker>();
	private LatLng centre;
	private InfoWindow infoWindow;
	private OnMarkerClickListener markerClickListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	/** Only the normal type is drawn. */
	public void setMapType(int mapType) {
	}

	public Marker addOverlay(OverlayOptions options) {
		Marker marker = options.build();
		markers.add(marker);
		view.invalidate();
		return marker;
	}

	public void clear() {
		markers.clear();
		hideInfoWindow();
	}

	public void setMapStatus(MapStatusUpdate update) {
		centre = update.target;
		view.invalidate();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		hideInfoWindow();
		this.infoWindow = infoWindow;
		view.addView(infoWindow.view);
	}

	public void hideInfoWindow() {
		if (infoWindow != null) {
			view.removeView(infoWindow.view);
			infoWindow = null;
		}
		view.invalidate();
	}

	public List<Marker> getMarkers() {
		return markers;
	}

	public LatLng getCentre() {
		return centre;
	}

	public InfoWindow getInfoWindow() {
		return infoWindow;
	}

	/** What a tap on a marker does: tells the app's marker listener. */
	public boolean clickMarker(Marker marker) {
		return markerClickListener != null && markerClickListener.onMarkerClick(marker);
	}
}
