/*
 * Tests the reminder screens under Robolectric. Each test logs in with its own mobile number and
 * may add reminders directly with the add request, then opens the screens and checks both the list
 * rows and the server copy read back with the list request. Child screens are driven in a fixed
 * order: take the next started Intent, open the child with it, interact, then hand its result back
 * to the parent with answer. Wheels are set with turn before saving, and waits poll until rows or
 * texts reach the expected state.
 */
package com.belvavex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.belvavex.watch.Childactivity.AddRemindActivity;
import com.belvavex.watch.Childactivity.RemindTypeActivity;
import com.belvavex.watch.Childactivity.Remind_RepeatDateActivity;
import com.belvavex.watch.Childactivity.UpdateRemindActivity;
import com.belvavex.watch.Utils.EbelterWatchConstants;
import com.belvavex.watch.activity.Main_remind_SettingActivity;
import com.belvavex.watch.entity.Remind_info;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import kankan.wheel.widget.WheelView;

@RunWith(RobolectricTestRunner.class)
public class RemindTest extends WatchRun {

	/**
	 * The cycle is a comma-separated list of day numbers, and the time is unpadded, as in 8:30;
	 * the reminder goes to the member in the global imei.
	 */
	private static void add(String time, String cycle, int type) throws Exception {
		call("10", "16", "01", EbelterWatchConstants.authkey, new JSONObject().put("userId", EbelterWatchConstants.userId)
				.put("remindCycle", cycle).put("remindTime", time).put("remindTypeId", type).put("imei", EbelterWatchConstants.imei));
	}

	/**
	 * Returns the resultMessage array, the server copy of the user's reminders that the tests
	 * compare saves against.
	 */
	private static JSONArray reminds() throws Exception {
		return call("10", "13", "01", EbelterWatchConstants.authkey, new JSONObject().put("userId", EbelterWatchConstants.userId))
				.getJSONArray("resultMessage");
	}

	private static ListView list(Activity screen, int rows) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.main_remind_list_layout);
		// Both the adapter count and the laid-out children must equal rows, so a wait for 0 passes
		// only once an adapter is set and empty.
		waitUntil(() -> list.getAdapter().getCount() == rows && list.getChildCount() == rows);
		return list;
	}

	@Test
	public void listShowsTimeDaysTypeOfTheMembersReminders() throws Exception {
		logIn("13844440001", "862950000000001");
		add("8:30", "1,3,", 2);
		ListView rows = list(open(Main_remind_SettingActivity.class, new Intent()), 1);
		assertEquals("8:30", text(rows.getChildAt(0), R.id.main_remind_list_time_v));
		// Cycle "1,3," is expected to show as two day names, each followed by a space.
		assertEquals("周一 周三 ", text(rows.getChildAt(0), R.id.main_remind_list_day_v));
		assertEquals("测血压", text(rows.getChildAt(0), R.id.main_remind_list_type_v));
	}

	@Test
	public void addAReminderWithTypeDaysAndTime() throws Exception {
		logIn("13844440002", "862950000000001");
		Main_remind_SettingActivity reminders = open(Main_remind_SettingActivity.class, new Intent());
		// Waiting for the empty list before clicking add means the first load has finished, so the
		// later count of 1 comes from the new reminder.
		list(reminders, 0);
		click(reminders, R.id.main_remind_addmind_icon);
		Intent adding = next(reminders);
		AddRemindActivity form = open(AddRemindActivity.class, adding);
		click(form, R.id.main_remind_type_layout);
		Intent typing = next(form);
		RemindTypeActivity types = open(RemindTypeActivity.class, typing);
		click(types, R.id.main_add_remind_glu_measure_layout);
		// The type is returned by clicking the glucose row and then the back icon; answer then
		// delivers the type screen's result to the form under the typing Intent.
		click(types, R.id.drug_back_icon);
		answer(form, typing, types);
		waitUntil(() -> text(form.getWindow().getDecorView(), R.id.main_remind_type_v).equals("测血糖"));
		click(form, R.id.main_remind_repeat_layout);
		Intent days = next(form);
		Remind_RepeatDateActivity repeat = open(Remind_RepeatDateActivity.class, days);
		// Only Wednesday and Friday are clicked, yet the expected summary also holds Monday, so
		// the repeat screen is expected to start with Monday already selected.
		click(repeat, R.id.main_remind_repeat_date_wednesday_layout);
		click(repeat, R.id.main_remind_repeat_date_friday_layout);
		click(repeat, R.id.remind_repeat_back_icon);
		answer(form, days, repeat);
		waitUntil(() -> text(form.getWindow().getDecorView(), R.id.main_remind_repeat_v).equals("周一周三周五"));
		// Each wheel index equals its value: hour index 7 and minute index 45 give 7:45, shown in
		// the list with an unpadded hour.
		turn((WheelView) form.findViewById(R.id.hours), 7);
		turn((WheelView) form.findViewById(R.id.minute), 45);
		click(form, R.id.main_remind_save);
		waitForToast("添加提醒成功");
		// The form's result goes back to the reminder list under the adding Intent, and the list
		// is expected to reload to one row.
		answer(reminders, adding, form);
		ListView rows = list(reminders, 1);
		assertEquals("7:45", text(rows.getChildAt(0), R.id.main_remind_list_time_v));
		assertEquals("周一 周三 周五 ", text(rows.getChildAt(0), R.id.main_remind_list_day_v));
		assertEquals("测血糖", text(rows.getChildAt(0), R.id.main_remind_list_type_v));
	}

	@Test
	public void aReminderSavedWithoutTurningTheWheelsKeepsTheOpeningTime() throws Exception {
		logIn("13844440006", "862950000000001");
		AddRemindActivity form = open(AddRemindActivity.class, new Intent());
		// Both wheel indexes are zero-padded, so items 9 and 5 would give 09:05; a save without
		// turning the wheels must store that padded form.
		String opened = String.format("%02d:%02d", ((WheelView) form.findViewById(R.id.hours)).getCurrentItem(),
				((WheelView) form.findViewById(R.id.minute)).getCurrentItem());
		click(form, R.id.main_remind_save);
		waitForToast("添加提醒成功");
		assertEquals(opened, reminds().getJSONObject(0).getString("remindTime"));
	}

	@Test
	public void updateAReminder() throws Exception {
		logIn("13844440003", "862950000000001");
		add("8:30", "1", 4);
		Main_remind_SettingActivity reminders = open(Main_remind_SettingActivity.class, new Intent());
		ListView rows = list(reminders, 1);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		// The row click must start the update screen for a result; a non-negative request code
		// shows this.
		ShadowActivity.IntentForResult updating = shadowOf(reminders).getNextStartedActivityForResult();
		assertTrue("started for its result", updating.requestCode >= 0);
		UpdateRemindActivity form = open(UpdateRemindActivity.class, updating.intent);
		// Waiting for the type label means the form has loaded the reminder with type id 4 before
		// the hour wheel is turned.
		waitUntil(() -> text(form.getWindow().getDecorView(), R.id.main_remind_type_v).equals("测体温"));
		assertEquals("修改提醒", text(form.getWindow().getDecorView(), R.id.update_remind_title));
		// Only the hour changes: 8:30 with hour 21 becomes 21:30, and the type id stays 4.
		turn((WheelView) form.findViewById(R.id.hours), 21);
		click(form, R.id.main_remind_save);
		waitForToast("修改提醒成功");
		JSONObject saved = reminds().getJSONObject(0);
		assertEquals("21:30", saved.getString("remindTime"));
		assertEquals(4, saved.getInt("remindTypeId"));
		answer(reminders, updating.intent, form);
		// Reuses the earlier rows reference; the wait passes once that list redraws its first row
		// after the result.
		waitUntil(() -> text(rows.getChildAt(0), R.id.main_remind_list_time_v).equals("21:30"));
	}

	@Test
	public void theRowSwitchIsSaved() throws Exception {
		logIn("13844440005", "862950000000001");
		add("8:30", "1", 1);
		ListView rows = list(open(Main_remind_SettingActivity.class, new Intent()), 1);
		// The switch click is expected to store on_off 0, so the server copy is polled until the
		// save shows up.
		rows.getChildAt(0).findViewById(R.id.main_remind_list_button_v_).performClick();
		waitUntil(() -> reminds().getJSONObject(0).getInt("on_off") == 0);
		ListView again = list(open(Main_remind_SettingActivity.class, new Intent()), 1);
		// getOnOff returns a String, so the reopened screen's item must hold "0".
		assertEquals("0", ((Remind_info) again.getAdapter().getItem(0)).getOnOff());
	}

	@Test
	public void longPressDeletesAReminder() throws Exception {
		logIn("13844440004", "862950000000001");
		add("8:30", "1", 1);
		add("20:00", "7", 6);
		ListView rows = list(open(Main_remind_SettingActivity.class, new Intent()), 2);
		// Long-presses the first row, the 8:30 reminder; confirming should leave 20:00 as the only
		// row and the only server entry.
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("提醒删除成功");
		// The screen was opened inline without a variable, so it is reached through the row's
		// context.
		ListView left = list((Activity) rows.getContext(), 1);
		assertEquals("20:00", text(left.getChildAt(0), R.id.main_remind_list_time_v));
		assertEquals(1, reminds().length());
	}
}
