/*
 * Shows and edits one family member's profile for the watch whose IMEI arrives in the launching
 * intent, then posts the edited profile back to the server. onCreate binds the views and starts a
 * background thread that sends the fetch request. A reply with status 1 is parsed into userinfo,
 * and a SHOWDATA message makes the handler copy it into the views on the main thread. Picker
 * activities and small dialogs fill in the picture, role, birthday, height, weight and exercise
 * level. Pressing complete checks the fields in a fixed order, builds the record from the views
 * through userInfo and getEmergency, and the handler reacts to the update result.
 */
package com.belvavex.watch.Childactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belvavex.watch.HttpParser.MainDataParser;
import com.belvavex.watch.HttpParser.MainDataParser1;
import com.belvavex.watch.R;
import com.belvavex.watch.Utils.BitmapUtils;
import com.belvavex.watch.Utils.EbelterWatchConstants;
import com.belvavex.watch.Utils.Utils;
import com.belvavex.watch.activity.Main_FamilyMemberActivity;
import com.belvavex.watch.activity.SelectDateActivity;
import com.belvavex.watch.adapter.BitmapCache;
import com.belvavex.watch.entity.UserInfo;

import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Update information of family
 */

@SuppressLint({ "SimpleDateFormat", "HandlerLeak" })
public class Add_Family_member_infoActivity extends Activity {
	// Message codes for handler: showUserInfo sends SHOWDATA, and the addUserInfo reply listener
	// sends UPDATESUC or UPDATEERR.
	private static final int SHOWDATA = 1;
	private static final int UPDATESUC = 2;
	private static final int UPDATEERR = 3;
	private static final int DELETESUC = 4;
	private static final int DELETEERR=5;
	
	private ImageView back_icon, user_image;
	private TextView complete, watch_imei, watch_phone, user_roles, user_birthday, contact1_phone, contact2_phone,sgs,tizhongs;
	private RelativeLayout delete_family_member,tizhong;
	private RelativeLayout watchphone_layout, userimage_layout, userroles_layout, userbirthday_layout, username_layout,
							useremail_layout,sg,yundongjibie;

	// phone_3 and phone_4 are the third and fourth emergency numbers; together with contact1_phone
	// and contact2_phone they feed getEmergency in that order.
	private EditText user_name,user_email,phone_3,phone_4;
	private Context context;
	// userImei comes from the launching intent's userImei extra and is sent back as imei when the
	// record is updated.
	private String userid, userImei;
	private Intent intent;
	private RequestQueue mQueue;
	private ImageLoader mImageLoader;
	ImageLoader.ImageListener listener;
	// Starts as an empty UserInfo and is replaced by the parsed record once the fetch succeeds;
	// the handler reads its fields and userInfo() reads its user id.
	private UserInfo userinfo;
	private TextView  ydjb;
	private BitmapUtils bitmapUtils;
	private MainDataParser parser;
	private MainDataParser1 parser1;
	// The compressed picture the user chose, which userInfo() later Base64-encodes into the
	// picture field; image holds the decoded picture before compression.
	private Bitmap bitmap;
	Bitmap image;

	@Override
	protected void onPause() {
		super.onPause();
		// 清空Arraylist数组
		MainDataParser.strings.clear();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 对键盘进行软处理，不会遮住输入框
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_family_info);
		// initObject must run before initView, because initView shows userImei, which initObject
		// reads from the intent.
		initObject();
		initView();
		// The fetch starts only after every view is bound, because its reply ends in a SHOWDATA
		// message that writes to those views. onCreate runs the TimerTask once as a plain Runnable
		// on a new thread, and Volley then performs the request on its own threads.
		new Thread(timerTask).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Dispatches on the result code the picker returns, not on the request code: 1 carries a
		// picture, 20 a birthday extra and 30 a role under select_value; any other code is
		// ignored.
		switch (resultCode) {
		case 1:

			if (data != null) {

				// A gallery-style result gives a content URI, which is decoded through the content
				// resolver; otherwise the else branch looks for an inline bitmap under the data
				// extra. Either way bitmapUtils.comp compresses the picture before it is shown and
				// stored in bitmap.
				Uri mImageCaptureUri = data.getData();
				if (mImageCaptureUri != null) {
					try {
						image = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageCaptureUri);
						if (image != null) {
							bitmap = Bitmap.createBitmap(bitmapUtils.comp(image));

							user_image.setImageBitmap(bitmap);
						}
					} catch (Exception e) {

						// A failed decode is only logged, and the previous picture and bitmap stay
						// as they were.
						e.printStackTrace();
					}
				} else {
					Bundle extras = data.getExtras();
					if (extras != null) {
						Bitmap image = extras.getParcelable("data");
						if (image != null) {
							bitmap = Bitmap.createBitmap(bitmapUtils.comp(image));
							user_image.setImageBitmap(bitmap);
						}
					}
				}
			}
			break;
		case 20: // 修改出生日期

			String birthday = data.getExtras().getString("birthday");
			user_birthday.setText(birthday);
			break;
		case 30:
			// 设置家庭角色
			user_roles.setText(data.getExtras().getString("select_value"));
			break;
		default:
			break;
		}

	}

	// Creates the helpers the rest of the activity shares: one Volley queue used by both requests
	// and by the image loader, the two parsers for the fetch and update replies, and an empty
	// userinfo that stands until the fetch returns.
	public void initObject() {
		sgs = (TextView) findViewById(R.id.sgs);
		context = this;
		intent = getIntent();
		userImei = intent.getStringExtra("userImei");

		parser1 = new MainDataParser1();
		parser = new MainDataParser();
		userinfo = new UserInfo();
		mQueue = Volley.newRequestQueue(context);
		mImageLoader = new ImageLoader(mQueue, new BitmapCache());
		bitmapUtils = new BitmapUtils();

	}

	// Binds every view and gives each tappable row its own layout_clickListener instance; all
	// instances share one switch on the view id, so a new row needs both a listener and a case
	// there.
	public void initView() {
		listener = ImageLoader.getImageListener(user_image, android.R.drawable.ic_menu_rotate, android.R.drawable.ic_delete);
		tizhongs = (TextView) findViewById(R.id.tizhongs);
		sg = (RelativeLayout)findViewById(R.id.sg);
		sg.setOnClickListener(new layout_clickListener());
		tizhong = (RelativeLayout)findViewById(R.id.tizhong);
		tizhong.setOnClickListener(new layout_clickListener());
		yundongjibie = (RelativeLayout)findViewById(R.id.yundongjibie);
		yundongjibie.setOnClickListener(new layout_clickListener());
		phone_3 = (EditText) findViewById(R.id.phone_3);
		phone_4 = (EditText) findViewById(R.id.phone_4);
		ydjb = (TextView) findViewById(R.id.ydjb);
		back_icon = (ImageView) findViewById(R.id.family_info_back_icon);
		user_image = (ImageView) findViewById(R.id.family_info_user_image_i);
		complete = (TextView) findViewById(R.id.family_info_complete);
		watch_imei = (TextView) findViewById(R.id.family_info_watch_imei_v);
		watch_imei.setText(userImei);
		watch_phone = (TextView) findViewById(R.id.family_info_watch_phone_v);
		user_roles = (TextView) findViewById(R.id.family_info_roles_v);
		user_birthday = (TextView) findViewById(R.id.family_info_user_birthday_v);
		user_name = (EditText) findViewById(R.id.family_info_user_name_v);
		user_email = (EditText) findViewById(R.id.family_info_user_email_v);
		contact1_phone = (TextView) findViewById(R.id.family_info_EmergencyContact1_phone_v);
		contact2_phone = (TextView) findViewById(R.id.family_info_EmergencyContact2_phone_v);
		watchphone_layout = (RelativeLayout) findViewById(R.id.family_info_watchphone_layout);
		userimage_layout = (RelativeLayout) findViewById(R.id.family_info_userimage_layout);
		userroles_layout = (RelativeLayout) findViewById(R.id.family_info_userroles_layout);
		userbirthday_layout = (RelativeLayout) findViewById(R.id.family_info_userbirthday_layout);
		username_layout = (RelativeLayout) findViewById(R.id.family_info_username_layout);
		useremail_layout = (RelativeLayout) findViewById(R.id.family_info_useremail_layout);
		delete_family_member = (RelativeLayout) findViewById(R.id.delete_family_member);
		// The delete row is hidden, so this screen offers no delete action.
		delete_family_member.setVisibility(View.INVISIBLE);
		back_icon.setOnClickListener(new layout_clickListener());
		complete.setOnClickListener(new layout_clickListener());
		watchphone_layout.setOnClickListener(new layout_clickListener());
		userimage_layout.setOnClickListener(new layout_clickListener());
		userroles_layout.setOnClickListener(new layout_clickListener());
		userbirthday_layout.setOnClickListener(new layout_clickListener());
		username_layout.setOnClickListener(new layout_clickListener());
		useremail_layout.setOnClickListener(new layout_clickListener());
	}

	// 解析网络返回的值
	
	public void getMemberInfo() throws JSONException {
		// Requests the member record for this watch: the body wraps the IMEI in data next to bizId
		// 10, funcId 17, version 01 and the auth key.
		JSONObject data = new JSONObject();
		data.put("imei", intent.getStringExtra("userImei"));
		
		JSONObject param = new JSONObject();
		param.put("bizId", "10");
		param.put("funcId", "17");
		param.put("version", "01");
		param.put("authKey", EbelterWatchConstants.authkey);
		param.put("data", data);

		JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, "https://api.watch.example/sys/json/dataPost", new JSONObject(param.toString()), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject json) {
				try {
			        System.out.println("add_family_member_info \t"+json.toString());
					// parser.show maps the reply to a status code: 1 means a record is present; 0,
					// 2 and 3 each show a message and close the screen; any other value leaves the
					// form unchanged.
					int code = parser.show(json.toString());

					if (code == 0) {
						Toast.makeText(context, "失败", Toast.LENGTH_LONG).show();
						finish();
					} else if (code == 1) {
						// 获取到用户的对象
						userinfo = parser.jiexi_date(json.toString());
						showUserInfo(userinfo);

					} else if (code == 2) {
						Toast.makeText(context, "手表已被该账号关联过", Toast.LENGTH_LONG).show();
						finish();
					} else if (code == 3) {
						Toast.makeText(context, "手表不存在", Toast.LENGTH_LONG).show();
						finish();
					}

				} catch (Exception e) {
					// Parse errors are only logged, so the form simply stays empty.
					e.printStackTrace();
				} finally {
					//回收内存垃圾
					Runtime.getRuntime().gc();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				// A network error is only printed; the form stays empty and the screen stays open.
				System.out.println("------->error");
			}
		});
		
		mQueue.add(jsonRequest);
	}

	// Posting SHOWDATA through the handler keeps the view updates on the main thread; the handler
	// takes its data from the userinfo field.
	public void showUserInfo(UserInfo userinfo) {

		handler.sendEmptyMessage(SHOWDATA);
	}
    // Collects the trimmed emergency numbers in field order and skips blank ones, so positions
    // close up: with contact1 empty, contact2 "A" and phone_3 "B", the array is ["A", "B"], and
    // the next SHOWDATA puts those into contact1 and contact2. An all-blank form would give an
    // empty array, but the complete check rules that out before this runs.
    public JSONArray getEmergency() throws JSONException{
    	JSONArray jsonArray = new JSONArray();
		
		if(contact1_phone.getText().toString().trim().length()>0){
			jsonArray.put(contact1_phone.getText().toString().trim());
		}
		if(contact2_phone.getText().toString().trim().length()>0){
			jsonArray.put(contact2_phone.getText().toString().trim());
		}
		
		if(phone_3.getText().toString().trim().length()>0){
			jsonArray.put(phone_3.getText().toString().trim());
		}
		if(phone_4.getText().toString().trim().length()>0){
			jsonArray.put(phone_4.getText().toString().trim());
		}
		return jsonArray;
    }
	// Builds the update record straight from the views, so it sends whatever is shown, whether it
	// was fetched or edited.
	public JSONObject userInfo() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		
		jsonObject.put("userId", userinfo.getUser_id().toString());
		jsonObject.put("mobile", watch_phone.getText().toString());
		jsonObject.put("picture", bitmapUtils.bitmapToBase64(bitmap));
		jsonObject.put("familyRole", user_roles.getText().toString().toString());
		jsonObject.put("birthday", user_birthday.getText().toString());
		jsonObject.put("userName", user_name.getText().toString());
		jsonObject.put("email", user_email.getText().toString());
		// Float.valueOf throws NumberFormatException on empty or non-numeric text; the complete
		// check requires non-empty height and weight first, and for example "170" becomes 170.0.
		jsonObject.put("height", Float.valueOf(sgs.getText().toString().trim()));//字符串转化成浮点型
		jsonObject.put("weight", Float.valueOf(tizhongs.getText().toString().trim()));
		
		//运动基础
		if(ydjb.getText().toString().trim().equals("普通工作者")){
			jsonObject.put("profession", 1);
		}else	if(ydjb.getText().toString().trim().equals("专业运动员")){
			jsonObject.put("profession", 2);
		}else	if(ydjb.getText().toString().trim().equals("体力劳动者")){
			jsonObject.put("profession", 3);
		}
		
		jsonObject.put("imei", userImei);

		// getEmergency runs a second time just for the log line; both calls read the same views,
		// so they return equal arrays.
		jsonObject.put("emergencyContact", this.getEmergency());
		System.out.println("json_array \t"+this.getEmergency());
		return jsonObject;
	}

	// Posts the whole edited record. The result is handled through the handler messages UPDATESUC
	// and UPDATEERR.
	public void addUserInfo() throws JSONException {

		// Uses funcId 11 for the update; unlike the fetch, data here is the record serialised to a
		// string rather than a nested object.
		JSONObject param = new JSONObject();
		param.put("bizId", "10");
		param.put("funcId", "11");
		param.put("version", "01");
		param.put("authKey", EbelterWatchConstants.authkey);
		param.put("data", this.userInfo().toString());

		JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, "https://api.watch.example/sys/json/dataPost", new JSONObject(param.toString()), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject json) {
				try {
					Log.i("", "========json> \t" + json.toString());
					// true posts UPDATESUC and false posts UPDATEERR; an exception or network
					// error posts nothing, so the button label stays as it is.
					boolean code = parser1.addFamilyMember(json.toString());
		 
					if (code) {
						handler.sendEmptyMessage(UPDATESUC);
					} else {
						handler.sendEmptyMessage(UPDATEERR);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
			}
		});
		mQueue.add(jsonRequest);
	}

	class layout_clickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// A fresh Intent on each click; only the role and birthday cases use it.
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.family_info_back_icon: // 返回
				finish();
                break;
			case R.id.family_info_complete: // 完成

				Pattern p = Pattern.compile("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");

				Matcher m = p.matcher(user_email.getText().toString().trim());

				// Phone rule: eleven digits, starting with 1 and then 3, 4, 5, 7 or 8.
				Pattern p1 = Pattern.compile("^(1[3,4,5,7,8][0-9])\\d{8}$");
				Matcher m2 = p1.matcher(contact1_phone.getText().toString().trim());
				Matcher m3 = p1.matcher(contact2_phone.getText().toString().trim());
				Matcher m5 = p1.matcher(phone_3.getText().toString().trim());
				Matcher m6 = p1.matcher(phone_4.getText().toString().trim());

				try {
					
					// The checks run in this order and only the first failing one is reported, so
					// the user fixes one field at a time; the request is sent only when every
					// check passes.
					if (user_image == null) {// 头像
						Utils.showMsg(context, "请上传头像....");
					}else if (TextUtils.isEmpty(user_roles.getText().toString().trim())) {// 家庭角色
						Utils.showMsg(context, "家庭角色不能为空");
					} else if (TextUtils.isEmpty(user_birthday.getText().toString().trim())) {// 生日
						Utils.showMsg(context, "出生日期不能为空");
					} else if (TextUtils.isEmpty(user_name.getText().toString().trim())) { // 姓名
						Utils.showMsg(context, "姓名不能为空");
					} else if (TextUtils.isEmpty(user_email.getText().toString().trim())) { // email
						Utils.showMsg(context, "邮箱不能为空");
					}  else if (!m.matches()) { // 邮箱
						Utils.showMsg(context, "请输入正确的邮箱");
					} 
					// 紧急联系人

					else if (contact1_phone.getText().length() == 0 && contact2_phone.getText().length()==0&& phone_3.getText().toString().length() == 0&& phone_4.getText().toString().length() == 0) {

						Utils.showMsg(context, "紧急联系人必须填写一个");
					} else if(sgs.getText().toString().length()<=0){
						Utils.showMsg(context, "身高不能为空...");
					}else if(tizhongs.getText().toString().length()<=0){
						Utils.showMsg(context, "体重不能为空...");
					}else if(ydjb.getText().toString().trim().length()<=0){
						Utils.showMsg(context, "运动级别不能为空...");
					} else {
						// addUserInfo only queues the request, so the three-second lock below
						// counts from queuing, not from the reply; a later reply is still handled
						// by the handler.
						addUserInfo();
						// 开启新的线程 规定每隔3秒后才能点击完成按钮
						new Thread(new TimerTask() {

							@Override
							public void run() {
								try {
									complete.setClickable(false);
									Thread.sleep(3000);
									complete.setClickable(true);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();
						

					}
				
	
				} catch (Exception e) {
					// Any exception while building the record, such as an unparsable height or
					// weight, is only logged; nothing is queued and the lock thread does not
					// start.
					e.printStackTrace();
				}
				break;
			case R.id.family_info_userimage_layout: // 上传头像
				// 开启系统自带的照相机，打开相册
				startActivityForResult(new Intent(context, Select_Photo_Activity.class), 1);
				break;

			case R.id.family_info_userroles_layout: // 家庭角色
				intent.setClass(context, Select_Member_Activity.class);
				startActivityForResult(intent, 110);
				break;

			case R.id.family_info_userbirthday_layout: // 生日
				// Passes the current birthday under the extra key birtyday so the date picker can
				// start from it.
				intent.putExtra("birtyday", user_birthday.getText().toString());
				intent.setClass(context, SelectDateActivity.class);
				startActivityForResult(intent, 100);
				break;
			case R.id.tizhong:
				final EditText et=new EditText(context);
				et.setHint("单位(kg)");
				et.setEms(1234567890);
				et.setInputType(1234567890);
				// At most three characters, so the largest value that can be typed is 999 before
				// the range check.
				et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
				AlertDialog.Builder builder=new AlertDialog.Builder(context);
				builder.setTitle("设置体重");
				builder.setView(et);
				
				// The confirm label sits in the negative button slot and cancel in the positive
				// slot with no listener, so cancel only closes the dialog.
				builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Integer.valueOf accepts only whole numbers. The accepted range is 10 to
						// 400 inclusive: 9 and 401 get a toast and the shown weight stays, while
						// 75 is stored. Empty input closes the dialog with no change.
						String tizhong=et.getText().toString().trim();
						if(tizhong.length()>0){
							if(Integer.valueOf(tizhong)<10){
								Toast.makeText(context, "体重范围在(10-400)kg之间，请重新输入", Toast.LENGTH_LONG).show();
							}else if(Integer.valueOf(tizhong)>400){
								Toast.makeText(context, "体重范围在(10-400)之间，请重新输入", Toast.LENGTH_LONG).show();
							}else{
								tizhongs.setText(new StringBuilder().append(et.getText().toString().trim()));
							}
						}
					}
				});
				builder.setPositiveButton("取消", null);
				builder.show();
    			break;
			case R.id.sg:
				
				final EditText sg = new EditText(context);
				sg.setEms(1234567890);
				// 过滤器
				sg.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
				sg.setInputType(1234567890);
				sg.setHint("单位(cm)");
				AlertDialog.Builder sgbuilder = new AlertDialog.Builder(context);
				sgbuilder.setTitle("请输入身高");
				sgbuilder.setView(sg);
				sgbuilder.setNegativeButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Same flow as the weight dialog, with a range of 30 to 300. The local
						// name sgs hides the field, which is why the store step writes
						// Add_Family_member_infoActivity.this.sgs.
						String sgs=sg.getText().toString().trim();
						if(sgs.length()>0){
							if(Integer.valueOf(sgs)<30){
								Toast.makeText(context, "身高范围在(30-300)之间，请重新输入", Toast.LENGTH_LONG).show();
							}else if(Integer.valueOf(sgs)>300){
								Toast.makeText(context, "身高范围在(30-300)之间，请重新输入", Toast.LENGTH_LONG).show();
							}else{
								Add_Family_member_infoActivity.this.sgs.setText(new StringBuilder().append(sg.getText().toString().trim()));
							}
						}
					}
				});
				sgbuilder.setPositiveButton("取消", null);
				sgbuilder.show();
				break;
			case R.id.yundongjibie:
				//运动级别
				AlertDialog.Builder yd_builder = new AlertDialog.Builder(context);
				yd_builder.setTitle("设置运动级别");
				// The radios are tested in order and the first checked one's label becomes the
				// level text; with none checked, the level stays.
				View yd_view = getLayoutInflater().inflate(R.layout.yundongjibie, null);
				final RadioButton yd_rio1 = (RadioButton) yd_view.findViewById(R.id.radio0);
				final RadioButton yd_rio2 = (RadioButton) yd_view.findViewById(R.id.radio1);
				final RadioButton yd_rio3 = (RadioButton) yd_view.findViewById(R.id.radio2);
				yd_builder.setView(yd_view);
				yd_builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (yd_rio1.isChecked()) {
							ydjb.setText(yd_rio1.getText().toString().trim());
						} else if (yd_rio2.isChecked()) {
							ydjb.setText(yd_rio2.getText().toString().trim());
						} else if (yd_rio3.isChecked()) {
							ydjb.setText(yd_rio3.getText().toString().trim());
						}
					}
				});
				yd_builder.setPositiveButton("取消", null);
				yd_builder.show();
				break;
			}
		}
	}

	// Handler
	Handler handler = new Handler() {
		// Runs on the thread that created the activity, which is the main thread, so view updates
		// that follow a network reply happen here.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 获取到了参数，渲染到界面
			case SHOWDATA:
				// Fills the emergency fields from the shared static list according to its size; a
				// size of 0 or more than 4 sets none of them.
				if (MainDataParser.strings.size() == 1) {
					contact1_phone.setText(new StringBuilder().append(MainDataParser.strings.get(0)));
				}
				if (MainDataParser.strings.size() == 2) {
					contact1_phone.setText(new StringBuilder().append(MainDataParser.strings.get(0)));
					contact2_phone.setText(new StringBuilder().append(MainDataParser.strings.get(1)));
				}
				if (MainDataParser.strings.size() == 3) {
					contact1_phone.setText(new StringBuilder().append(MainDataParser.strings.get(0)));
					contact2_phone.setText(new StringBuilder().append(MainDataParser.strings.get(1)));
					phone_3.setText(new StringBuilder().append(MainDataParser.strings.get(2)));
				}
				if (MainDataParser.strings.size() == 4) {
					contact1_phone.setText(new StringBuilder().append(MainDataParser.strings.get(0)));
					contact2_phone.setText(new StringBuilder().append(MainDataParser.strings.get(1)));
					phone_3.setText(new StringBuilder().append(MainDataParser.strings.get(2)));
					phone_4.setText(new StringBuilder().append(MainDataParser.strings.get(3)));
				}
                if(userinfo.getWatch_imei()!=null){
                	watch_imei.setText(new StringBuilder().append(userinfo.getWatch_imei()));
                }
                
                if(userinfo.getProfession()!=null){
                	String yundongjiebie =new StringBuilder().append(userinfo.getProfession()).toString();
                	// Reverse of the mapping in userInfo(): profession 1, 2 and 3 become the three
                	// level labels; other values leave the level text unchanged.
                	if(yundongjiebie.equals("1")){
                		ydjb.setText("普通工作者");
                	}else if(yundongjiebie.equals("2")){
                		ydjb.setText("专业运动员");
                	}else if(yundongjiebie.equals("3")){
                		ydjb.setText("体力劳动者");
                	}
                }
                
                
                if(userinfo.getUser_height()!=null){
                	sgs.setText(new StringBuilder().append(userinfo.getUser_height()));
                }
                if(userinfo.getUser_weight()!=null){
                	tizhongs.setText(new StringBuilder().append(userinfo.getUser_weight()));
                }
                
    			if (userinfo.getWatch_sim() != null) {
					watch_phone.setText(new StringBuilder().append(userinfo.getWatch_sim()));
				}
				if (userinfo.getFamily_roles() != null) {
					user_roles.setText(new StringBuilder().append(userinfo.getFamily_roles()));
				}
				if(userinfo.getUser_birthday()!=null && !userinfo.getUser_birthday().endsWith("")){
					user_birthday.setText(new StringBuilder().append(userinfo.getUser_birthday()));
				}else{
					user_birthday.setText(userinfo.getUser_birthday());
				}
				if (userinfo.getUser_name() != null) {
					user_name.setText(new StringBuilder().append(userinfo.getUser_name()));
				}
				if (userinfo.getUser_email() != null) {
					user_email.setText(new StringBuilder().append(userinfo.getUser_email()));
				}
	
				// Runs after the list-based fill, so non-null contact fields in userinfo override
				// the first two list entries.
				if (userinfo.getContact1_phone() != null) {
					contact1_phone.setText(new StringBuilder().append(userinfo.getContact1_phone()));
				}
				if (userinfo.getContact2_phone() != null) {
					contact2_phone.setText(new StringBuilder().append(userinfo.getContact2_phone()));
				}
				

				System.out.println("userinfo.getUser_imageurl() \t" + userinfo.getUser_imageurl());
				// Loads the picture asynchronously through the shared image loader, showing the
				// rotate icon while loading and the delete icon on error.
				if (userinfo.getUser_imageurl() != null) {

					ImageLoader.ImageListener listener = ImageLoader.getImageListener(user_image, android.R.drawable.ic_menu_rotate, android.R.drawable.ic_delete);

					mImageLoader.get(userinfo.getUser_imageurl(), listener);

				}

				break;

			// On success the list activity is started and this one is finished, so going back does
			// not return to the edited form.
			case UPDATESUC:
				Utils.showMsg(context, "更新成功");
				complete.setText("提交");
				startActivity(new Intent(context, Main_FamilyMemberActivity.class));
				finish();
				break;
			case UPDATEERR:
				Utils.showMsg(context, "更新失败");
				// On failure the form stays filled and the button is relabelled so the user can
				// submit again.
				complete.setText("重新提交");
				break;
			case DELETEERR:
				Utils.showMsg(context, "删除失败");
				
				break;
			default:
				break;
			}
		};
	};

	// 计时器
	TimerTask timerTask = new TimerTask() {

		@Override
		public void run() {
			// Calls getMemberInfo once per run; onCreate runs it once on a plain thread.
			try {
				getMemberInfo();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}
