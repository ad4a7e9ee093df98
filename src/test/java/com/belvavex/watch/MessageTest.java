/*
 * Tests the message center under Robolectric using broadcasts shaped like the push SDK's. push()
 * wraps a dataType and a data object with a user id into a JSON payload and sends it as the
 * byte-array payload extra of a PushManager.ACTION broadcast. center() opens a new
 * Main_msg_Activity each time and waits for an exact row count, so reopening also checks what was
 * stored, not only what a live list shows. Settings are written straight into SharedPreferences
 * files whose single key has the same name as the file, and notifications are counted through the
 * shadow NotificationManager.
 */
package com.belvavex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavex.watch.activity.Main_UserLoginActivity;
import com.belvavex.watch.activity.Main_msg_Activity;
import com.igexin.sdk.PushManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MessageTest {

	/** Delivers a message as the push SDK does. */
	private static void push(int dataType, JSONObject data) throws Exception {
		String payload = new JSONObject().put("userId", "1000").put("dataType", dataType).put("data", data).toString();
		// Setting the package limits the broadcast to receivers inside the app's own package.
		Intent intent = new Intent(PushManager.ACTION).setPackage("com.belvavex.watch").putExtra("action", 10001)
				.putExtra("payload", payload.getBytes("UTF-8"));
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		// The condition is already true, so this call is used only for whatever pending work
		// waitUntil processes before it checks.
		WatchRun.waitUntil(() -> true);
	}

	private static void setting(String file, int value) {
		// commit writes synchronously, so the value is in place before the next screen reads it;
		// for example, file exception gets key exception set to 2.
		RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(file, value).commit();
	}

	private static ListView center(int rows) throws Exception {
		// Each call builds a new activity, so a second call reads the stored messages again rather
		// than reusing a list.
		ListView list = (ListView) Robolectric.buildActivity(Main_msg_Activity.class).setup().get().findViewById(R.id.listview_date);
		WatchRun.waitUntil(() -> list.getChildCount() == rows);
		return list;
	}

	private static int notifications() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).size();
	}

	@Test
	public void pushedReadingsAreStoredAndListed() throws Exception {
		push(1, new JSONObject().put("temperature", "38.2").put("testTime", "2026-12-16 08:00:00"));
		push(2, new JSONObject().put("so2", "97").put("testTime", "2026-12-16 08:05:00"));
		push(4, new JSONObject().put("systolic", "128").put("diastolic", "84").put("heartRateValue", "76").put("testTime", "2026-12-16 08:10:00"));
		// The SOS push carries an empty data object but still becomes a row; it is the fourth row,
		// and its first child shows SOS.
		push(6, new JSONObject());
		push(7, new JSONObject().put("address", "北京市东城区东长安街").put("o_lat", "39.9151").put("o_lng", "116.4039").put("testTime", "2026-12-16 08:15:00"));
		// Five pushes give five rows in push order, from temperature at index 0 to the location at
		// index 4.
		ListView list = center(5);
		assertEquals("38.2℃", WatchRun.text(list.getChildAt(0), R.id.msg_item5_temperature));
		assertEquals("97", WatchRun.text(list.getChildAt(1), R.id.xueyang_values));
		assertEquals("128", WatchRun.text(list.getChildAt(2), R.id.sousya));
		assertEquals("SOS", ((TextView) ((ViewGroup) list.getChildAt(3)).getChildAt(0)).getText().toString());
		assertEquals("北京市东城区东长安街", WatchRun.text(list.getChildAt(4), R.id.weizhi));
	}

	@Test
	public void outOfRangeValuesAreRedOnlyWithExceptionsOn() throws Exception {
		push(1, new JSONObject().put("temperature", "38.2").put("testTime", "2026-12-16 08:00:00"));
		push(1, new JSONObject().put("temperature", "36.5").put("testTime", "2026-12-16 09:00:00"));
		TextView high = (TextView) center(2).getChildAt(0).findViewById(R.id.msg_item5_temperature);
		// Before any exception setting is written, even 38.2 is not drawn in opaque red.
		assertNotEquals(0xffff0000, high.getCurrentTextColor());
		// center opens a new screen after this write, so the rows are built with exception set to
		// 2: 38.2 turns red and 36.5 does not.
		setting("exception", 2);
		ListView list = center(2);
		assertEquals(0xffff0000, ((TextView) list.getChildAt(0).findViewById(R.id.msg_item5_temperature)).getCurrentTextColor());
		assertNotEquals(0xffff0000, ((TextView) list.getChildAt(1).findViewById(R.id.msg_item5_temperature)).getCurrentTextColor());
	}

	@Test
	public void longPressDeletesAMessageOfAnyKindForGood() throws Exception {
		push(1, new JSONObject().put("temperature", "38.2").put("testTime", "2026-12-16 08:00:00"));
		push(2, new JSONObject().put("so2", "92").put("testTime", "2026-12-16 08:05:00"));
		push(3, new JSONObject().put("bloodsugar", "11.2").put("testTime", "2026-12-16 08:10:00"));
		push(8, new JSONObject().put("power", "20").put("power_testTime", "2026-12-16 08:15:00"));
		ListView list = center(4);
		// Long-clicks position 1, the oximetry message, and confirms the dialog; the list drops to
		// 3 rows and the glucose message moves up to index 1.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		WatchRun.waitUntil(() -> list.getChildCount() == 3);
		assertEquals("11.2mmol/L", WatchRun.text(list.getChildAt(1), R.id.xuetang_values));
		// A new screen showing the same three rows shows that the deletion reached storage, not
		// just the adapter.
		ListView reopened = center(3);
		assertEquals("38.2℃", WatchRun.text(reopened.getChildAt(0), R.id.msg_item5_temperature));
		assertEquals("11.2mmol/L", WatchRun.text(reopened.getChildAt(1), R.id.xuetang_values));
		assertEquals("20", WatchRun.text(reopened.getChildAt(2), R.id.power_values));
	}

	@Test
	public void notificationOnlyWithTheNormalReminderOnAndClientIdHandedOn() throws Exception {
		push(8, new JSONObject().put("power", "20").put("power_testTime", "2026-12-16 08:00:00"));
		// With the normal reminder setting unset, the first battery push posts no notification;
		// once it is set to 2, the next push posts exactly one.
		assertEquals(0, notifications());
		setting("setting_normal_to_remind_b", 2);
		push(8, new JSONObject().put("power", "19").put("power_testTime", "2026-12-16 08:30:00"));
		assertEquals(1, notifications());
		// Only the length of the client id is checked: it must be 32 characters.
		assertEquals(32, Main_UserLoginActivity.CID.length());
	}
}
