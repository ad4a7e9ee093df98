/*
 * Lists the family members linked to the current account, and lets the user add one by scanning a
 * QR code or open a member's detail screen. get_family_member posts a Volley request with the
 * stored auth key and parses the reply through MainDataParser into memberList. It then either
 * fills the adapter or lays a guide image over the screen when the list is empty. The public
 * static handler reloads the list when it gets message 1, and the static isNetWork flag, which
 * ConnectionChangeReceiver updates, decides whether a request is sent. Scanner results and screens
 * returning code 100 or 200 also lead to reloads.
 */
package com.belvavex.watch.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.QR_CodeScan.MipcaActivityCapture;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belvavex.watch.Childactivity.Add_Family_member_infoActivity;
import com.belvavex.watch.HttpParser.MainDataParser;
import com.belvavex.watch.R;
import com.belvavex.watch.Utils.EbelterWatchConstants;
import com.belvavex.watch.Utils.Utils;
import com.belvavex.watch.adapter.FamilyMember_list_ViewAdapter;
import com.belvavex.watch.entity.FamilyMember;

import java.util.List;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * <p>
 * Title: Main_FamilyMemberActivity.java
 * </p>
 * <p>
 * Description: 成员信息
 * </p>
 */
public class Main_FamilyMemberActivity extends Activity {
	/** 增加按钮 */
	private ImageView add_user_i, family_menu_bar;
	/** 家庭成员列表 */
	private ListView familyList;
	/** 每一个item */
	private FamilyMember member;
	/** 存储返回数据 */
	List<Object> memberList;
	/** adapter */
	public FamilyMember_list_ViewAdapter familyadapter;
	/** json数据解析 */
	MainDataParser parser;
	/** 上下文 */
	private Context context = this;
	/** 扫描二维码 */
	private static final int SCANNING_REQUEST_CODE = 1;

	/** 判断是否有网络 */
	private static boolean isNetWork = true;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family);
		// initview must run first, because the load thread and setAdapter below use parser,
		// familyList and familyadapter, which it creates.
		initview();
		// 获得家庭成员信息
		new Thread(new TimerTask() {
			@Override
			public void run() {
				get_family_member();
			}
		}).start();
		// The adapter starts empty and is filled by showMemberData when the reply arrives.
		familyList.setAdapter(familyadapter);

		// Because the field is static, it holds the handler of the most recently created instance;
		// message 1 reloads the list and other codes are ignored.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					get_family_member();
					break;

				default:
					break;
				}
			}
		};
	}

	/**
	 * 初始化视图
	 */
	public void initview() {
		parser = new MainDataParser();
		familyadapter = new FamilyMember_list_ViewAdapter(context);
		member = new FamilyMember();
		familyList = (ListView) findViewById(R.id.family_user_list);
		add_user_i = (ImageView) findViewById(R.id.family_add_user_icon);
		family_menu_bar = (ImageView) findViewById(R.id.family_menu_bar);
		// 加载引导页面
		family_layout = (LinearLayout) findViewById(R.id.family_layout);

		add_user_i.setOnClickListener(new itemClickListener());
		family_menu_bar.setOnClickListener(new itemClickListener());
		familyList.setOnItemClickListener(new itemClick());
	}

	/**
	 * 获取家庭成员信息
	 */
	public void get_family_member() {

		// When the flag is false, only a toast is shown and no request is sent; the flag starts as
		// true.
		if (!isNetWork) {
			Utils.showMsg(context, getResources().getString(R.string.no_network));
		} else {
			RequestQueue requestQueue = Volley.newRequestQueue(this);

			try {
				// The body is an envelope of bizId, funcId, version and the shared authKey, with
				// an empty data object.
				JSONObject root = new JSONObject();
				root.put("bizId", "10");
				root.put("funcId", "08");
				root.put("version", "01");
				root.put("authKey", EbelterWatchConstants.authkey);
				root.put("data", new JSONObject());
				String data = root.toString();
				System.out.println("==============data \t" + data);
				JsonObjectRequest newMissRequest = new JsonObjectRequest(Method.POST, EbelterWatchConstants.httpUrl,
						new JSONObject(data), new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								try {
									System.out.println("json_date \t" + response.toString());
									// memberList is replaced on each response; the item click
									// handler also indexes into it by position.
									memberList = parser.family_member_parser(response.toString());
									System.out.println("json_size \t" + memberList.size());
									// An empty list shows the guide overlay instead of member
									// rows.
									if (memberList.size() < 1) {
										loadFamilyGuide();
									} else {
										showMemberData(memberList);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, new ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								System.out.println("error");
							}
						});
				requestQueue.add(newMissRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 展示数据
	 * 
	 * @param memberList
	 *            数据集合
	 */
	public void showMemberData(List<Object> memberList) {
		// Each element is cast to FamilyMember, so the parser must return only FamilyMember
		// objects; the adapter is notified after each row is passed to it.
		for (int i = 0; i < memberList.size(); i++) {
			member = (FamilyMember) memberList.get(i);
			familyadapter.adddata(member.getFamily_picture(), member.getFamily_Role(), member.getFamily_userid(),
					member.getFamily_mobile(), member.getFamily_imei());
			familyadapter.notifyDataSetChanged();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNING_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				// The scanner returns its text under the key "result", and that text is forwarded
				// as userImei to the add-member screen.
				Bundle bundle = data.getExtras();
				String returnValue = bundle.getString("result");
				Intent intent = new Intent();
				intent.putExtra("userImei", returnValue);
				intent.setClass(context, Add_Family_member_infoActivity.class);
				startActivity(intent);
				Utils.showMsg(context, returnValue);
			}
			break;

		// Request code 100 reloads the list, then opens MainActivity and closes this screen.
		case 100:
			get_family_member();
			// 返回主界面
			startActivity(new Intent(context, MainActivity.class));
			finish();
			break;
		}
		// This check ignores the request code, so result code 200 from any screen started for a
		// result reloads the list.
		if (resultCode == 200) {
			get_family_member();
		}
	}

	/**
	 * 显示入门帮助图片引导
	 */
	private int guideResourceId = 0;
	private LinearLayout family_layout;

	/**
	 * The guide is shown only when family_layout's direct parent is a FrameLayout; otherwise
	 * nothing happens. Tapping the full-size image removes it.
	 */
	public void loadFamilyGuide() {
		ViewParent viewParent = family_layout.getParent();
		if (viewParent instanceof FrameLayout) {
			final FrameLayout frameLayout = (FrameLayout) viewParent;
			guideResourceId = R.drawable.family_guide;
			if (guideResourceId != 0) {
				final ImageView guideImage = new ImageView(this);
				LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				guideImage.setLayoutParams(params);
				guideImage.setScaleType(ScaleType.FIT_XY);
				guideImage.setImageResource(guideResourceId);
				guideImage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						frameLayout.removeView(guideImage);
					}
				});
				frameLayout.addView(guideImage);
			}
		}
	}

	/** 引导页面参数 */
	public static final String SHAREDPREFERENCES_NAME = "my_pref";
	private static final String KEY_GUIDE_ACTIVITY = "guide_activity";

	/** 添加成员和返回 */
	class itemClickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			// Back closes the screen; add opens the scanner, whose result returns under
			// SCANNING_REQUEST_CODE.
			switch (view.getId()) {
			// 返回
			case R.id.family_menu_bar:
				finish();
				break;
			// 增加用户Intent
			case R.id.family_add_user_icon:
				Intent intent = new Intent();
				intent.setClass(context, MipcaActivityCapture.class);
				startActivityForResult(intent, SCANNING_REQUEST_CODE);
				break;
			}
		}
	}

	public static Handler handler = null;

	/**
	 * 判断是否有网络
	 * 
	 */
	class ConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
			// The network counts as present only when an active network exists and reports
			// isAvailable; each broadcast updates both the toast and the flag.
			if (netInfo != null && netInfo.isAvailable()) {
				Toast.makeText(context, R.string.good_network, Toast.LENGTH_LONG).show();
				isNetWork = true;
			} else {
				isNetWork = false;
				Toast.makeText(context, R.string.no_network, Toast.LENGTH_LONG).show();
			}
		}
	}

	// family_member_info
	class itemClick implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

			// The clicked position is used as an index into memberList, the list from the latest
			// reply, and this screen is finished once the detail screen opens.
			FamilyMember member = (FamilyMember) memberList.get(position);
			Intent intent = new Intent();

			intent.setClass(context, Family_member_infoActivity.class);
			intent.putExtra("userid", member.getFamily_userid());
			intent.putExtra("userimei", member.getFamily_imei());

			startActivity(intent);
			finish();
		}
	}
}
