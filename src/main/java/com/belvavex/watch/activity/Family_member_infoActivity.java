/*
 * Loads, edits and deletes one family member's profile through a JSON-over-POST API using Volley.
 * onCreate binds the views and builds the helper objects, then starts a thread that runs task.
 * task calls getMemberInfo, whose response is parsed into userinfo and drawn by the SHOWDATA case
 * of handler. Edits arrive through input dialogs and child screens whose results land in
 * onActivityResult. The update button validates the form and then posts the payload built by
 * getupdateuserinfo and getEmergency. The delete row posts a delete request. Request callbacks
 * report their outcome by sending what codes to handler. Because the requests use intent, mQueue,
 * parser, parser1 and bitmapUtils, initObject must run before any request is made.
 */
package com.belvavex.watch.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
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
import android.widget.RadioGroup;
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
import com.belvavex.watch.Childactivity.Select_Member_Activity;
import com.belvavex.watch.Childactivity.Select_Photo_Activity;
import com.belvavex.watch.HttpParser.MainDataParser;
import com.belvavex.watch.HttpParser.MainDataParser1;
import com.belvavex.watch.R;
import com.belvavex.watch.Utils.BitmapUtils;
import com.belvavex.watch.Utils.EbelterWatchConstants;
import com.belvavex.watch.Utils.Utils;
import com.belvavex.watch.adapter.BitmapCache;
import com.belvavex.watch.entity.UserInfo;

import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Family_member_infoActivity extends Activity {
	
	/**
	 * Message codes for handler. SHOWDATA draws userinfo, the UPDATE and DELETE codes report
	 * request outcomes, and ERREMAIL is posted by checkEmail.
	 */
	private static final int SHOWDATA=1;
	private static final int UPDATESUC=2;
	private static final int UPDATEERR=3;
	private static final int DELETESUC=4;
	private static final int DELETEERR=5;
	private static final int ERREMAIL=6;
	private ImageView back_icon,user_image;
	private RelativeLayout delete_family_member,userimage_layout,userroles_layout,
	userbirthday_layout,username_layout,useremail_layout,watchphone_layout;
	/**
	 * sgs, tizhongs and ydjb hold height, weight and sport level. They are filled from the server
	 * or by the dialogs in layout_clickListener, and getupdateuserinfo reads them back as the
	 * values to send.
	 */
	private TextView user_roles,user_birthday,watch_phone,contact1_phone,contact2_phone
	,watch_imei,sgs,tizhongs,ydjb;
	/**
	 * phone_3 and phone_4 are editable extra contact numbers. With the two contact views they make
	 * up the four sources getEmergency reads.
	 */
	private EditText user_name,user_email,phone_3,phone_4;
	private TextView complete;
	private RadioGroup radioGroup;
	private RelativeLayout tizhong,sg,yundongjibie;
	/**
	 * The launching intent, which carries the userid and userimei extras. The roles row reuses
	 * this same object to start the role picker, so those extras travel with it.
	 */
	private Intent intent;
	private  RequestQueue mQueue;
	/**
	 * Starts as an empty UserInfo and is replaced by the parsed fetch response, which may be null
	 * when parsing fails.
	 */
	private UserInfo userinfo;
	private Context context;
	private ImageLoader mImageLoader;
	private BitmapUtils bitmapUtils;
	private MainDataParser parser;
	private MainDataParser1 parser1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pans the window so a focused EditText stays visible above the keyboard, instead of
		// resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_family_info);
		initView();
		initObject();
		// The fetch starts last because getMemberInfo needs intent and mQueue, which initObject
		// has just set.
		new Thread(task).start();
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch reads resultCode, not requestCode. The birthday and role screens are started
		// with request codes 100 and 110, so only the result code (20 or 30) decides which extra
		// is read here.
		switch (resultCode) {
		case 20:
			Bundle extras=data.getExtras();
			String birthday=extras.getString("birthday");
			user_birthday.setText(birthday);
			break;
		case 30:
			String select_value=data.getExtras().getString("select_value");
			user_roles.setText(select_value);
			break;
		case 1://相册
			
			// A picture arrives in one of two forms. A content Uri is decoded, compressed and
			// rotated using its file path. Otherwise a Bitmap carried under the "data" extra is
			// compressed and shown as is.
			if(data!=null){
				Uri mImageCaptureUri = data.getData();
				if(mImageCaptureUri!=null){
					try {
						Bitmap image = MediaStore.Images.Media.getBitmap(this.getContentResolver(), mImageCaptureUri);
						if(image!=null){
							// The compressed image is kept in the bitmap field, which
							// getupdateuserinfo later Base64-encodes as the picture.
							bitmap = Bitmap.createBitmap(bitmapUtils.comp(image));
						}
						String proj[] = { MediaStore.Images.Media.DATA };
						// Looks up the file path of the picked image through the MediaStore DATA
						// column and reads it from the first row. managedQuery leaves the cursor's
						// lifecycle to the activity.
						Cursor cursor = managedQuery(mImageCaptureUri, proj, null, null, null);
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						String picPath = cursor.getString(column_index);
						Log.i("marvin","path"+picPath);
						// Passes the compressed bitmap together with its path to reviewPicRotate,
						// and the returned bitmap replaces it both in the field and in the
						// preview.
						bitmap = BitmapUtils.reviewPicRotate(bitmap,picPath);
						user_image.setImageBitmap(bitmap);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{

					Bundle extras1 = data.getExtras();
					if (extras1 != null) {
						Bitmap image = extras1.getParcelable("data");
						if(image!=null){
							bitmap = Bitmap.createBitmap(bitmapUtils.comp(image));
							user_image.setImageBitmap(bitmap);
						}
					}
				}
			}
			default:
			break;
		}
	}

	/**
	 * Reads userid and userimei from the launching intent and creates the parsers, the Volley
	 * queue and an ImageLoader backed by BitmapCache. These are shared by every request and by the
	 * avatar display.
	 */
	public void initObject(){
		context=this;
		intent=getIntent();
		userid=intent.getStringExtra("userid");
		userimei=intent.getStringExtra("userimei");
		parser=new MainDataParser();
		parser1=new MainDataParser1();
		userinfo=new UserInfo();
		mQueue=Volley.newRequestQueue(context);
		mImageLoader=new ImageLoader(mQueue,new BitmapCache());
		bitmapUtils=new BitmapUtils();
	}
	/**
	 * Binds the views and gives each clickable row its own layout_clickListener. All rows share
	 * one onClick that dispatches on the view id.
	 */
	public void initView(){
		tizhongs=(TextView) findViewById(R.id.tizhongs);
		sgs=(TextView) findViewById(R.id.sgs);
		ydjb=(TextView) findViewById(R.id.ydjb);
		radioGroup=(RadioGroup)findViewById(R.id.radioGroup1);
		yundongjibie=(RelativeLayout) findViewById(R.id.yundongjibie);
		yundongjibie.setOnClickListener(new layout_clickListener());
		tizhong=(RelativeLayout)findViewById(R.id.tizhong);
		tizhong.setOnClickListener(new layout_clickListener());
		sg=(RelativeLayout)findViewById(R.id.sg);
		phone_3=(EditText) findViewById(R.id.phone_3);
		phone_4=(EditText) findViewById(R.id.phone_4);
		sg.setOnClickListener(new layout_clickListener());
		back_icon=(ImageView)findViewById(R.id.family_info_back_icon);
		user_image=(ImageView)findViewById(R.id.family_info_user_image_i);
		complete=(TextView)findViewById(R.id.family_info_complete);
		complete.setText("更新");
		watch_imei=(TextView)findViewById(R.id.family_info_watch_imei_v);
		watch_phone=(TextView)findViewById(R.id.family_info_watch_phone_v);
		user_roles=(TextView)findViewById(R.id.family_info_roles_v);
		user_birthday=(TextView)findViewById(R.id.family_info_user_birthday_v);
		user_name=(EditText)findViewById(R.id.family_info_user_name_v);
		user_email=(EditText)findViewById(R.id.family_info_user_email_v);
		contact1_phone=(TextView)findViewById(R.id.family_info_EmergencyContact1_phone_v);
		contact2_phone=(TextView)findViewById(R.id.family_info_EmergencyContact2_phone_v);
		watchphone_layout=(RelativeLayout)findViewById(R.id.family_info_watchphone_layout);
		userimage_layout=(RelativeLayout)findViewById(R.id.family_info_userimage_layout);
		userroles_layout=(RelativeLayout)findViewById(R.id.family_info_userroles_layout);
		userbirthday_layout=(RelativeLayout)findViewById(R.id.family_info_userbirthday_layout);
		username_layout=(RelativeLayout)findViewById(R.id.family_info_username_layout);
		useremail_layout=(RelativeLayout)findViewById(R.id.family_info_useremail_layout);
		delete_family_member=(RelativeLayout)findViewById(R.id.delete_family_member);
		back_icon.setOnClickListener(new layout_clickListener());
		complete.setOnClickListener(new layout_clickListener());
		watchphone_layout.setOnClickListener(new layout_clickListener());
		userimage_layout.setOnClickListener(new layout_clickListener());
		userroles_layout.setOnClickListener(new layout_clickListener());
		userbirthday_layout.setOnClickListener(new layout_clickListener());
		username_layout.setOnClickListener(new layout_clickListener());
		useremail_layout.setOnClickListener(new layout_clickListener());
		delete_family_member.setOnClickListener(new layout_clickListener());
		
	}
	/**
	 * Builds the fetch envelope with bizId 10, funcId 09, version 01 and authKey. The inner userId
	 * object is stored as a serialized string under "data", so the server receives nested JSON as
	 * text.
	 */
	public void getMemberInfo() throws JSONException{
		JSONObject data = new JSONObject();
		data.put("userId", intent.getStringExtra("userid"));
		JSONObject param = new JSONObject();
		param.put("bizId", "10");
		param.put("funcId", "09");
		param.put("version", "01");
		param.put("authKey", EbelterWatchConstants.authkey);
		param.put("data", data.toString());
		JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,"https://watch-api.example/sys/json/dataPost", new JSONObject(param.toString()), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {
				try {
					System.out.println("json_date:"+json.toString());
					// Volley delivers onResponse on the main thread, so userinfo is replaced there
					// before SHOWDATA is handled.
					userinfo = parser.member_info_parser(json.toString());
					// A null parse result makes handler2 show a network or parse toast, and the
					// form stays unfilled.
					if(userinfo==null){
						handler2.sendMessage(Message.obtain());
					}else{
						showUserInfo(userinfo);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				// Network failures are only printed to stdout, and no message reaches the user.
				System.out.println("=========>"+new Debug.InstructionCount());
			}
		});
		mQueue.add(jsonRequest);
	}
	/**
	 * The argument is not used. The SHOWDATA case reads the userinfo field, which onResponse set
	 * to this same object just before the call.
	 */
	public void showUserInfo(UserInfo userinfo){
		handler.sendEmptyMessage(SHOWDATA);
	}
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOWDATA:
				// The sport level is written unconditionally, turned into text by concatenation.
				// Every other field below is written only when its server value is non-null, so
				// missing values keep what the layout already shows.
				ydjb.setText(userinfo.getSports_level()+"");
				if(userinfo.getUser_weight()!=null){
					tizhongs.setText(userinfo.getUser_weight());
				}
				if(userinfo.getUser_height()!=null){
					sgs.setText(userinfo.getUser_height());
				}
				if(userinfo.getWatch_imei()!=null){
					watch_imei.setText(userinfo.getWatch_imei()+"");
				}
				if(userinfo.getWatch_sim()!=null){
					watch_phone.setText(userinfo.getWatch_sim()+"");
				}
				if(userinfo.getFamily_roles()!=null){
					user_roles.setText(userinfo.getFamily_roles()+"");
				}
				if(userinfo.getUser_birthday()!=null){
					user_birthday.setText(userinfo.getUser_birthday()+"");
				}
				if(userinfo.getUser_name()!=null){
					user_name.setText(userinfo.getUser_name()+"");
				}
				if(userinfo.getUser_email()!=null){
					user_email.setText(userinfo.getUser_email()+"");
				}
				if(userinfo.getContact1_phone()!=null){
					contact1_phone.setText(userinfo.getContact1_phone()+"");
				}
				if(userinfo.getContact2_phone()!=null){
					contact2_phone.setText(userinfo.getContact2_phone()+"");
				}
				if(userinfo.getPhone_3()!=null){
					phone_3.setText(userinfo.getPhone_3().toString().trim()+"");
				}
				if(userinfo.getPhone_4()!=null){
					phone_4.setText(userinfo.getPhone_4().toString().trim()+"");
				}
				if(userinfo.getUser_imageurl()!=null){
					// Shows a built-in rotate icon while the avatar loads and a delete icon if
					// loading fails. Loaded images are held in BitmapCache.
					ImageLoader.ImageListener listener = ImageLoader.getImageListener(user_image,
							android.R.drawable.ic_menu_rotate, android.R.drawable.ic_delete);
					mImageLoader.get(userinfo.getUser_imageurl(), listener);
				}
				break;
			case UPDATESUC:
				Utils.showMsg(context, "更新成功");
				break;
			case UPDATEERR:
				Utils.showMsg(context, "更新失败");
				break;
			case DELETESUC:
				Utils.showMsg(context, "删除成功");
				// After a successful delete, opens the family member list and closes this screen.
				startActivity(new Intent(context,Main_FamilyMemberActivity.class));
				finish();
				break;
			case DELETEERR:
				Utils.showMsg(context, "删除失败");
				break;
			case ERREMAIL:
				Utils.showMsg(context, getResources().getString(R.string.email_error));
				break;
			default:
				break;
			}
		}
	};
	/**
	 * A TimerTask used only as the Runnable of the startup thread. A JSON building error in
	 * getMemberInfo is printed, and no request is sent.
	 */
	TimerTask task=new TimerTask() {
		@Override
		public void run() {
			try {
				getMemberInfo();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Shows one fixed toast for any message. It is sent only when the fetch response parses to
	 * null.
	 */
	Handler handler2=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(context, "解析数据发生错误,请检查网络是否可用....", Toast.LENGTH_SHORT).show();
		}
	};
	/**
	 * Collects the non-blank contact numbers in the order contact1, contact2, phone_3, phone_4.
	 * Blankness is tested on trimmed text, but only contact1 is trimmed before it is added. For
	 * example, an empty contact1 and a filled phone_3 give a one-element array.
	 */
	public JSONArray getEmergency() throws JSONException{
		JSONArray jsonArray=new JSONArray();
		if(contact1_phone.getText().toString().trim().length()>0){
			jsonArray.put(contact1_phone.getText().toString().trim());
		}
		if(contact2_phone.getText().toString().trim().length()>0){
			jsonArray.put(contact2_phone.getText().toString());
		}
		if(phone_3.getText().toString().trim().length()>0){
			jsonArray.put(phone_3.getText().toString());
		}

		if(phone_4.getText().toString().trim().length()>0){
			jsonArray.put(phone_4.getText().toString());
		}
		return jsonArray;
	}
	/**
	 * Builds the update payload from the current views, userimei and the bitmap field.
	 * Float.valueOf throws on blank or non-numeric text, which is why the click handler checks
	 * height and weight for emptiness first.
	 */
	public JSONObject getupdateuserinfo() throws JSONException{
		JSONObject jsonobject=new JSONObject();
		jsonobject.put("userId", intent.getStringExtra("userid"));
		jsonobject.put("imei", userimei);
		jsonobject.put("picture", bitmapUtils.bitmapToBase64(bitmap));
		jsonobject.put("familyRole", user_roles.getText().toString());
		jsonobject.put("birthday", user_birthday.getText().toString());
		jsonobject.put("userName", user_name.getText().toString());
		jsonobject.put("email", user_email.getText().toString());
		jsonobject.put("height", Float.valueOf(sgs.getText().toString().trim()));
		jsonobject.put("weight", Float.valueOf(tizhongs.getText().toString().trim()));
		// Maps the sport-level label to profession code 1, 2 or 3 by exact text. Any other text
		// leaves the profession key out of the payload.
		if(ydjb.getText().toString().trim().equals("普通工作者")){
			jsonobject.put("profession", 1);
		}else if(ydjb.getText().toString().trim().equals("专业运动员")){
			jsonobject.put("profession", 2);
		}else if(ydjb.getText().toString().trim().equals("体力劳动者")){
			jsonobject.put("profession", 3);
		}
		jsonobject.put("emergencyContact",getEmergency());
		return jsonobject;
	}
	/**
	 * Uses the same envelope as the fetch, with funcId 10. getupdateuserinfo runs twice, once for
	 * the request and once for the log line, so the photo is encoded twice per update.
	 */
	public void updateInfo() throws JSONException{
		JSONObject param = new JSONObject();
		param.put("bizId", "10");
		param.put("funcId", "10");
		param.put("version", "01");
		param.put("authKey", EbelterWatchConstants.authkey);
		param.put("data", getupdateuserinfo().toString());
		System.out.println("getupdateuserinfo"+"\t"+getupdateuserinfo().toString());
		JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,"https://watch-api.example/sys/json/dataPost", new JSONObject(param.toString()), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {
				try {
					System.out.println("json_date"+json.toString());
					// Success is decided by parser1.addFamilyMember. On success the toast is
					// queued and the list screen opens at once, finishing this one.
					boolean updateSuccess=parser1.addFamilyMember(json.toString());
					
					if(updateSuccess){
						handler.sendEmptyMessage(UPDATESUC);
						startActivity(new Intent(context,Main_FamilyMemberActivity.class));
						finish();
					}else{
						handler.sendEmptyMessage(UPDATEERR);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			// Network errors on update produce no message.
			@Override
			public void onErrorResponse(VolleyError arg0) {
			}
		});
		mQueue.add(jsonRequest);
	}
	/**
	 * Posts the delete with funcId 12 and only userId in the data string. The parsed result is
	 * routed to DELETESUC or DELETEERR.
	 */
	public void deleteFamilyMember(String userid) throws JSONException{
		JSONObject data=new JSONObject();
		data.put("userId", userid);
		JSONObject param=new JSONObject();
		param.put("bizId", "10");
		param.put("funcId", "12");
		param.put("version", "01");
		param.put("authKey", EbelterWatchConstants.authkey);
		param.put("data", data.toString());
		JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,"https://watch-api.example/sys/json/dataPost", new JSONObject(param.toString()), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {
				try {
					boolean deletesuccess=parser.parserDeleteFamilyMemberData(json.toString());
					if(deletesuccess){
						handler.sendEmptyMessage(DELETESUC);
					}else{
						handler.sendEmptyMessage(DELETEERR);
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
	/**
	 * The last picked photo. It stays null until a picture comes back through onActivityResult.
	 */
	private Bitmap bitmap;
	/**
	 * One listener type serves every clickable row. onClick dispatches on the view id to a picker,
	 * a dialog, submit or delete.
	 */
	class layout_clickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.family_info_back_icon:
				finish();
				break;
			case R.id.family_info_userimage_layout:
				startActivityForResult(new Intent(context,Select_Photo_Activity.class), 1);
				break;
			case R.id.family_info_userroles_layout:
				// Reuses the launching intent, so the userid and userimei extras also reach the
				// role picker. It is started with request code 110.
				intent.setClass(context, Select_Member_Activity.class);
				startActivityForResult(intent, 110);
				break;
			case R.id.family_info_userbirthday_layout:
				// This local Intent shadows the field, so the date picker receives only the
				// current birthday text, under the key "birtyday".
				Intent intent=new Intent();
				intent.putExtra("birtyday", user_birthday.getText().toString());
				intent.setClass(context, SelectDateActivity.class);
				startActivityForResult(intent, 100);
				break;
			case R.id.family_info_complete:
				{
					// Requires an alphanumeric first character and at least one more alphanumeric,
					// each optionally preceded by '-', '|' or '.'. Then come domain labels ending
					// in a top-level part of two or more letters. A one-character local part
					// therefore fails.
					Pattern email_pattern=Pattern.compile("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
					Matcher email_matcher=email_pattern.matcher(user_email.getText().toString().trim());
					Pattern pattern=Pattern.compile("^(1[3,4,5,7,8][0-9])\\d{8}$");
					Matcher matcher=pattern.matcher(contact1_phone.getText().toString().trim());
					Matcher matcher2=pattern.matcher(contact2_phone.getText().toString().trim());
					Matcher matcher3=pattern.matcher(phone_3.getText().toString().trim());
					Matcher matcher4=pattern.matcher(phone_4.getText().toString().trim());
					if(userinfo!=null){
						watch_imei.setText(userinfo.getWatch_imei()+"");
					}
					// The checks run in order and stop at the first failure, showing a single
					// message: role, birthday, name, email present, email format, at least one of
					// the four contacts, height, weight, sport level.
					if(TextUtils.isEmpty(user_roles.getText().toString().trim())){
						Utils.showMsg(context, "家庭角色不能为空");
					}else if(TextUtils.isEmpty(user_birthday.getText().toString().trim())){
						Utils.showMsg(context, "出生日期不能为空");
					}else if(TextUtils.isEmpty(user_name.getText().toString().trim())){
						Utils.showMsg(context, "姓名不能为空");
					}else if(TextUtils.isEmpty(user_email.getText().toString().trim())){
						Utils.showMsg(context, "邮箱不能为空");
					}else if(!email_matcher.matches()){
						Utils.showMsg(context, "请输入正确的邮箱");
					}else if(contact1_phone.getText().length()==0 && contact2_phone.getText().length()==0 && phone_3.getText().toString().length()==0&&phone_4.getText().toString().length()==0){
						Utils.showMsg(context, "紧急联系人必须填写一个");
					}else if(sgs.getText().toString().trim().length()==0){
						Utils.showMsg(context, "身高不能为空.....");
					}else if(tizhongs.getText().toString().trim().length()==0){
						Utils.showMsg(context, "体重不能为空不能为空.....");
					}else if(ydjb.getText().toString().trim().length()==0){
						Utils.showMsg(context, "运动级别不能为空.....");
					}
					else{
						try {
							updateInfo();
							// After queuing the update, a thread makes the button unclickable for
							// 3000 ms to damp repeated taps. The request itself does not wait on
							// this delay.
							new Thread(new TimerTask() {
								@Override
								public void run() {
									complete.setClickable(false);
									try {
										Thread.sleep(3000);
										complete.setClickable(true);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							}).start();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}  
				}
				break;
			case R.id.tizhong:
				// Weight entry is capped at 3 characters. On confirm, an integer from 10 to 400
				// inclusive is copied into tizhongs. For example, 9 or 401 shows the range toast
				// and keeps the old value, and empty input does nothing.
				final EditText text=new EditText(context);
				text.setHint("单位(kg)");
				text.setEms(1234567890);
				text.setInputType(1234567890);
				text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("设置体重");
				builder.setView(text);
				builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						String values=text.getText().toString().trim();
						if(values.length()>0){
							if(Integer.valueOf(values)<=9){
								Toast.makeText(context, "体重范围在(10-400)kg之间，请重新输入", Toast.LENGTH_LONG).show();
							}else if(Integer.valueOf(values)>400){
								Toast.makeText(context, "体重范围在(10-400)之间，请重新输入", Toast.LENGTH_LONG).show();
							}else{
								tizhongs.setText(text.getText().toString().trim());
							}
						}
					}
				});
				builder.setPositiveButton("取消", null);
				builder.show();
			break;
			case R.id.sg:
				// Height entry is also capped at 3 characters. Values from 30 to 300 inclusive are
				// accepted into sgs, so 29 is rejected and 300 is kept.
				final EditText text2=new EditText(context);
				text2.setEms(1234567890);
				text2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
				text2.setInputType(1234567890);
				text2.setHint("单位(cm)");
				AlertDialog.Builder builder3 = new AlertDialog.Builder(context);
				builder3.setTitle("请输入身高");
				builder3.setView(text2);
				builder3.setNegativeButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						String values=text2.getText().toString().trim();
						if(values.length()>0){
							if(Integer.valueOf(values)<30){
								Toast.makeText(context, "身高范围在(30-300)之间，请重新输入", Toast.LENGTH_LONG).show();
							}else if(Integer.valueOf(values)>300){
								Toast.makeText(context, "身高范围在(30-300)之间，请重新输入", Toast.LENGTH_LONG).show();
							}else{
								sgs.setText(text2.getText().toString().trim());
							}
						}
					}
				});
				builder3.setPositiveButton("取消", null);
				builder3.show();
			break;
			case R.id.yundongjibie:
				// On confirm, the label of the checked radio button is copied into ydjb. With no
				// button checked, ydjb is unchanged. The label must equal one of the three texts
				// that getupdateuserinfo maps for profession to be sent.
				AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
				builder2.setTitle("设置运动级别");
				View view=getLayoutInflater().inflate(R.layout.yundongjibie, null);
				final RadioButton radioButton=(RadioButton) view.findViewById(R.id.radio0);
				final RadioButton radioButton1=(RadioButton) view.findViewById(R.id.radio1);
				final RadioButton radioButton2=(RadioButton) view.findViewById(R.id.radio2);
				builder2.setView(view);
				builder2.setNegativeButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						if(radioButton.isChecked()){
							ydjb.setText(radioButton.getText().toString().trim());
						}else if(radioButton1.isChecked()){
							ydjb.setText(radioButton1.getText().toString().trim());
						}else if(radioButton2.isChecked()){
							ydjb.setText(radioButton2.getText().toString().trim());
						}
					}
				});
				builder2.setPositiveButton("取消", null);
				builder2.show();
			break;
			case R.id.delete_family_member:
				try {
					// Deletes the member named by the userid extra, then disables the row for 3000
					// ms in the same way as the update button.
					deleteFamilyMember(userid);
					new Thread(new TimerTask() {
						@Override
						public void run() {
							delete_family_member.setClickable(false);
							try {
								Thread.sleep(3000);
								delete_family_member.setClickable(true);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}).start();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Both are set from the launching intent in initObject. userimei is sent as "imei" in the
	 * update payload.
	 */
	private String userid,userimei;
	/**
	 * Uses a different pattern that also allows underscores, bracketed numeric hosts and endings
	 * of 2 to 4 letters or 1 to 3 digits. On a mismatch it posts ERREMAIL, so handler shows the
	 * email_error string. The return value comes from a second call to matches.
	 */
	public boolean checkEmail(){  
		Pattern regex = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		Matcher matcher = regex.matcher(user_email.getText().toString().trim());
		if(!matcher.matches()){
			handler.sendEmptyMessage(ERREMAIL);
		}
		return matcher.matches();
	} 
}
