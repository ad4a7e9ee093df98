/*
 * Tests the home screen under Robolectric. home() logs in with one or more watch IMEIs and hands
 * the login reply to MainActivity as a JSON string in the json extra. Tests wait until the
 * temperature field shows the expected value, then check the other readings, the battery,
 * elevation, address and member-name fields. Switching members goes through the member picker
 * activity and a result with code 100, after which EbelterWatchConstants.imei and the readings
 * follow the chosen member. The menu tests check only the class or action of the next started
 * Intent, and check that exit finishes the activity.
 */
package com.belvavex.watch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belvavex.watch.Utils.EbelterWatchConstants;
import com.belvavex.watch.activity.MainActivity;
import com.belvavex.watch.activity.Main_remind_SettingActivity;
import com.belvavex.watch.activity.test;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends WatchRun {
	/**
	 * Two watch IMEIs: the first member is shown after login, and the second is the one picked
	 * when switching.
	 */
	private static final String FIRST = "862950000000001", SECOND = "862950000000002";

	private static MainActivity home(String mobile, String... imeis) throws Exception {
		return open(MainActivity.class, new Intent().putExtra("json", logIn(mobile, imeis).toString()));
	}

	@Test
	public void homePagesShowTheFirstMembersLatestReadings() throws Exception {
		MainActivity home = home("13822220001", FIRST, SECOND);
		View pages = home.getWindow().getDecorView();
		// Only the temperature is waited for, so the other readings are expected to be set by the
		// same update and are asserted without their own wait.
		waitUntil(() -> home.homepage.tp_v.getText().toString().equals("36.6"));
		assertEquals("121", home.homepage.sys_t.getText().toString());
		assertEquals("5.6", home.homepage.gc_v.getText().toString());
		assertEquals("98", home.homepage.ox_v.getText().toString());
		assertEquals("68.5", home.homepage.weight_v.getText().toString());
		assertEquals("85", text(pages, R.id.main_view_battery_v));
		assertEquals("52", text(pages, R.id.main_view_elevation_v));
		assertEquals("北京市西城区西长安街", text(pages, R.id.main_view_address_v));
		assertEquals("爸爸", text(pages, R.id.main_user_name));
		// Counts the live Volley cache dispatcher threads before and after two getLastData calls;
		// equal counts mean the repeated refreshes leave no extra dispatcher threads running.
		long queues = dispatchers();
		home.getLastData();
		home.getLastData();
		assertEquals(queues, dispatchers());
	}

	/**
	 * Scans every live thread in the process, so threads left over from earlier tests are counted
	 * too; only the difference across the calls means anything.
	 */
	private static long dispatchers() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.CacheDispatcher && t.isAlive()).count();
	}

	@Test
	public void aMemberWithNoReadingsShowsZeros() throws Exception {
		MainActivity home = home("13822220002", "862950000000003");
		// A member with no readings is expected to show the temperature formatted as 0.0, not left
		// blank.
		waitUntil(() -> home.homepage.tp_v.getText().toString().equals("0.0"));
		assertEquals("没有地理位置", text(home.getWindow().getDecorView(), R.id.main_view_address_v));
	}

	@Test
	public void switchingMemberShowsThatMembersReadings() throws Exception {
		MainActivity home = home("13822220003", FIRST, SECOND);
		waitUntil(() -> home.homepage.tp_v.getText().toString().equals("36.6"));
		click(home, R.id.check_userinfo_layout);
		// The Intent taken here is reused in receiveResult, so the picker's result is matched to
		// the request the home screen started.
		Intent pick = next(home);
		test members = open(test.class, pick);
		waitUntil(() -> ((android.widget.ListView) members.findViewById(R.id.family_user_list)).getChildCount() == 2);
		((android.widget.ListView) members.findViewById(R.id.family_user_list)).getChildAt(1).findViewById(R.id.ischeck).performClick();
		ShadowActivity picked = shadowOf(members);
		// The picker must set result code 100; receiveResult then passes that code and its result
		// Intent back to the home screen.
		assertEquals(100, picked.getResultCode());
		shadowOf(home).receiveResult(pick, 100, picked.getResultIntent());
		assertEquals("妈妈", text(home.getWindow().getDecorView(), R.id.main_user_name));
		// After the switch the global imei must hold the second IMEI, and the later readings for
		// that member are waited on below.
		assertEquals(SECOND, EbelterWatchConstants.imei);
		waitUntil(() -> home.homepage.tp_v.getText().toString().equals("38.2"));
		assertEquals("142", home.homepage.sys_t.getText().toString());
		assertEquals("40", text(home.getWindow().getDecorView(), R.id.main_view_battery_v));
		assertEquals("上海市黄浦区人民广场", text(home.getWindow().getDecorView(), R.id.main_view_address_v));
	}

	@Test
	public void aRecycledMemberRowPicksItsOwnMemberAndBackSlidesIn() throws Exception {
		MainActivity home = home("13822220006", FIRST, SECOND);
		click(home, R.id.check_userinfo_layout);
		test members = open(test.class, next(home));
		android.widget.ListView list = (android.widget.ListView) members.findViewById(R.id.family_user_list);
		waitUntil(() -> list.getChildCount() == 2);
		// Asks the adapter for row 1 while passing row 0's view as convertView, the way ListView
		// recycles rows. The click must still report the second member's imei, so the row's
		// listener has to follow the position it was last bound to.
		list.getAdapter().getView(1, list.getChildAt(0), list).findViewById(R.id.ischeck).performClick();
		assertEquals(SECOND, shadowOf(members).getResultIntent().getStringExtra("imei"));
		// A new picker opened with an empty Intent; clicking its menu bar is expected to set
		// slide_in_left as the pending enter animation.
		test again = open(test.class, new Intent());
		click(again, R.id.family_menu_bar);
		assertEquals(android.R.anim.slide_in_left, shadowOf(again).getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void reminderRowOpensTheRemindersScreen() throws Exception {
		MainActivity home = home("13822220004", FIRST);
		click(home, R.id.alarm_settings);
		assertEquals(Main_remind_SettingActivity.class.getName(), next(home).getComponent().getClassName());
	}

	@Test
	public void menuRowsOpenTheirScreensAndExitCloses() throws Exception {
		MainActivity home = home("13822220005", FIRST);
		waitUntil(() -> home.homepage.tp_v.getText().toString().equals("36.6"));
		// rows has seven entries and opened has six, and the loop stops at opened.length.
		// remote_calls is therefore clicked separately, because it starts a dial action rather
		// than a screen class.
		int[] rows = { R.id.history_data, R.id.track, R.id.message_center, R.id.household_member, R.id.main_location_view,
				R.id.setting_layout, R.id.remote_calls };
		String[] opened = { "activity.Main_HistoryDataActivity", "baiduMap.Main_track_Activity", "activity.Main_msg_Activity",
				"activity.Main_FamilyMemberActivity", "baiduMap.LocationActivity", "activity.Main_SettingActivity" };
		for (int i = 0; i < opened.length; i++) {
			click(home, rows[i]);
			assertEquals("com.belvavex.watch." + opened[i], next(home).getComponent().getClassName());
		}
		click(home, R.id.remote_calls);
		assertEquals(Intent.ACTION_DIAL, next(home).getAction());
		click(home, R.id.exit_account_layout);
		// Exit is checked only by waiting until the activity reports isFinishing.
		waitUntil(home::isFinishing);
	}
}
