/*
 * Robolectric tests of the family-member screens. They cover listing an account's members, adding
 * one by scanning its watch IMEI, editing and deleting a member, the birthday wheels and the
 * form's field checks. Each test logs in with a phone number and the watch IMEIs its account
 * should own. It then drives the list, scanner, add form and the photo, role and date pickers
 * through WatchRun's helpers, handing each picker's result back with answer. Server state is
 * checked through call with the stored auth key, not only through what the screens show.
 */
package com.belvavex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.QR_CodeScan.MipcaActivityCapture;
import com.belvavex.watch.Childactivity.Add_Family_member_infoActivity;
import com.belvavex.watch.Childactivity.Select_Member_Activity;
import com.belvavex.watch.Childactivity.Select_Photo_Activity;
import com.belvavex.watch.Utils.EbelterWatchConstants;
import com.belvavex.watch.activity.Family_member_infoActivity;
import com.belvavex.watch.activity.Main_FamilyMemberActivity;
import com.belvavex.watch.activity.SelectDateActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import kankan.wheel.widget.WheelView;

@RunWith(RobolectricTestRunner.class)
public class FamilyTest extends WatchRun {
	/**
	 * Two watch IMEIs shared by the tests. Their watch phones are expected to read 13900000001 for
	 * FIRST and 13900000002 for SECOND.
	 */
	private static final String FIRST = "862950000000001", SECOND = "862950000000002";

	/**
	 * Logs in with an account that owns the given watches, then opens the family list with an
	 * empty intent.
	 */
	private static Main_FamilyMemberActivity members(String mobile, String... imeis) throws Exception {
		logIn(mobile, imeis);
		return open(Main_FamilyMemberActivity.class, new Intent());
	}

	private static ListView list(Activity screen, int rows) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.family_user_list);
		// Waits for both the adapter count and the inflated rows, because rows are read by child
		// index right after. An adapter can be filled before layout creates its children.
		waitUntil(() -> list.getAdapter().getCount() == rows && list.getChildCount() == rows);
		return list;
	}


	/** Types into a number dialog that a row opens and confirms it. */
	private static void dialog(Activity screen, int row, String value) throws Exception {
		click(screen, row);
		// The latest alert dialog is the one the row just opened. Its custom view is the EditText
		// that takes the number.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(value);
		// In these dialogs the negative button confirms, as it also does for the level dialog
		// below.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
	}

	private static Add_Family_member_infoActivity scan(Main_FamilyMemberActivity list, String imei) throws Exception {
		click(list, R.id.family_add_user_icon);
		Intent scanning = next(list);
		assertEquals(MipcaActivityCapture.class.getName(), scanning.getComponent().getClassName());
		MipcaActivityCapture scanner = open(MipcaActivityCapture.class, scanning);
		// The scanner's views are found by position: the EditText is child 0 of the first group,
		// and its sibling at index 1 is the view clicked to submit the typed code. A change to the
		// scanner's layout breaks this lookup.
		EditText code = (EditText) ((android.view.ViewGroup) ((android.view.ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		code.setText(imei);
		((android.view.ViewGroup) code.getParent()).getChildAt(1).performClick();
		// answer returns the scanner's result to the list screen, which must then start the add
		// form.
		answer(list, scanning, scanner);
		return open(Add_Family_member_infoActivity.class, next(list));
	}

	@Test
	public void listShowsTheAccountsMembersAndTheGuideWhenEmpty() throws Exception {
		ListView rows = list(members("13833330001", FIRST, SECOND), 2);
		assertEquals("爸爸", text(rows.getChildAt(0), R.id.family_user_identity));
		assertEquals(SECOND, text(rows.getChildAt(1), R.id.family_watch_imei_v));
		assertEquals("13900000002", text(rows.getChildAt(1), R.id.family_user_phone_v));
		// An account with no watches gets no rows. Instead a guide image is added as the second
		// child of the FrameLayout above the list.
		Main_FamilyMemberActivity empty = members("13833330002");
		FrameLayout frame = (FrameLayout) empty.findViewById(R.id.family_layout).getParent();
		waitUntil(() -> frame.getChildCount() == 2);
		assertTrue(frame.getChildAt(1) instanceof ImageView);
	}

	@Test
	public void addAMemberByScanningItsWatch() throws Exception {
		Main_FamilyMemberActivity list = members("13833330003");
		Add_Family_member_infoActivity form = scan(list, FIRST);
		// The watch phone reaches the form asynchronously, so the test waits for it before
		// touching other fields.
		waitUntil(() -> text(form.getWindow().getDecorView(), R.id.family_info_watch_phone_v).equals("13900000001"));
		click(form, R.id.family_info_userimage_layout);
		Intent photo = next(form);
		Select_Photo_Activity photos = open(Select_Photo_Activity.class, photo);
		click(photos, R.id.btn_pick_photo);
		Intent picking = next(photos);
		// A 400x300 PNG is registered as the content behind the picked URI, so the form has a real
		// image to decode.
		Uri picked = Uri.parse("content://media/external/images/media/7");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(form.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
		// The picker's OK result goes to the photo screen. That screen passes the intent on under
		// result code 1, which answer then delivers to the form.
		shadowOf(photos).receiveResult(picking, Activity.RESULT_OK, new Intent().setData(picked));
		answer(form, photo, photos);
		// A decoded image must leave a BitmapDrawable in the avatar view.
		assertTrue(((ImageView) form.findViewById(R.id.family_info_user_image_i)).getDrawable() instanceof BitmapDrawable);
		click(form, R.id.family_info_userroles_layout);
		Intent role = next(form);
		Select_Member_Activity roles = open(Select_Member_Activity.class, role);
		click(roles, R.id.roles_mama_layout);
		// The role is chosen first; the back icon then returns it to the form.
		click(roles, R.id.roles_back_icon);
		answer(form, role, roles);
		birthday(form, 1965, 9, 26);
		dialog(form, R.id.sg, "165");
		dialog(form, R.id.tizhong, "58");
		// The sports-level dialog holds radio buttons. Choosing radio1 here must reach the server
		// as profession 2, as asserted below.
		click(form, R.id.yundongjibie);
		AlertDialog level = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((RadioButton) shadowOf(level).getView().findViewById(R.id.radio1)).setChecked(true);
		level.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		type(form, R.id.family_info_user_name_v, "韩梅");
		type(form, R.id.family_info_user_email_v, "han.mei@example.com");
		type(form, R.id.family_info_EmergencyContact1_phone_v, "13811112222");
		click(form, R.id.family_info_complete);
		waitForToast("更新成功");
		ListView rows = list(open(Main_FamilyMemberActivity.class, next(form)), 1);
		assertEquals("妈妈", text(rows.getChildAt(0), R.id.family_user_identity));
		// The member's userId comes from the list request and is used to fetch its full record.
		JSONObject member = call("10", "08", "01", authkey(), new JSONObject()).getJSONArray("resultMessage").getJSONObject(0);
		JSONObject record = call("10", "09", "01", authkey(), new JSONObject().put("userId", member.getString("userId")))
				.getJSONObject("resultMessage");
		assertEquals(2, record.getInt("profession"));
		assertEquals(165.0, record.getDouble("height"), 0);
		// The uploaded photo must come back as an http URL. The birthday is sent with no zero
		// padding, as 1965-9-26.
		assertTrue(record.getString("picture").startsWith("http://"));
		assertEquals("1965-9-26", record.getString("birthday"));
	}

	@Test
	public void birthdayWheelsShowTheThirtyFirstAndKeepADayInsideItsMonth() throws Exception {
		// Both date screens, one per package, get the same checks. The extra they read is spelled
		// birtyday.
		for (Class<? extends Activity> screen : new Class[] { SelectDateActivity.class, com.belvavex.watch.Childactivity.SelectDateActivity.class }) {
			Activity date = open(screen, new Intent().putExtra("birtyday", "1970-08-31"));
			// Items count from 0, so item 30 is the 31st. The wheel must offer 31 days for August.
			assertEquals(30, ((WheelView) date.findViewById(R.id.day)).getCurrentItem());
			// turn sets an absolute index, so 1 is February. 1970 is not a leap year, so the
			// chosen 31st is clamped to 28, giving 1970-2-28.
			turn((WheelView) date.findViewById(R.id.month), 1);
			click(date, R.id.family_menu_bar);
			assertEquals("1970-2-28", shadowOf(date).getResultIntent().getStringExtra("birthday"));
		}
	}

	@Test
	public void detailOfAMemberTheServerDoesNotKnowStillChecksTheForm() throws Exception {
		logIn("13833330006", FIRST);
		// An unknown userid makes the detail load fail with the parse-error toast. The form must
		// still validate on submit and ask for the role first.
		Family_member_infoActivity info = open(Family_member_infoActivity.class, new Intent().putExtra("userid", "999999"));
		waitForToast("解析数据发生错误,请检查网络是否可用....");
		click(info, R.id.family_info_complete);
		waitForToast("家庭角色不能为空");
	}

	/** Picks a birthday on the screen that the form's birthday row opens, turning year, month and day. */
	private static void birthday(Activity form, int year, int month, int day) throws Exception {
		click(form, R.id.family_info_userbirthday_layout);
		Intent picking = next(form);
		SelectDateActivity date = open(SelectDateActivity.class, picking);
		// Wheel indexes count from 1900, January and the 1st. Each value is turned to its offset:
		// 1965 gives 65, September 8, and the 26th 25.
		turn((WheelView) date.findViewById(R.id.year), year - 1900);
		turn((WheelView) date.findViewById(R.id.month), month - 1);
		turn((WheelView) date.findViewById(R.id.day), day - 1);
		click(date, R.id.family_menu_bar);
		answer(form, picking, date);
	}

	private static String authkey() {
		return EbelterWatchConstants.authkey;
	}

	@Test
	public void formChecksRefuseMissingAndMalformedFields() throws Exception {
		Main_FamilyMemberActivity list = members("13833330004", FIRST);
		// An IMEI the server does not know must be refused, and the add form must close.
		Add_Family_member_infoActivity unknown = scan(list, "862950000009999");
		waitForToast("手表不存在");
		assertTrue(unknown.isFinishing());
		// Scanning FIRST again is refused, because this account already linked that watch.
		scan(list, FIRST);
		waitForToast("手表已被该账号关联过");
		Add_Family_member_infoActivity form = scan(list, SECOND);
		waitUntil(() -> text(form.getWindow().getDecorView(), R.id.family_info_watch_phone_v).equals("13900000002"));
		// Role and birthday are typed straight into their fields, skipping the pickers, so that
		// the email and contact checks are reached.
		type(form, R.id.family_info_roles_v, "爸爸");
		type(form, R.id.family_info_user_birthday_v, "1960-05-01");
		type(form, R.id.family_info_user_name_v, "李雷");
		type(form, R.id.family_info_user_email_v, "li.lei@example");
		click(form, R.id.family_info_complete);
		waitForToast("请输入正确的邮箱");
		type(form, R.id.family_info_user_email_v, "li.lei@example.com");
		click(form, R.id.family_info_complete);
		waitForToast("紧急联系人必须填写一个");
		// The Childactivity date screen shows the age computed for a birthday. For this one the
		// label must read at least 66.
		com.belvavex.watch.Childactivity.SelectDateActivity age = open(com.belvavex.watch.Childactivity.SelectDateActivity.class,
				new Intent().putExtra("birtyday", "1960-05-01"));
		assertTrue(Integer.parseInt(text(age.getWindow().getDecorView(), R.id.family_info_user_age)) >= 66);
		// 401 is outside the 10 to 400 weight range, so the value is refused and the weight label
		// stays empty.
		dialog(form, R.id.tizhong, "401");
		waitForToast("体重范围在(10-400)之间，请重新输入");
		assertEquals("", text(form.getWindow().getDecorView(), R.id.tizhongs));
	}

	@Test
	public void memberDetailShowsUpdatesAndDeletes() throws Exception {
		ListView rows = list(members("13833330005", FIRST, SECOND), 2);
		Main_FamilyMemberActivity list = (Main_FamilyMemberActivity) rows.getContext();
		// Clicking the first row must open the detail screen with that member's userid extra,
		// which is reused below to fetch the record.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent detail = next(list);
		Family_member_infoActivity info = open(Family_member_infoActivity.class, detail);
		waitUntil(() -> text(info.getWindow().getDecorView(), R.id.family_info_roles_v).equals("爸爸"));
		// Height is shown as a double with one decimal, 170.0, not as the bare integer.
		assertEquals("170.0", text(info.getWindow().getDecorView(), R.id.sgs));
		type(info, R.id.family_info_roles_v, "爷爷");
		birthday(info, 1970, 8, 31);
		type(info, R.id.family_info_user_email_v, "li.lei@example.com");
		type(info, R.id.family_info_EmergencyContact1_phone_v, "13811112222");
		click(info, R.id.family_info_complete);
		waitForToast("更新成功");
		JSONObject record = call("10", "09", "01", authkey(), new JSONObject().put("userId", detail.getStringExtra("userid")))
				.getJSONObject("resultMessage");
		assertEquals("爷爷", record.getString("familyRole"));
		assertEquals("1970-8-31", record.getString("birthday"));
		// Deleting returns to a list that must now hold only SECOND's row.
		click(info, R.id.delete_family_member);
		waitForToast("删除成功");
		ListView left = list(open(Main_FamilyMemberActivity.class, next(info)), 1);
		assertEquals(SECOND, text(left.getChildAt(0), R.id.family_watch_imei_v));
	}
}
