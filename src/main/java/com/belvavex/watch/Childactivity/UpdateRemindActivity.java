/*
 * Edits one existing reminder. The launching intent supplies its type name, type id, time, repeat
 * days, id and on/off flag, which are shown on hour and minute wheels and two text rows. Tapping a
 * row opens a picker activity whose result updates the row, and Save posts the values to the
 * server. The fields remindTime, remindRepeat and remindTypeId are shared state: the wheels and
 * picker results overwrite them, and updateRemind reads them to build the request. All text
 * changes and toasts go through one Handler, selected by message code.
 */
package com.belvavex.watch.Childactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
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
import com.belvavex.watch.Utils.EbelterWatchConstants;
import com.belvavex.watch.animation.Activity_Animation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import kankan.wheel.widget.NumericWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateRemindActivity extends Activity {
	private RelativeLayout remind_type;
	private RelativeLayout remind_repeat;
	private TextView main_remind_save;
	private TextView type_value;
	private TextView repeat_date;
	private TextView remind_title;
	private String remindType;
	private int remindTypeId;
	private String remindTime;
	private String remindRepeat;
	private String remindId;
	private String remindOnOff;
	private Intent intent = null;
	private Context context;
	/**
	 * Handler message codes: ONE shows repeat days, TWO shows the type name, THREE refills both
	 * rows from a Bundle, FOUR shows the success toast and FIVE shows the failure toast.
	 */
	private final int ONE = 0x00000001;
	private final int TWO = 0x00000002;
	private final int THREE = 0x00000003;
	private final int FOUR = 0x00000004;
	private final int FIVE = 0x00000005;
	private final int SIX = 0x00000006;
	private ImageView back_icon;
	private MainDataParser parser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_remind);

		// 获取传入的属性
		intent = getIntent();
		remindType = intent.getStringExtra("remindtype");
		// The type id arrives as a string and is parsed here, so a missing or non-numeric extra
		// throws NumberFormatException before any view is built.
		remindTypeId = Integer
				.parseInt(intent.getStringExtra("remindtypeId"));
		remindTime = intent.getStringExtra("remindTime");
		remindRepeat = intent.getStringExtra("remindRepeat");
		remindId = intent.getStringExtra("remindId");
		remindOnOff = intent.getStringExtra("onOff");
		// 初始化自定义View
		initObject();
		initView();
	}

	public void initObject() {
		this.context = this;
		this.parser = new MainDataParser();
	}

	// 自定义UI
	public void initView() {
		remind_type = (RelativeLayout) findViewById(R.id.main_remind_type_layout);
		remind_repeat = (RelativeLayout) findViewById(R.id.main_remind_repeat_layout);
		type_value = (TextView) findViewById(R.id.main_remind_type_v);
		repeat_date = (TextView) findViewById(R.id.main_remind_repeat_v);
		remind_title = (TextView) findViewById(R.id.update_remind_title);
		back_icon = (ImageView) findViewById(R.id.main_remind_back_icon);
		main_remind_save = (TextView) findViewById(R.id.main_remind_save);
		// 设置参数
		remind_type.setOnClickListener(new layoutClickListener());
		remind_repeat.setOnClickListener(new layoutClickListener());
		back_icon.setOnClickListener(new layoutClickListener());
		main_remind_save.setOnClickListener(new layoutClickListener());
		remind_title.setText("修改提醒");
		main_remind_save.setText("更新");
		final WheelView hours = (WheelView) findViewById(R.id.hours);
		// Wheel index equals the value shown, so an hour can be selected directly by number:
		// "08:30" gives time[0] "08", parsed to 8, which selects item 8.
		hours.setAdapter(new NumericWheelAdapter(0, 23));
		hours.setCyclic(true);
		final WheelView minute = (WheelView) findViewById(R.id.minute);
		minute.setAdapter(new NumericWheelAdapter(0, 59));
		minute.setCyclic(true);
		// remindTime must contain a colon with numeric parts on both sides, or the split and parse
		// below throw.
		String time[] = remindTime.split(":");
		hours.setCurrentItem(Integer.parseInt(time[0]));
		minute.setCurrentItem(Integer.parseInt(time[1]));
		type_value.setText(remindType);
		repeat_date.setText(returnWeek(remindRepeat));
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {	
			}
		};
		hours.addChangingListener(listener);
		minute.addChangingListener(listener);
		// 滚动监听
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			// Rebuilds the time only when scrolling stops. For example, hour 8 and minute 5 give
			// "8:5", which is parsed and reformatted to "08:05". If the user never scrolls,
			// remindTime keeps the intent's original string.
			public void onScrollingFinished(WheelView wheel) {
				SimpleDateFormat df = new SimpleDateFormat("HH:mm");
				remindTime = hours.getCurrentItem() + ":"
						+ minute.getCurrentItem();
				try {
					Date dateTime = df.parse(remindTime);
					remindTime = df.format(dateTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		};
		hours.addScrollingListener(scrollListener);
		minute.addScrollingListener(scrollListener);
	}

	// 获取传过来的参数
	public void initData() {
		Message msg = handler.obtainMessage();
		msg.what = THREE;
		Bundle bundle = new Bundle();
		bundle.putString("remindType", remindType);
		bundle.putString("remindTime", remindTime);
		bundle.putString("remindRepeat", remindRepeat);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * Created as a field initializer during activity construction, so it is bound to that thread's
	 * looper and its view updates run there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ONE:
				// 显示返回的提醒周期
				String value = returnWeek((String) msg.obj);
				repeat_date.setText(value);
				break;
			case TWO:
				// 显示返回的提醒种类
				int type = (Integer) msg.obj;
				String values = null;
				switch (type) {
				case 1:
					values = getResources().getString(
							R.string.main_add_remind_take_drugs);
					break;
				case 2:
					values = getResources().getString(
							R.string.main_add_remind_blood_measure);
					break;
				case 3:
					values = getResources().getString(
							R.string.main_add_remind_glu_measure);
					break;
				case 4:
					values = getResources().getString(
							R.string.main_add_remind_temp_measure);
					break;
				case 5:
					values = getResources().getString(
							R.string.main_add_remind_body_measure);
					break;
				case 6:
					values = getResources().getString(
							R.string.main_add_remind_oxy_measure);
					break;
				default:
					break;
				}
				type_value.setText(values);
				break;
			case THREE:
				// 初始化数据
				Bundle bun = msg.getData();
				type_value.setText(bun.getString("remindType"));
				repeat_date.setText(returnWeek(bun.getString("remindRepeat")));
				break;
			case FOUR:
				Toast.makeText(context, "修改提醒成功", Toast.LENGTH_SHORT)
						.show();
				break;
			case FIVE:
				Toast.makeText(context, "修改提醒失败", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * The two pickers are told apart by result code, not request code, since both are started with
	 * request code 1: 20 is the type picker and 30 is the repeat picker. data must be non-null for
	 * those codes. The picked value is stored in the field before the display message is sent, so
	 * a later Save uses it.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Message msg = handler.obtainMessage();
		// 提醒类型
		if (20 == resultCode) {
			int type = data.getExtras().getInt("type");
			remindTypeId = type;
			msg.what = TWO;
			msg.obj = type;
			handler.sendMessage(msg);
		}
		// 提醒周期
		if (30 == resultCode) {
			String value = data.getExtras().getString("value");
			remindRepeat = value;
			msg.obj = value;
			msg.what = ONE;
			handler.sendMessage(msg);
		}
	}

	/**
	 * One listener class handles all four clickable views and dispatches on the view id.
	 */
	class layoutClickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			Intent intent = new Intent();
			switch (view.getId()) {
			case R.id.main_remind_type_layout:
				intent.setClass(context, RemindTypeActivity.class);
				startActivityForResult(intent, 1);
				break;
			case R.id.main_remind_repeat_layout:
				intent.setClass(context, Remind_RepeatDateActivity.class);
				startActivityForResult(intent, 1);
				break;
			case R.id.main_remind_save:
				updateRemind();
				break;
			case R.id.main_remind_back_icon:
				finish();
				// The animation is applied right after finish so the screen leaves with the
				// left-right transition.
				Activity_Animation.animationLR(UpdateRemindActivity.this);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Turns a comma-separated list of day numbers into localized day names, each preceded by a
	 * space. For example, "1,3" gives " " + Monday + " " + Wednesday. Empty entries and numbers
	 * outside 1 to 7 are skipped, a non-numeric entry throws NumberFormatException, and an empty
	 * input returns "".
	 */
	public String returnWeek(String value) {
		String weeks[] = value.split(",");
		String dateValue = "";
		for (int i = 0; i < weeks.length; i++) {
			if (!weeks[i].equals("")) {
				switch (Integer.parseInt(weeks[i])) {
				case 1:
					dateValue += " "
							+ getResources().getString(
									R.string.main_remind_repeat_date_monday);
					break;
				case 2:
					dateValue += " "
							+ getResources().getString(
									R.string.main_remind_repeat_date_tuesday);
					break;
				case 3:
					dateValue += " "
							+ getResources()
									.getString(R.string.main_remind_repeat_date_wednesday);
					break;
				case 4:
					dateValue += " "
							+ getResources()
									.getString(R.string.main_remind_repeat_date_thursday);
					break;
				case 5:
					dateValue += " "
							+ getResources().getString(
									R.string.main_remind_repeat_date_friday);
					break;
				case 6:
					dateValue += " "
							+ getResources()
									.getString(R.string.main_remind_repeat_date_saturday);
					break;
				case 7:
					dateValue += " "
							+ getResources()
									.getString(R.string.main_remind_repeat_date_sunday);
					break;
				default:
					break;
				}
			}
		}
		return dateValue;
	}

	// 更新提醒
	public void updateRemind() {
		// A new request queue is built on each save.
		RequestQueue requestQueue = Volley.newRequestQueue(context);
		JSONObject userinfo = new JSONObject();
		try {
			userinfo.put("remindId", remindId);
			userinfo.put("remindCycle", remindRepeat);
			userinfo.put("remindTime", remindTime);
			// The id sent is the one last stored by onActivityResult, or the intent's id if the
			// type was never changed.
			userinfo.put("remindTypeId", remindTypeId);
			userinfo.put("userId", EbelterWatchConstants.userId);
			userinfo.put("imei", EbelterWatchConstants.imei);
			// The on/off flag is sent as an int, so the intent's "onOff" string must be numeric or
			// this throws NumberFormatException, which is not caught here.
			userinfo.put("on_off", Integer.parseInt(remindOnOff));
			// The outer envelope carries the routing fields and the auth key, and "data" holds the
			// inner reminder object serialized as a string, not as a nested object.
			JSONObject param = new JSONObject();
			param.put("bizId", "10");
			param.put("funcId", "14");
			param.put("version", "01");
			param.put("authKey", EbelterWatchConstants.authkey);
			param.put("data", userinfo.toString());

			String requestString = param.toString();
			// The envelope string is parsed back into a new JSONObject to form the request body.
			JsonObjectRequest request = new JsonObjectRequest(Method.POST,
					"https://api.watch.example/sys/json/dataPost", new JSONObject(
							requestString), new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject json) {
							Log.i("update remind value", json.toString());
							try {
								// The parser decides success from the response text. On true, a
								// success toast is queued, result code 40 with extra resultCode 1
								// is returned to the caller, and the screen closes. On false, or
								// if parsing throws, the failure toast is shown and the screen
								// stays open.
								boolean flag = parser
										.parserUpdateRemindData(json.toString());
								if (flag) {
									handler.sendEmptyMessage(FOUR);
									Intent data = new Intent();
									data.putExtra("resultCode", 1);
									setResult(40, data);
									UpdateRemindActivity.this.finish();
									Activity_Animation
											.animationLR(UpdateRemindActivity.this);
								} else {
									handler.sendEmptyMessage(FIVE);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								handler.sendEmptyMessage(FIVE);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							error.printStackTrace();
							handler.sendEmptyMessage(FIVE);
						}
					});
			requestQueue.add(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.add_remind, menu);
		// Returning true lets the inflated menu be displayed.
		return true;
	}

}
