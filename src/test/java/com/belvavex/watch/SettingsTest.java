/*
 * Drives the settings screen and the screens it leads to under Robolectric, against the server
 * that WatchRun starts for the class. Each test registers its own phone number through settings,
 * which logs in with two watches and builds a fresh settings screen. Choices go through the dialog
 * a row opens (choose). They are then checked on the screen, in shared preferences, in a second
 * screen opened afterwards, or in a toast. Tests that stop the server restart it in finally,
 * because the class shares one static server that stopServer and the remaining tests still use.
 */
package com.belvavex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;

import com.belvavex.watch.Childactivity.Drug_ColorsActivity;
import com.belvavex.watch.Childactivity.Drug_NamesActivity;
import com.belvavex.watch.Childactivity.Drug_UnitsActivity;
import com.belvavex.watch.Childactivity.Main_SwitchAccountActivity;
import com.belvavex.watch.activity.Main_App_UpdatesActivity;
import com.belvavex.watch.activity.Main_SettingActivity;
import com.belvavex.watch.activity.Main_about_Activity;
import com.belvavex.watch.activity.acivity_regulations;
import com.belvavex.watch.activity.activity_jieshao;
import com.belvavex.watch.activity.activity_togglebutton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import watchserver.WatchServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends WatchRun {

	/**
	 * Registers mobile with two watches and makes the first one the current member, then builds
	 * the settings screen from an empty intent.
	 */
	private static Main_SettingActivity settings(String mobile) throws Exception {
		logIn(mobile, "862950000000001", "862950000000002");
		return open(Main_SettingActivity.class, new Intent());
	}

	/** Picks a radio button in the dialog a settings row opens and confirms it. */
	private static void choose(Activity screen, int row, int radio) throws Exception {
		// click only waits for the row's listener, and the dialog can appear later, so the next
		// line polls for it instead of reading it at once.
		click(screen, row);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((RadioButton) shadowOf(dialog).getView().findViewById(radio)).setChecked(true);
		// The positive button confirms the checked radio. Waiting for the dialog to close means
		// the caller checks results only after the click has been handled.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> !dialog.isShowing());
	}

	/**
	 * Reads an int preference. A key that was never written reads as 1, so reading 2 after one
	 * click shows that a value was stored.
	 */
	private static int preference(String file, String key) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, 1);
	}

	@Test
	public void alertModeIsSavedAndShownOnTheNextOpening() throws Exception {
		Main_SettingActivity screen = settings("13877770001");
		choose(screen, R.id.setting_alert_mode_layout, R.id.his_date_day_);
		assertEquals("振动", text(screen.getWindow().getDecorView(), R.id.setting_alert_mode_v1));
		// A second screen built from scratch can show the same text only if the choice outlived
		// the first screen.
		Main_SettingActivity again = open(Main_SettingActivity.class, new Intent());
		assertEquals("振动", text(again.getWindow().getDecorView(), R.id.setting_alert_mode_v1));
	}

	@Test
	public void locationPeriodIsSetAndReadBackFromTheServer() throws Exception {
		Main_SettingActivity screen = settings("13877770002");
		// The period label gets its value after the screen opens, so the choice is made only once
		// the label reads 关闭.
		waitUntil(() -> text(screen.getWindow().getDecorView(), R.id.setting_alert_mode_v1_).equals("关闭"));
		choose(screen, R.id.loca, R.id.his_date_week__);
		waitForToast("周期性定位开启成功");
		// The chosen period is also kept under service/date. Its default is empty, so a value that
		// was never saved fails this check.
		assertEquals("15分钟", RuntimeEnvironment.getApplication().getSharedPreferences("service", 0).getString("date", ""));
		Main_SettingActivity again = open(Main_SettingActivity.class, new Intent());
		// The new screen's label is polled until it reads 15分钟 rather than read once, because it
		// may not show that value as soon as the screen opens.
		waitUntil(() -> text(again.getWindow().getDecorView(), R.id.setting_alert_mode_v1_).equals("15分钟"));
	}

	@Test
	public void aPeriodThatIsNotChosenOrNotSentIsNotTakenAsSet() throws Exception {
		Main_SettingActivity screen = settings("13877770006");
		waitUntil(() -> text(screen.getWindow().getDecorView(), R.id.setting_alert_mode_v1_).equals("关闭"));
		// Confirms the period dialog without checking any radio, and the label must stay 关闭.
		click(screen, R.id.loca);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> !dialog.isShowing());
		assertEquals("关闭", text(screen.getWindow().getDecorView(), R.id.setting_alert_mode_v1_));
		// With the server stopped, the same choice that succeeds in the test above must report
		// failure.
		server.stop();
		try {
			choose(screen, R.id.loca, R.id.his_date_week__);
			waitForToast("周期性定位开启失败");
		} finally {
			// Runs even when the failure toast never comes, so the static server is back for
			// stopServer and for later tests.
			server = WatchServer.start();
		}
	}

	@Test
	public void aToggleIsSavedAndRestored() throws Exception {
		Main_SettingActivity screen = settings("13877770003");
		screen.findViewById(R.id.setting_exceptions_to_remind_b).performClick();
		// Starting from the default of 1, one click gives 2.
		assertEquals(2, preference("exception", "exception"));
		Main_SettingActivity again = open(Main_SettingActivity.class, new Intent());
		// A second click, made on a newly opened screen, must give 3.
		again.findViewById(R.id.setting_exceptions_to_remind_b).performClick();
		assertEquals(3, preference("exception", "exception"));
		// The low-battery toggle uses its own file and key, so it moves from the default 1 to 2.
		again.findViewById(R.id.setting_low_battery_reminder_b).performClick();
		assertEquals(2, preference("low_battery_reminder_b", "setting_low_battery_reminder_b"));
	}

	@Test
	public void rowsOpenTheSecondaryScreens() throws Exception {
		Main_SettingActivity screen = settings("13877770004");
		// rows and screens are matched by index, so both arrays must keep the same order and
		// length.
		int[] rows = { R.id.setting_app_introduction_layout, R.id.setting_about_layout, R.id.setting_check_for_updates_Layout,
				R.id.setting_feedback_layout };
		String[] screens = { "activity_jieshao", "Main_about_Activity", "Main_App_UpdatesActivity", "Main_FeedbackActivity" };
		for (int i = 0; i < rows.length; i++) {
			click(screen, rows[i]);
			// Each click must start exactly the screen paired with it. next takes that intent off
			// the queue, so the following row's check sees only its own start.
			Intent started = next(screen);
			assertEquals("com.belvavex.watch.activity." + screens[i], started.getComponent().getClassName());
		}
		// The secondary screens are then built directly, each on its own, to check their content.
		Main_App_UpdatesActivity updates = open(Main_App_UpdatesActivity.class, new Intent());
		assertEquals("示例手表1.0", text(updates.getWindow().getDecorView(), R.id.updates_versions));
		click(updates, R.id.softwareupdates_complete_t);
		waitForToast("已经是最新版本");
		Main_about_Activity about = open(Main_about_Activity.class, new Intent());
		click(about, R.id.back__);
		assertTrue(about.isFinishing());
		activity_jieshao intro = open(activity_jieshao.class, new Intent());
		// The intro pager must hold three pages.
		assertEquals(3, ((android.support.v4.view.ViewPager) intro.findViewById(R.id.viewpage_)).getAdapter().getCount());
		acivity_regulations terms = open(acivity_regulations.class, new Intent());
		assertEquals("http://www.watchvendor.example/privacy.htm",
				shadowOf((android.webkit.WebView) terms.findViewById(R.id.regulations)).getLastLoadedUrl());
		// Last, the settings screen's own menu bar must end it.
		click(screen, R.id.setting_menu_bar);
		waitUntil(screen::isFinishing);
	}

	@Test
	public void orphanScreensOpenWithTheirLayouts() throws Exception {
		settings("13877770005");
		Main_SwitchAccountActivity accounts = open(Main_SwitchAccountActivity.class, new Intent());
		ListView list = (ListView) accounts.findViewById(R.id.family_user_list);
		// logIn registered two watches, and account gave the second the role 妈妈 (roles[1 % 2]). So
		// the list must reach two rows, with the second reading 妈妈.
		waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);
		assertEquals("妈妈", text(list.getChildAt(1), R.id.family_user_identity));
		accounts.findViewById(R.id.family_menu_bar).performClick();
		assertTrue(accounts.isFinishing());
		activity_togglebutton toggle = open(activity_togglebutton.class, new Intent());
		// The image shows a toast. The toggle's listener is polled for before the direct
		// performClick below, because click was not used for it.
		click(toggle, R.id.imageView_);
		waitForToast("Function");
		waitUntil(() -> toggle.findViewById(R.id.toggleButtons1).hasOnClickListeners());
		toggle.findViewById(R.id.toggleButtons1).performClick();
		waitForToast("open");
		for (Class<? extends Activity> drug : new Class[] { Drug_ColorsActivity.class, Drug_NamesActivity.class, Drug_UnitsActivity.class }) {
			Activity screen = open(drug, new Intent());
			// PopupMenu supplies an empty Menu, and onCreateOptionsMenu is then called on it
			// directly. Each of the three screens must add action_settings.
			Menu menu = new PopupMenu(screen, screen.getWindow().getDecorView()).getMenu();
			screen.onCreateOptionsMenu(menu);
			assertTrue(menu.findItem(R.id.action_settings) != null);
		}
	}
}
