package com.belvavex.watch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belvavex.watch.HttpParser.MainDataParser;
import com.belvavex.watch.Utils.EbelterWatchConstants;
import com.belvavex.watch.Utils.Utils;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import kankan.wheel.widget.WheelView;
import watchserver.WatchServer;

/** Starts the server replacement for a test class and waits for what the app does off the main thread. */
public abstract class WatchRun {
	protected static WatchServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = WatchServer.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Builds a screen from the intent the app started it with. */
	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.call());
	}

	public static void waitForToast(final String text) throws Exception {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits for a view's click listener, which several screens set on a background thread. */
	public static void click(final Activity activity, int id) throws Exception {
		waitUntil(() -> activity.findViewById(id).hasOnClickListeners());
		activity.findViewById(id).performClick();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Turns a wheel to an item as a drag does, telling its scrolling listeners. */
	public static void turn(WheelView wheel, int item) {
		long now = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		wheel.setCurrentItem(item);
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The screen the activity starts next, waiting for it when it starts one from a server reply. */
	public static Intent next(Activity activity) throws Exception {
		Intent[] started = new Intent[1];
		waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Sends a request to the server as the app does. */
	public static JSONObject call(String biz, String func, String version, String authkey, JSONObject data) throws Exception {
		JSONObject request = new JSONObject().put("bizId", biz).put("funcId", func).put("version", version)
				.put("authKey", authkey).put("data", data.toString());
		return server.answer(request, "http://api.example");
	}

	/**
	 * Registers an account with members, takes its login reply as the login screen does, and makes
	 * the first member the one the home screen shows. Returns the login reply.
	 */
	public static JSONObject logIn(String mobile, String... imeis) throws Exception {
		String json = account(mobile, "secret1", imeis);
		new MainDataParser().updateSusParser(json);
		JSONObject login = new JSONObject(json);
		if (imeis.length > 0) {
			JSONObject member = login.getJSONObject("resultMessage").getJSONArray("userInfo").getJSONObject(0);
			EbelterWatchConstants.userId = member.getString("userId");
			EbelterWatchConstants.imei = member.getString("imei");
		}
		return login;
	}

	/** Hands a screen the result of the screen it started for one. */
	public static void answer(Activity caller, Intent started, Activity answered) {
		shadowOf(caller).receiveResult(started, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
	}

	/** Registers a phone account and returns the login reply as the login screen passes it on. */
	public static String account(String mobile, String password, String... imeis) throws Exception {
		String md5 = Utils.stringToMD5(password);
		call("01", "01", "10", "", new JSONObject().put("registerType", 1).put("mobile", mobile).put("password", md5));
		String authkey = call("01", "02", "10", "", new JSONObject().put("loginName", mobile).put("password", md5))
				.getJSONObject("resultMessage").getString("authkey");
		String[] roles = { "爸爸", "妈妈" };
		for (int i = 0; i < imeis.length; i++) {
			String userId = call("10", "17", "01", authkey, new JSONObject().put("imei", imeis[i]))
					.getJSONObject("resultMessage").getString("userId");
			call("10", "11", "01", authkey, new JSONObject().put("userId", userId).put("familyRole", roles[i % 2])
					.put("userName", roles[i % 2]).put("height", 170.0).put("weight", 65.0).put("profession", 1));
		}
		return call("01", "02", "10", "", new JSONObject().put("loginName", mobile).put("password", md5)).toString();
	}
}
