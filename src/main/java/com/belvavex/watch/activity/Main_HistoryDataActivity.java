/*
 * Shows a user's stored readings for one of five measures over today, the last week or the last
 * month. The measure icons set the numeric code in type, and the radio buttons set the period
 * literal in TYPE. Either kind of click calls requestData with the current pair and start/end
 * strings from the date helpers. requestData posts a JSON envelope through a Volley queue and
 * parses the reply with MainDataParser. It then fills the adapter that matches the code, or toasts
 * through handler and clears the list when nothing comes back. A static isNetWork flag, set by
 * ConnectionChangeReceiver, gates every request.
 */
package com.belvavex.watch.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belvavex.watch.HttpParser.MainDataParser;
import com.belvavex.watch.R;
import com.belvavex.watch.Utils.EbelterWatchConstants;
import com.belvavex.watch.Utils.Utils;
import com.belvavex.watch.adapter.BloodListViewAdapter;
import com.belvavex.watch.adapter.BodyFatListViewAdapter;
import com.belvavex.watch.adapter.GluListViewAdapter;
import com.belvavex.watch.adapter.OxyListViewAdapter;
import com.belvavex.watch.adapter.TempListViewAdapter;
import com.belvavex.watch.animation.Activity_Animation;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class Main_HistoryDataActivity extends Activity implements
		OnChartValueSelectedListener {
	private ImageView his_blood, his_fat, his_temp, his_glu, his_oxy,
			his_menubar;

	private RadioButton button_day, button_week, button_month;
	private ListView listdate;
	private Context context;

	private Utils utils;
	private String userid;
	RequestQueue requestQueue;
	/**
	 * Measure code sent as dataType and used to pick the adapter: 1 oxygen, 2 blood, 3 body fat, 4
	 * glucose, 5 temperature. It stays -1 until an icon is clicked, and a reply for -1 matches no
	 * adapter case.
	 */
	private int type = -1;
	MainDataParser mainParser;
	private OxyListViewAdapter oxyadapter;
	private BloodListViewAdapter bldadapter;
	private GluListViewAdapter gluadapter;
	private TempListViewAdapter tempadapter;
	private BodyFatListViewAdapter bodyadapter;
	/**
	 * Must hold one of the three literals the click switches compare against; any other value
	 * makes a measure click send no request.
	 */
	private String TYPE = "日";// 标识要获取哪个时间段的数据（日、周、月）

	/**
	 * initObject runs first because the queue, parser and adapters it creates are used by the
	 * listeners that initView attaches.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main__history_data);
		initObject();
		initView();
	}

	public void initObject() {
		context = this;
		mainParser = new MainDataParser();
		userid = EbelterWatchConstants.userId;
		utils = new Utils();
		requestQueue = Volley.newRequestQueue(context);
		oxyadapter = new OxyListViewAdapter(context);
		bldadapter = new BloodListViewAdapter(context);
		gluadapter = new GluListViewAdapter(context);
		tempadapter = new TempListViewAdapter(context);
		bodyadapter = new BodyFatListViewAdapter(context);
	}

	public void initView() {
		his_blood = (ImageView) findViewById(R.id.his_blood_i);
		his_fat = (ImageView) findViewById(R.id.his_fat_i);
		his_temp = (ImageView) findViewById(R.id.his_temp_i);
		his_glu = (ImageView) findViewById(R.id.his_glu_i);
		his_oxy = (ImageView) findViewById(R.id.his_oxy_i);
		his_menubar = (ImageView) findViewById(R.id.his_menu_bar);

		listdate = (ListView) findViewById(R.id.his_list_view_layout);

		button_day = (RadioButton) findViewById(R.id.his_date_day);
		// Checking day here matches the initial TYPE, so the radio state and the period used agree
		// before any click.
		button_day.setChecked(true);// 设置被选中(默认列表是在日)
		button_week = (RadioButton) findViewById(R.id.his_date_week);
		button_month = (RadioButton) findViewById(R.id.his_date_month);

		// 设置点击事件监听器
		ImageView[] oncli = { his_blood, his_fat, his_temp, his_glu, his_oxy,
				his_menubar };
		for (int i = 0; i < oncli.length; i++) {
			oncli[i].setOnClickListener(onClickListener);
		}
		RadioButton[] radioButton = { button_day, button_week, button_month };
		for (int j = 0; j < radioButton.length; j++) {
			radioButton[j].setOnClickListener(new imageClickListener());
		}
	}

	// 日期控制
	public String date() {
		// Calendar.MONTH is zero-based, hence the +1. Month and day are not zero-padded, so values
		// below ten appear as one digit, and midnight is appended as the start bound.
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DATE);
		return year + "-" + month + "-" + day + " " + "00:00:00";
	}

	/**
	 * Same day as date() but ending at 23:59:59, so together they cover all of today.
	 */
	public String date_() {
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DATE);
		return year + "-" + month + "-" + day + " " + "23:59:59";
	}

	// 一周控制
	public String zhou() {
		// Going back seven days with add rolls the month and year as needed. The end bound from
		// zhou_ is today at 23:59:59, so the range spans eight calendar days.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -7);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DATE);
		return year + "-" + month + "-" + day + " " + "00:00:00";
	}

	public String zhou_() {
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DATE);
		return year + "-" + month + "-" + (day) + " " + "23:59:59";
	}

	// 月控制
	public String yue() {
		// add(MONTH, -1) keeps the day of month but clamps it to the previous month's length, e.g.
		// the 31st becomes the 30th when that month has 30 days. Only this start bound moves; yue_
		// ends today.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, -1);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DATE);
		System.out.println("------------------" + year + "-" + month + "-" + day
				+ "00:00:00");
		return year + "-" + month + "-" + day + " " + "00:00:00";
	}

	public String yue_() {
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DATE);
		System.out.println("------------------" + year + "-" + month + "-" + day
				+ "00:00:00");
		return year + "-" + month + "-" + day + " " + "23:59:59";
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each measure icon selects itself and deselects the other four so only one shows as
			// selected, then records its code in type.
			switch (v.getId()) {
			case R.id.his_menu_bar:
				finish();
				Activity_Animation.animationLR(Main_HistoryDataActivity.this);
				break;
			case R.id.his_blood_i:
				his_blood.setSelected(true);
				his_fat.setSelected(false);
				his_temp.setSelected(false);
				his_glu.setSelected(false);
				his_oxy.setSelected(false);
				type = 2;
				break;
			case R.id.his_fat_i:
				his_fat.setSelected(true);
				his_blood.setSelected(false);
				his_temp.setSelected(false);
				his_glu.setSelected(false);
				his_oxy.setSelected(false);
				type = 3;
				break;
			case R.id.his_temp_i:
				his_temp.setSelected(true);
				his_blood.setSelected(false);
				his_fat.setSelected(false);
				his_glu.setSelected(false);
				his_oxy.setSelected(false);
				type = 5;
				break;
			case R.id.his_glu_i:
				his_glu.setSelected(true);
				his_blood.setSelected(false);
				his_fat.setSelected(false);
				his_temp.setSelected(false);
				his_oxy.setSelected(false);
				type = 4;
				break;
			case R.id.his_oxy_i:
				his_oxy.setSelected(true);
				his_blood.setSelected(false);
				his_fat.setSelected(false);
				his_temp.setSelected(false);
				his_glu.setSelected(false);
				type = 1;
				break;
			}
			// The request uses the period last chosen on the radio buttons, so switching measure
			// keeps the current period.
			switch (TYPE) {
			case "日":
				requestData(type, date(), date_());
				break;
			case "周":
				requestData(type, zhou(), zhou_());
				break;
			case "月":
				requestData(type, yue(), yue_());
				break;
			}
		}
	};

	/**
	 * Created while the activity is constructed on the main thread, so the toast runs there;
	 * message 1 is sent by requestData when a reply yields no rows.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			final int ONE = 1;
			switch (msg.what) {
			case ONE:
				Toast.makeText(context, "暂时没有数据", Toast.LENGTH_SHORT).show();
				break;

			}

		};

	};

	/**
	 * Fetches history for one measure code between two strings from the date helpers. The reply
	 * arrives asynchronously, and the final type parameter, not the field, picks the adapter, so a
	 * late reply still goes to the measure it was requested for.
	 */
	public void requestData(final int type, final String startTime,
			String stopTime) {
		// 判读网络是否可用，然后再请求数据
		if (!isNetWork) {
			Utils.showMsg(context,
					getResources().getString(R.string.no_network));
		} else {
			try {
				// The query fields are serialized to a string and nested under "data" in the outer
				// envelope, so the server receives data as a JSON string, not an object.
				JSONObject userInfo = new JSONObject();
				userInfo.put("userId", userid);
				userInfo.put("dataType", type);
				userInfo.put("startTime", startTime);
				userInfo.put("endTime", stopTime);

				JSONObject param = new JSONObject();
				param.put("bizId", "10");
				param.put("funcId", "02");
				param.put("version", "01");
				param.put("authKey", EbelterWatchConstants.authkey);
				param.put("data", userInfo.toString());

				String requestString = param.toString();

				// The envelope is rebuilt from its string form as the request body. A JSON error
				// while building it lands in the outer catch, and no request is queued.
				JsonObjectRequest newMissRequest = new JsonObjectRequest(
						Request.Method.POST, "https://watch.example/sys/json/dataPost",
						new JSONObject(requestString),
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject jsonobj) {
								try {
									Log.i("", "lastData \t" + jsonobj);
									List<Object> lastData = mainParser
											.history_parser(jsonobj.toString());
									System.out.println("========lastData \t"
											+ lastData.size());
									// For a non-empty list, the rows are added to the adapter for
									// the requested measure, that adapter is set on the list view,
									// and it is told to refresh.
									if (lastData != null && lastData.size() > 0) {
										switch (type) {
										case 1:
											oxyadapter.adddata(lastData);
											listdate.setAdapter(oxyadapter);
											oxyadapter.notifyDataSetChanged();
											break;
										case 2:
											bldadapter.adddata(lastData);
											listdate.setAdapter(bldadapter);
											bldadapter.notifyDataSetChanged();
											break;
										case 3:
											bodyadapter.adddata(lastData);
											listdate.setAdapter(bodyadapter);
											bodyadapter.notifyDataSetChanged();
											break;
										case 4:
											gluadapter.adddata(lastData);
											listdate.setAdapter(gluadapter);
											gluadapter.notifyDataSetChanged();
											break;
										case 5:
											tempadapter.adddata(lastData);
											listdate.setAdapter(tempadapter);
											tempadapter.notifyDataSetChanged();
											break;
										}
									} else {
										// 没有数据时提示并清空列表
										handler.sendEmptyMessage(1);
										listdate.setAdapter(null);
									}

								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									Runtime.getRuntime().gc();
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								error.printStackTrace();
								new Debug.MemoryInfo();
							}
						});

				requestQueue.add(newMissRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Required by the chart listener interface; both callbacks do nothing.
	 */
	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
	}

	@Override
	public void onNothingSelected() {
	}

	/**
	 * Static, so one flag is shared by every instance. It starts true, so requests proceed until
	 * the receiver reports no active network.
	 */
	private static boolean isNetWork = true;

	/**
	 * Handles connectivity broadcasts by asking ConnectivityManager for the active network and
	 * setting isNetWork, with a toast when none is available; requestData only reads the flag.
	 */
	public class ConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isAvailable()) {
				isNetWork = true;
			} else {
				isNetWork = false;
				Toast.makeText(context, R.string.no_network, Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * Records the chosen period in TYPE and at once requests it with the current measure code, so
	 * a period click before any measure click sends dataType -1.
	 */
	class imageClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			System.out.println("===================== \t" + type);
			switch (view.getId()) {
			case R.id.his_date_day:
				TYPE = "日";
				requestData(type, date(), date_());
				break;

			case R.id.his_date_week:
				TYPE = "周";
				requestData(type, zhou(), zhou_());
				break;

			case R.id.his_date_month:
				TYPE = "月";
				requestData(type, yue(), yue_());
				break;
			}
		}
	}

}
