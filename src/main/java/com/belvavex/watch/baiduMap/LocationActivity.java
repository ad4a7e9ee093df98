/*
 * Shows one marker on a map at the coordinates held in MainActivity's static jd and wd fields, and
 * centres the view there. A back image closes the screen with a transition. The coordinates are
 * read once in onCreate, so later changes to those fields do not move the marker.
 */
package com.belvavex.watch.baiduMap;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.belvavex.watch.R;
import com.belvavex.watch.activity.MainActivity;
import com.belvavex.watch.animation.Activity_Animation;

/**
 * 手表位置: 地图以手表最近一次上传的位置为中心
 */
public class LocationActivity extends Activity {
	MapView mMapView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is initialised with the application context before setContentView inflates
		// the layout that holds the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_location);
		mMapView = (MapView) findViewById(R.id.bmapView);
		BaiduMap mBaiduMap = mMapView.getMap();
		// 最新数据里的o_lat存在jd, o_lng存在wd
		LatLng point = new LatLng(MainActivity.jd, MainActivity.wd);
		mBaiduMap.addOverlay(new MarkerOptions().position(point)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)));
		// Centring uses the same point as the marker, so the marker opens in the middle of the
		// view at the map's default zoom.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
		findViewById(R.id.location_back_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Activity_Animation.animationLR(LocationActivity.this);
			}
		});
	}
}
