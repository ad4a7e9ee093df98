/*
 * Screen for creating a reminder. Two hour and minute wheels set the time, two rows open child
 * screens that return a reminder type and repeat days, and save posts the choice as JSON to a
 * remote service. State lives in three string fields, repeatTime, repeatType and repeatWeek, which
 * initView seeds with the current time, type "1" and week "1". onActivityResult updates them and
 * passes label updates to the Handler through message codes ONE and TWO. On a successful save the
 * handler shows a toast, and the activity returns result code 40 and closes.
 */
package com.belvavex.watch.Childactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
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

public class AddRemindActivity extends Activity {
	
	private RelativeLayout remind_type, remind_repeat;//添加提醒
	
	private TextView type_value,repeat_date;
	
	private Context context;//上下文对象
	
	private String repeatWeek;//提醒日期
	
	private String repeatTime;//提醒时间
	
	private String repeatType;//提醒类型Id
	
	private MainDataParser parser;//数据解析对象
	
	private ImageView back_icon;
	
	private TextView main_remind_save;//提醒保存
	
	
	/**
	 * Message codes read by handler: ONE labels the repeat days, TWO labels the type, and THREE
	 * and FOUR toast save success or failure.
	 */
	private final int ONE=1;
	private final int TWO=2;
	private final int THREE=3;
	private final int FOUR=4;
	private final int FIVE=5;
	private final int SIX=6;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_remind);
		
		// context and parser are set before initView attaches any listener that uses them.
		initObject();
		initView();
		
	}
	
	
	//初始化对象
    public void initObject() {
    	context = AddRemindActivity.this;
    	parser = new MainDataParser();
    }
    
    //初始化控件
    public void initView() {
    	remind_type = (RelativeLayout) findViewById(R.id.main_remind_type_layout);
    	remind_repeat = (RelativeLayout) findViewById(R.id.main_remind_repeat_layout);
    	
    	type_value = (TextView) findViewById(R.id.main_remind_type_v);
    	repeat_date = (TextView) findViewById(R.id.main_remind_repeat_v);
    	back_icon = (ImageView) findViewById(R.id.main_remind_back_icon);
    	main_remind_save = (TextView) findViewById(R.id.main_remind_save);
    	
    	remind_type.setOnClickListener(new layoutClickListener());
    	remind_repeat.setOnClickListener(new layoutClickListener());
    	back_icon.setOnClickListener(new layoutClickListener());
    	main_remind_save.setOnClickListener(new layoutClickListener());
    	
    	WheelView hours = (WheelView) findViewById(R.id.hours);
    	// The adapter runs from 0, so a wheel's item index equals its hour or minute value, which
    	// lets setCurrentItem take the current hour directly.
    	hours.setAdapter(new NumericWheelAdapter(0, 23));
    	hours.setCyclic(true);

    	WheelView minute = (WheelView) findViewById(R.id.minute);
    	minute.setAdapter(new NumericWheelAdapter(0, 59));
    	minute.setCyclic(true);
    	
    	Date date = new Date();
    	hours.setCurrentItem(date.getHours());
    	minute.setCurrentItem(date.getMinutes());
    	// Builds an unpadded string such as "9:5", then parses and reformats it through df
    	// ("HH:mm") to get "09:05"; df is a field initializer, so it already exists when onCreate
    	// runs.
    	repeatTime = date.getHours()+":"+date.getMinutes();
    	try {
			Date dateTime = df.parse(repeatTime);
			repeatTime = df.format(dateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	// Defaults let a save go through even if the user never opens the type or repeat screens.
    	repeatType = "1";
    	repeatWeek = "1";
    	
    	OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				
			}
		};
    	hours.addChangingListener(wheelListener);
    	minute.addChangingListener(wheelListener);
    	// repeatTime is rebuilt only when a scroll ends, from both wheels' current items; this
    	// value is not passed through df, so 9 hours and 5 minutes gives "9:5" rather than
    	// "09:05".
    	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {}
			public void onScrollingFinished(WheelView wheel) {
				repeatTime = hours.getCurrentItem()+":"+minute.getCurrentItem();
			}
		};
		hours.addScrollingListener(scrollListener);
		minute.addScrollingListener(scrollListener);
    }
    //定义监听
    class layoutClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// Both child screens use request code 1; onActivityResult tells their answers apart by
			// result code (20 for type, 30 for repeat days).
			switch (v.getId()) {
			case R.id.main_remind_type_layout://提醒类型
				intent.setClass(context, RemindTypeActivity.class);
				startActivityForResult(intent, 1);
				break;
			case R.id.main_remind_repeat_layout://重复日期
				intent.setClass(context, Remind_RepeatDateActivity.class);
				startActivityForResult(intent, 1);
				break;
			case R.id.main_remind_save://保存提醒
				saveRemindInfo();
				break;
			case R.id.main_remind_back_icon:
				finish();
				Activity_Animation.animationLR(AddRemindActivity.this);
				break;
			default:
				break;
			}
		}
    }
    //声明handler
    Handler handler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		// ONE carries a comma-separated string of day numbers from 1 (Monday) to 7 (Sunday).
    		// For example, "1,3" yields the Monday and Wednesday labels joined with no separator.
    		// Empty pieces, such as the middle of "1,,3", are skipped, and a non-numeric piece
    		// throws NumberFormatException.
    		switch (msg.what) {
			case ONE:
				String dateValue = "";
				String temp = (String) msg.obj;
				String[] aaa = temp.split(",");
				for(int i=0;i<aaa.length;i++) {
					if(aaa[i].equals("")) {
						//do nothing;
					}else{
						switch (Integer.parseInt(aaa[i])) {
						case 1:
							dateValue+=getResources().getString(R.string.main_remind_repeat_date_monday);
							break;
						case 2:
							dateValue+=getResources().getString(R.string.main_remind_repeat_date_tuesday);
							break;
						case 3: 
							dateValue+=getResources().getString(R.string.main_remind_repeat_date_wednesday);
							break;
						case 4:
							dateValue+=getResources().getString(R.string.main_remind_repeat_date_thursday);
							break;
						case 5:
							dateValue+=getResources().getString(R.string.main_remind_repeat_date_friday);
							break;
						case 6:
							dateValue+=getResources().getString(R.string.main_remind_repeat_date_saturday);
							break;
						case 7:
							dateValue+=getResources().getString(R.string.main_remind_repeat_date_sunday);
							break;
						default:
							break;
						}
						// The label is reset after each day is appended, so it ends up showing the
						// full concatenation.
						repeat_date.setText(dateValue);
					}
				}
				break;

			// TWO carries the type number boxed as an Integer by onActivityResult; values 1 to 6
			// pick a label, and any other number leaves values null.
			case TWO:
				String values = null;
				int type = (Integer) msg.obj;
					switch (type) {
					case 1:
						values = getResources().getString(R.string.main_add_remind_take_drugs);
						break;
					case 2:
						values = getResources().getString(R.string.main_add_remind_blood_measure);
						break;
					case 3:
						values = getResources().getString(R.string.main_add_remind_glu_measure);
						break;
					case 4:
						values = getResources().getString(R.string.main_add_remind_temp_measure);
						break;
					case 5:
						values = getResources().getString(R.string.main_add_remind_body_measure);
						break;
					case 6:
						values = getResources().getString(R.string.main_add_remind_oxy_measure);
						break;
					}
				type_value.setText(values);
				break;
			case THREE://保存成功
				Toast.makeText(context, "添加提醒成功", Toast.LENGTH_LONG).show();
				break;
			case FOUR://保存失败
				Toast.makeText(context, "添加提醒失败", Toast.LENGTH_LONG).show();
				break;
			}
    	}
    };
    
    @SuppressLint("SimpleDateFormat")
	SimpleDateFormat df = new SimpleDateFormat("HH:mm");
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.add_remind, menu);
		return true;
	}
    
    /**
     * Result code 20 carries the chosen type under "type", and 30 carries the repeat days under
     * "value". The field is stored here, while the label is set through the handler. Other result
     * codes, including a cancelled child screen, do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// A single Message is enough because the two result codes exclude each other, so at most
    	// one branch sends it.
    	Message msg = handler.obtainMessage();
    	if (20==resultCode) {//提醒类型
			int type = data.getExtras().getInt("type");
			msg.what = TWO;
			msg.obj = type;
			handler.sendMessage(msg);
			this.repeatType = type+"";
		}
    	if (30==resultCode) {//重复日期
			String value = data.getExtras().getString("value");
			msg.obj = value;
			msg.what = ONE;
			this.repeatWeek = value;
			handler.sendMessage(msg);
		}
    }
    
    //保存用户提醒信息
    @SuppressLint("NewApi")
	public void saveRemindInfo() {
    	RequestQueue requestQueue = Volley.newRequestQueue(context);
		try{
			JSONObject userInfo = new JSONObject();
			userInfo.put("userId", EbelterWatchConstants.userId);//用户Id
			userInfo.put("remindCycle", repeatWeek);// 提醒周期
			userInfo.put("remindTime",repeatTime);// 提醒时间
			// repeatType always holds digits here, since it starts as "1" and is otherwise set
			// from an int.
			userInfo.put("remindTypeId", Integer.parseInt(repeatType));// 提醒类型Id
			userInfo.put("imei",EbelterWatchConstants.imei);//IMEI
			
			JSONObject param = new JSONObject();		
			param.put("bizId", "10");
			param.put("funcId", "16");
			param.put("version", "01");
			param.put("authKey", EbelterWatchConstants.authkey);
			// data is the reminder serialised to a string, so the server receives it as a JSON
			// string value inside the envelope, not as a nested object.
			param.put("data", userInfo.toString());//包含bizId、funcId、version、authKey、data
				
			String requestString = param.toString();
			// new JSONObject(requestString) re-parses the envelope into an equivalent object for
			// the request body.
			JsonObjectRequest newMissRequest = new JsonObjectRequest(Request.Method.POST,"https://api.watch-service.example/sys/json/dataPost", new JSONObject(requestString),
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject json) {
							Log.i("addremind result:",json.toString());
							try {
								boolean flag = parser.parserAddRemindData(json.toString());
								if(flag) {
									handler.sendEmptyMessage(THREE);
									Intent data = new Intent();
									data.putExtra("resultCode", 1);
									// The caller sees result code 40, with extra "resultCode" set
									// to 1, only after a successful save.
									AddRemindActivity.this.setResult(40, data);
									AddRemindActivity.this.finish();
									 Activity_Animation.animationLR(AddRemindActivity.this);
								}else {
									handler.sendEmptyMessage(FOUR);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							error.printStackTrace();
						}
					});
			requestQueue.add(newMissRequest);
		}catch(Exception e) {
			e.printStackTrace();
		}
    }
}
