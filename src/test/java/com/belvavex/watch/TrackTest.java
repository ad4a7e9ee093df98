/*
 * Drives the track and location map screens against the server that WatchRun starts, reading the
 * outcome from the map's markers and centre. Each track test logs in a fresh number with one watch
 * and opens the track screen. range opens the date dialog from the track icon, presses one range
 * button and waits until the map holds the expected number of markers. The watch 862950000000003
 * is expected to report no position.
 */
package com.belvavex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.belvavex.watch.activity.MainActivity;
import com.belvavex.watch.baiduMap.LocationActivity;
import com.belvavex.watch.baiduMap.Main_track_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import watchserver.WatchServer;

@RunWith(RobolectricTestRunner.class)
public class TrackTest extends WatchRun {

	private static Main_track_Activity track(String mobile, String imei) throws Exception {
		logIn(mobile, imei);
		return open(Main_track_Activity.class, new Intent());
	}

	private static BaiduMap map(Activity screen) {
		return ((MapView) screen.findViewById(R.id.bmapView)).getMap();
	}

	/**
	 * Returns as soon as the marker count equals markers. If the count never gets there, waitUntil
	 * fails the test after about ten seconds.
	 */
	private static void range(Main_track_Activity screen, int button, int markers) throws Exception {
		click(screen, R.id.map_track_icon);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(button).performClick();
		waitUntil(() -> map(screen).getMarkers().size() == markers);
	}

	@Test
	public void locateNowMovesTheMarkerToTheNewestPosition() throws Exception {
		Main_track_Activity screen = track("13866660001", "862950000000001");
		// Before any locate the centre latitude is 39.963175, and the wait below uses that same
		// value to detect the move.
		assertEquals(39.963175, map(screen).getCentre().latitude, 1e-6);
		click(screen, R.id.map_location_icon);
		waitForToast("定位成功...");
		waitUntil(() -> map(screen).getCentre().latitude != 39.963175);
		assertEquals(39.9087, map(screen).getMarkers().get(0).getPosition().latitude, 1e-4);
		// The new longitude is also stored as a float under location/o_lng. The default of 0 fails
		// the check if nothing was written.
		assertEquals(116.3975f, screen.getSharedPreferences("location", Context.MODE_PRIVATE).getFloat("o_lng", 0), 1e-4);
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification is expected after the locate.
		assertEquals(1, shadowOf(notifications).size());
	}

	@Test
	public void aWatchWithNoPositionGetsTheDefaultMarkerAndTheServersMessage() throws Exception {
		Main_track_Activity screen = track("13866660002", "862950000000003");
		click(screen, R.id.map_location_icon);
		waitForToast("定位失败，手表没有上传位置");
		// Even with no position reported, a single marker appears, at longitude 116.400244.
		assertEquals(1, map(screen).getMarkers().size());
		assertEquals(116.400244, map(screen).getMarkers().get(0).getPosition().longitude, 1e-6);
	}

	@Test
	public void eachRangeShowsExactlyItsPositions() throws Exception {
		Main_track_Activity screen = track("13866660003", "862950000000001");
		range(screen, R.id.map_date_today, 2);
		range(screen, R.id.map_date_yestoday, 1);
		assertEquals(39.9250, map(screen).getMarkers().get(0).getPosition().latitude, 1e-4);
		range(screen, R.id.map_date_weekbefore, 3);
		range(screen, R.id.map_date_monthbefore, 4);
		// Returning to today must bring the count down from 4 to 2, so each range replaces the
		// earlier markers instead of adding to them.
		range(screen, R.id.map_date_today, 2);
	}

	@Test
	public void aFailedLocateCanBeTriedAgainAndALateTrackAfterBackIsDropped() throws Exception {
		Main_track_Activity screen = track("13866660005", "862950000000001");
		server.stop();
		try {
			click(screen, R.id.map_location_icon);
			waitForToast("正在定位。。。。。");
			// Waits at least 500 ms, and then until the static Main_track_Activity.time reads 0.
			long refused = System.currentTimeMillis() + 500;
			waitUntil(() -> System.currentTimeMillis() > refused && Main_track_Activity.time == 0);
		} finally {
			server = WatchServer.start();
		}
		// Registers the account again with the restarted server before locating.
		logIn("13866660005", "862950000000001");
		click(screen, R.id.map_location_icon);
		waitForToast("定位成功...");
		click(screen, R.id.map_track_icon);
		ShadowDialog.getLatestDialog().findViewById(R.id.map_date_today).performClick();
		// Back is pressed right after today's track is requested. Waiting 1.5 s lets any reply
		// arrive, and the screen must still be finishing after it.
		screen.onBackPressed();
		long answered = System.currentTimeMillis() + 1500;
		waitUntil(() -> System.currentTimeMillis() > answered);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aTappedPointOfTodaysTrackShowsItsOwnAddress() throws Exception {
		Main_track_Activity screen = track("13866660004", "862950000000001");
		range(screen, R.id.map_date_today, 2);
		// Markers 1 and 0 of today's track must each toast their own address, checked in that
		// order.
		map(screen).clickMarker(map(screen).getMarkers().get(1));
		waitForToast("北京市西城区西长安街");
		map(screen).clickMarker(map(screen).getMarkers().get(0));
		waitForToast("北京市东城区东长安街");
	}

	@Test
	public void locationScreenCentresOnTheLastPosition() throws Exception {
		// Two static values on MainActivity are set before opening. The screen must then centre at
		// longitude 116.3975 and show one marker.
		MainActivity.jd = 39.9087;
		MainActivity.wd = 116.3975;
		LocationActivity screen = open(LocationActivity.class, new Intent());
		assertEquals(116.3975, map(screen).getCentre().longitude, 1e-6);
		assertEquals(1, map(screen).getMarkers().size());
		click(screen, R.id.location_back_image);
		assertTrue(screen.isFinishing());
	}
}
