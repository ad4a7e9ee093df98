package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the map SDK's map view. No map tiles are fetched: it draws a plain map area
 * centred on the map's status, each marker's icon at its point and the info window above it.
 * A tap near a marker is passed to the marker listener.
 */
public class MapView extends FrameLayout {
	/** Pixels per degree: about five metres a pixel, a street-level view. */
	private static final double SCALE = 20000;
	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.clear();
	}

	private float x(LatLng point) {
		LatLng centre = map.getCentre() != null ? map.getCentre() : point;
		return (float) (getWidth() / 2 + (point.longitude - centre.longitude) * SCALE);
	}

	private float y(LatLng point) {
		LatLng centre = map.getCentre() != null ? map.getCentre() : point;
		return (float) (getHeight() / 2 - (point.latitude - centre.latitude) * SCALE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(232, 240, 225));
		for (Marker marker : map.getMarkers()) {
			Drawable icon = getResources().getDrawable(marker.icon.resourceId, null);
			int x = (int) x(marker.getPosition()), y = (int) y(marker.getPosition());
			int w = icon.getIntrinsicWidth() / 2, h = icon.getIntrinsicHeight() / 2;
			icon.setBounds(x - w, y - h, x + w, y + h);
			icon.draw(canvas);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		InfoWindow window = map.getInfoWindow();
		if (window != null) {
			int w = window.view.getMeasuredWidth(), h = window.view.getMeasuredHeight();
			int l = (int) x(window.position) - w / 2, t = (int) y(window.position) - h - 12 - window.yOffset;
			window.view.layout(l, t, l + w, t + h);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			for (Marker marker : map.getMarkers()) {
				if (Math.hypot(event.getX() - x(marker.getPosition()), event.getY() - y(marker.getPosition())) < 40) {
					return map.clickMarker(marker);
				}
			}
		}
		return true;
	}
}
