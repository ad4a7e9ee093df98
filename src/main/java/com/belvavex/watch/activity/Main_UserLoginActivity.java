/*
 * Handles sign-in: the phone number or email and password are checked against a pattern, wrapped
 * in a JSON request and posted with Volley, and a successful reply opens MainActivity with the raw
 * reply passed along. onCreate wires the views, samples connectivity into the static isNetWork
 * flag, then tries autoLogin with credentials kept in the application's settings. isNetWork is
 * shared with ConnectionChangeReceiver, which rewrites it on connectivity broadcasts, and both
 * login paths refuse to send while it is false. Validation failures reach the user through the
 * handler, which turns message codes into toasts.
 */
package com.belvavex.watch.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.db.user_info;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belvavex.watch.HttpParser.MainDataParser;
import com.belvavex.watch.R;
import com.belvavex.watch.Utils.Utils;
import com.belvavex.watch.animation.Activity_Animation;
import com.belvavex.watch.db.UserName_;
import com.belvavex.watch.entity.UserInfo;
import com.belvavex.watch.entity.UserName;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Main_UserLoginActivity extends Activity {

	private EditText user_number, user_password;

	private WatchApplication app;

	private RelativeLayout user_login_layout, login_number_layout;

	private TextView user_register, user_fogot_password, login_button_t;

	private Context context = this;

	private UserInfo userinfo = null;

	/**
	 * Static so ConnectionChangeReceiver, which has no activity instance, can update it; it stays
	 * true until checkNet runs.
	 */
	private static boolean isNetWork = true;

	private PopupWindow popupWindow = null;

	private View view;

	/**
	 * Codes read by handler to pick which error string to toast.
	 */
	private static final int PHONE_ERROR = 1;

	private static final int LOGIN_ERROR = 3;

	private static final int EMAIL_ERROR = 4;

	private SharedPreferences settings;

	private MainDataParser parser = null;

	/**
	 * Copied into the "cid" field of each login request; public and static so it can be assigned
	 * from outside this activity.
	 */
	public static String CID;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		app = (WatchApplication) getApplication();
		settings = app.getSettings();
		parser = new MainDataParser();
		initView();
		userinfo = new UserInfo();
		// checkNet must run before autoLogin, which reads isNetWork to decide whether to send.
		checkNet();
		autoLogin();

	}

	@Override
	protected void onResume() {
		// Another screen can leave a user name under "username" in the "user_infos" preferences;
		// it is copied into the number field with an empty password, then cleared so it is applied
		// only once.
		SharedPreferences preferences = getSharedPreferences("user_infos", MODE_PRIVATE);
		if (!preferences.getString("username", "").equals("")) {
			user_number.setText(preferences.getString("username", ""));
			user_password.setText("");
			preferences.edit().putString("username", "").commit();
		}
		super.onResume();
	}

	// 初始化控件
	public void initView() {
		user_number = (EditText) findViewById(R.id.login_number_t);
		user_password = (EditText) findViewById(R.id.login_password_t);
		user_login_layout = (RelativeLayout) findViewById(R.id.login_button_layout);
		user_register = (TextView) findViewById(R.id.login_register);
		user_register.setOnClickListener(new userclick());
		user_fogot_password = (TextView) findViewById(R.id.login_fogot_password);
		login_button_t = (TextView) findViewById(R.id.login_button_t);
		login_number_layout = (RelativeLayout) findViewById(R.id.login_number_layout);

		user_number.setOnClickListener(new userclick());
		user_password.setOnClickListener(new userclick());
		user_login_layout.setOnClickListener(new userclick());
		user_fogot_password.setOnClickListener(new userclick());

		user_info userinfo = new user_info(context, "user_info.db", null, 1);
		SQLiteDatabase db = userinfo.getReadableDatabase();
		Cursor c = db.rawQuery(
				"SELECT username,password FROM user_info",
				null);
		c.close();
		userinfo.close();

	}

	// 自动登录
	public void autoLogin() {
		// The "111" default marks a missing value: auto-login runs only when both stored values
		// differ from it, and gotoMainAct writes both after a successful login.
		String userName = settings.getString("userName", "111");
		String userPwd = settings.getString("userPwd", "111");
		if (!userName.equals("111") && !userPwd.equals("111")) {
			if (!isNetWork) {
				Utils.showMsg(context, getResources().getString(R.string.no_network));
			} else {
				// The fields are filled as well because gotoMainAct saves the credentials from the
				// fields, not from these arguments.
				user_number.setText(userName);
				user_password.setText(userPwd);
				userLogin(userName, userPwd);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 12345 shows the "mail_username_" extra as a toast; any other result,
		// including one from the forgot-password screen started with 1011, just goes to the
		// superclass.
		if (resultCode == 12345) {
			System.out.println("-------->load....");
			Toast.makeText(context, data.getStringExtra("mail_username_"), Toast.LENGTH_LONG).show();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows a gray vertical LinearLayout as a drop-down under v; being focusable and
	 * outside-touchable with a background drawable lets a tap outside dismiss it.
	 */
	private void showPopUp(View v) {
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setBackgroundColor(Color.GRAY);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		login_number_layout.measure(w, h);

		int y = login_number_layout.getMeasuredWidth();
		List<UserName> username = UserName_.getAllDataPoints(context);

		popupWindow = new PopupWindow(linearLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		popupWindow.showAsDropDown(v);

	}

	// 用户登录请求
	public void userLogin(String ln, String pwd) {
		// A new request queue is created on every call.
		RequestQueue mQueue = Volley.newRequestQueue(getApplicationContext());
		try {
			JSONObject userInfo = new JSONObject();
			// A null ln selects the button path, where credentials come from the text fields,
			// trimmed; otherwise ln and pwd come from autoLogin untrimmed. Either way the password
			// is sent through Utils.stringToMD5, not as typed.
			if (ln == null) {
				userInfo.put("loginName", user_number.getText().toString().trim());
				userInfo.put("password",
						Utils.stringToMD5(user_password.getText().toString().trim()));
			} else {
				userInfo.put("loginName", ln);
				userInfo.put("password", Utils.stringToMD5(pwd));
			}
			userInfo.put("cid", CID);
			
			System.out.println("===========CID"+CID);
			
			// The envelope carries fixed bizId "01", funcId "02" and version "10", and data holds
			// the credentials as a JSON string rather than a nested object.
			JSONObject param = new JSONObject();
			param.put("bizId", "01");
			param.put("funcId", "02");
			param.put("version", "10");

			param.put("data", userInfo.toString());

			String json = param.toString();
			// Volley delivers both callbacks on the main thread, so they can touch views directly.
			JsonObjectRequest newMissRequest = new JsonObjectRequest(Method.POST,
					"https://api.example/sys/json/dataPost", new JSONObject(json), new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject json) {
							try {
								System.out.println("==============json \t"+json.toString());
								// updateSusParser reduces the reply to a comma-separated string
								// that gotoMainAct splits; the full reply text is passed on too.
								gotoMainAct(parser.updateSusParser(json.toString()),
										json.toString());
								user_login_layout.setClickable(true);
								login_button_t.setText(getResources().getString(
										R.string.login_text));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							error.printStackTrace();
							// Re-enables the button the click handler disabled and restores its
							// label before reporting the server error.
							user_login_layout.setClickable(true);
							login_button_t.setText(getResources().getString(
									R.string.login_text));
							Utils.showMsg (context, getResources().getString(
									R.string.login_server_error));
						}
					});
			mQueue.add(newMissRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 跳转到主界面
	public void gotoMainAct(String data, String json) {
		// A first field of "0" means the login was refused and the second field is shown, e.g.
		// "0,reason" toasts "reason"; any other first field counts as success.
		String[] result = data.split(",");
		if (result[0].equals("0")) {
			Utils.showMsg(context, result[1]);
		} else {
			// The raw field values go to settings so autoLogin can replay them; the trimmed name
			// and hashed password go to the "user_info" preferences.
			settings.edit().putString("userName", user_number.getText().toString())
					.commit();
			settings.edit().putString("userPwd", user_password.getText().toString())
					.commit();
			SharedPreferences sharedPreferences = this.getSharedPreferences(
					"user_info", MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("username", user_number.getText().toString().trim());
			editor.putString("password", Utils.stringToMD5(user_password.getText().toString().trim()));
			boolean b = editor.commit();
			if (b) {
				Log.i("", "成功保存用户登录信息");
			}

			// UserName_ also keeps the pair; showPopUp reads the stored entries back through
			// getAllDataPoints.
			UserName_.Save(context, user_number.getText().toString(), user_password
					.getText().toString());
			Intent intent = new Intent();
			intent.putExtra("json", json);
			intent.setClass(context, MainActivity.class);
			startActivity(intent);

			// This activity is not finished here, so going back from MainActivity returns to the
			// login screen.
			Activity_Animation.animationLR(this);
		}

	}

	public void onBackPressed() {
		super.onBackPressed();
		// Slides the closing screen out to the right.
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	/**
	 * One listener class serves all the clickable views and dispatches on the view id.
	 */
	class userclick implements View.OnClickListener {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.login_button_layout:

				if (!isNetWork) {
					Utils.showMsg(context, getResources().getString(
							R.string.no_network));
				} else {
					// checkuserinfo posts its own error toast when it fails. The button stays
					// unclickable until a callback in userLogin re-enables it, which blocks a
					// second request in flight.
					if (checkuserinfo()) {
						user_login_layout.setClickable(false);
						login_button_t.setText(getResources().getString(
								R.string.logining_text));
						userLogin(null, null);
					}

				}
                 break;
			case R.id.login_register:
				startActivity(new Intent(context,
						activity_mobile_phone_registered.class));
				break;
			case R.id.login_fogot_password:
				Intent intent = new Intent(context,
						activity_to_find_the_password.class);
				startActivityForResult(intent, 1011);
				break;
			}
		}
	}

	/**
	 * Samples connectivity once; later changes reach isNetWork only when ConnectionChangeReceiver
	 * gets a broadcast.
	 */
	public void checkNet() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isAvailable()) {

			isNetWork = true;
		} else {
			isNetWork = false;
		}
	}

	/**
	 * Bound to the thread that created the activity, so the toasts are shown there.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case PHONE_ERROR:
				Utils.showMsg(context, getResources().getString(
						R.string.phone_error));
				break;

			case LOGIN_ERROR:
				Utils.showMsg(context, getResources().getString(
						R.string.login_error));

				break;

			case EMAIL_ERROR:
				Utils.showMsg(context, getResources().getString(
						R.string.email_error));

				break;
			}
			String data = msg.getData().getString("data");
		};
	};

	/**
	 * Static so it can be created without an activity; it writes the shared isNetWork flag and
	 * toasts the new state.
	 */
	public static class ConnectionChangeReceiver extends BroadcastReceiver {

		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isAvailable()) {

				Toast.makeText(context, R.string.good_network, Toast.LENGTH_LONG)
						.show();
				isNetWork = true;
			} else {
				isNetWork = false;
				Toast.makeText(context, R.string.no_network, Toast.LENGTH_LONG)
						.show();
			}

		}
	}

	public boolean checkuserinfo() {
		String suserAss = user_number.getText().toString().trim();
		// Any "@" selects email validation; everything else is checked as a phone number.
		if (suserAss.indexOf("@") != -1) {
			String emailpattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
			Pattern p = Pattern.compile(emailpattern);
			Matcher m = p.matcher(user_number.getText().toString().trim());
			if (!m.matches()) {
				handler.sendEmptyMessage(EMAIL_ERROR);
			}
			return m.matches();
		} else {
			// Eleven digits starting 13x, 15x except 154, or 180 or 185 to 189: 13812345678
			// passes, 15412345678 fails.
			String phonepattern = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
			Pattern p = Pattern.compile(phonepattern);
			Matcher m = p.matcher(user_number.getText().toString().trim());
			if (!m.matches()) {
				handler.sendEmptyMessage(PHONE_ERROR);
			}
			return m.matches();
		}

	};
}
