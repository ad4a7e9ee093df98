/*
 * Runs the watch app's settings screen. It has three reminder toggles saved as integer flags, an
 * alert-mode picker saved on the phone, and a dialog that reads and sets the periodic location
 * interval on a server through Volley POST requests. Row clicks go through settingClick, which
 * posts a delayed message; the handler then calls GoToActivity to open another screen or the
 * alert-mode dialog. The period field links the location flow: the dialog's radio listener fills
 * it, setLocationPeriod turns it into a numeric type, and the handler reads it again for the toast
 * and the local save. Both requests share the bizId/version/authkey envelope and differ in funcId
 * (26 reads, 23 writes) and in data.
 */
package com.belvavex.watch.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belvavex.watch.R;
import com.belvavex.watch.Utils.EbelterWatchConstants;
import com.belvavex.watch.animation.Activity_Animation;
import com.igexin.sdk.PushManager;
import com.zcw.togglebutton.ToggleButtons;

import org.json.JSONObject;

public class Main_SettingActivity extends Activity{
//手机本地数据保存
SharedPreferences sharedPreferences;
private ToggleButtons normal_to_remind_b,low_battery_reminder_b,exceptions_to_remind_b;
private RadioGroup radio_group;
private RadioButton his_date_day,his_date_week,his_date_month;
RadioButton  his_date_day_,his_date_week_,his_date_month_,close;
/**
 * Each of these preference files holds one int flag. 1 is the default when nothing has been stored
 * and is never written here; 2 means on and 3 means off.
 */
private SharedPreferences setting_normal_to_remind_b,setting_low_battery_reminder_b;
private SharedPreferences exception_preferences;
Vibrator mVibrator=null;
private ImageView setting_menu_bar;//返回键
private RelativeLayout setting_alert_mode_layout;//告警提醒方式
private RelativeLayout setting_app_introduction_layout;//应用介绍
private RelativeLayout setting_feedback_layout;//问题反馈 
private RelativeLayout setting_check_for_updates_Layout;//应用更新
private RelativeLayout setting_about_layout;//关于
private TextView setting_alert_mode_v1_,setting_alert_mode_v1;
/**
 * Label text of the chosen alert-mode radio button, such as "振动". It is saved under "date_" only
 * when the dialog is confirmed.
 */
private String alertMode;
/**
 * Its value of 1 keeps click messages apart from the 101 (success) and 0 (failure) codes that the
 * same handler receives.
 */
private static final int SETTINGCLICK=1;
private RelativeLayout loca;
private Context  context=this;
/**
 * Label text of the chosen period button, such as "10分钟". The dialog listener writes it, and
 * setLocationPeriod and the handler read it, so it must hold the label of the latest confirmed
 * choice.
 */
private String period;
/**
 * Built by a field initializer while the activity is created on the main thread, so it binds to
 * the main looper. Messages from Volley callbacks and the click debouncer are all handled on the
 * UI thread.
 */
Handler handler=new Handler(){
	public void handleMessage(android.os.Message msg){
		switch (msg.what) {
		case 101:
			// Picks the toast by the chosen label. "关闭" gives the closed toast, and any interval
			// such as "15分钟" gives the started toast.
			if(period.equals(close.getText().toString().trim())){
				Toast.makeText(getApplicationContext(), "周期性定位关闭成功", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(getApplicationContext(), "周期性定位开启成功", Toast.LENGTH_LONG).show();
			}
			//保存数据到手机本地
			sharedPreferences=getSharedPreferences("service", MODE_PRIVATE);
			// The label is stored under key "date" in the "service" file. This screen does not
			// read it back; the shown label comes from the server in getLocationPeriod.
			sharedPreferences.edit().putString("date",period).commit();
			break;
		// Reached when the write reply's resultCode is not "1", and also from the Volley error
		// listener.
		case 0:	Toast.makeText(getApplicationContext(), "周期性定位开启失败", Toast.LENGTH_LONG).show();break;
		// msg.obj is the view id that settingClick boxed as an Integer.
		case SETTINGCLICK:GoToActivity((Integer)msg.obj); break;
		}
	};
}; 
	 
 @Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_settings);
	// Must come after setContentView, because every findViewById in initview needs the inflated
	// layout.
	initview();
	// getLocationPeriod only builds and enqueues a Volley request; its response is delivered on the
	// main thread, so the view update inside it runs on the UI thread.
	new Thread(new Runnable() {		
		@Override
		public void run() {
			getLocationPeriod();
		}
	}).start();
}
	
	
private void initview(){
	setting_alert_mode_v1_=(TextView)findViewById(R.id.setting_alert_mode_v1_);	
	mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
	setting_alert_mode_v1=(TextView)findViewById(R.id.setting_alert_mode_v1);
	// Restores the last confirmed alert mode. The text is empty when nothing has been saved yet.
	SharedPreferences sharedPreferences_=getSharedPreferences("date_", MODE_PRIVATE);
	setting_alert_mode_v1.setText(sharedPreferences_.getString("date_", ""));
	System.out.println("===========>"+sharedPreferences_.getString("date_", ""));
	normal_to_remind_b=(ToggleButtons)findViewById(R.id.setting_normal_to_remind_b);
	low_battery_reminder_b=(ToggleButtons)findViewById(R.id.setting_low_battery_reminder_b);
	exceptions_to_remind_b=(ToggleButtons)findViewById(R.id.setting_exceptions_to_remind_b);
	setting_menu_bar=(ImageView)findViewById(R.id.setting_menu_bar);
	setting_alert_mode_layout=(RelativeLayout)findViewById(R.id.setting_alert_mode_layout);
	setting_app_introduction_layout=(RelativeLayout)findViewById(R.id.setting_app_introduction_layout);
	setting_feedback_layout=(RelativeLayout)findViewById(R.id.setting_feedback_layout);
	setting_check_for_updates_Layout=(RelativeLayout)findViewById(R.id.setting_check_for_updates_Layout);
	setting_about_layout=(RelativeLayout)findViewById(R.id.setting_about_layout);
	setting_alert_mode_layout.setOnClickListener(new settingClick());
	setting_app_introduction_layout.setOnClickListener(new settingClick());
	setting_feedback_layout.setOnClickListener(new settingClick());
	setting_check_for_updates_Layout.setOnClickListener(new settingClick());
	setting_about_layout.setOnClickListener(new settingClick());
	setting_menu_bar.setOnClickListener(new settingClick());
	loca=(RelativeLayout)findViewById(R.id.loca);
	loca.setOnClickListener(new View.OnClickListener(){
		
		@Override
		public void onClick(View v) {
			// Each click inflates a new dialog view and reassigns the four radio fields to its
			// buttons. onCheckedChangeListener2 therefore compares ids from the dialog now on
			// screen.
			View dialog_view = getLayoutInflater().inflate(R.layout.dialog_view_pinglv, null); 
			RadioGroup group=(RadioGroup)dialog_view.findViewById(R.id.radio_group__);
			group.setOnCheckedChangeListener(onCheckedChangeListener2);     
			his_date_day_=(RadioButton)dialog_view.findViewById(R.id.his_date_day__);
			his_date_week_=(RadioButton)dialog_view.findViewById(R.id.his_date_week__);
			his_date_month_=(RadioButton)dialog_view.findViewById(R.id.his_date_month__);
			close=(RadioButton)dialog_view.findViewById(R.id.close);
			AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("启动或关闭手机周期性定位");  
			builder.setView(dialog_view);  
			builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The label changes before the server answers; the handler's toast reports the
					// actual outcome. With no period chosen nothing changes.
					if (period == null) {
						return;
					}
					setting_alert_mode_v1_.setText(period+"");//服务周期时间
					new Thread(new Runnable(){
					public void run() {				
					setLocationPeriod();
					}
				}).start();
				}
			}).setNegativeButton("取消", null);  
			builder.show(); 
		}
	});

	normal_to_remind_b.setOnToggleChanged(normal_to_remind_c);
	setting_normal_to_remind_b=getSharedPreferences("setting_normal_to_remind_b", MODE_PRIVATE);
	// With the default of 1, neither toggleOn nor toggleOff runs, so the button keeps the state
	// set in its layout.
	int setting_normal_to_remind_b_=setting_normal_to_remind_b.getInt("setting_normal_to_remind_b", 1);
	if(setting_normal_to_remind_b_==2){
	normal_to_remind_b.toggleOn();
	// The push service starts at screen start only when flag 2 is stored, which matches what the
	// toggle listener does when switched on.
	PushManager.getInstance().initialize(context);
	}else if(setting_normal_to_remind_b_==3){
		normal_to_remind_b.toggleOff();
	}
	
	 exceptions_to_remind_b.setOnToggleChanged(exceptions_to_remind_c);
	 exception_preferences=getSharedPreferences("exception", MODE_PRIVATE);
	 int exception=exception_preferences.getInt("exception", 1);
	 if(exception ==2){
		 exceptions_to_remind_b.toggleOn();	
	 }else if(exception ==3){
		 exceptions_to_remind_b.toggleOff();
	 }
	 
	 low_battery_reminder_b.setOnToggleChanged(low_battery_reminder_c);
	 setting_low_battery_reminder_b=getSharedPreferences("low_battery_reminder_b", MODE_PRIVATE);
	 int setting_low_battery_reminder_b_=setting_low_battery_reminder_b.getInt("setting_low_battery_reminder_b", 1);
	 if(setting_low_battery_reminder_b_==2){
		 low_battery_reminder_b.toggleOn(); 
	 }else if(setting_low_battery_reminder_b_==3){
		 low_battery_reminder_b.toggleOff();
	 }
	 		
}


public void  showmsg(String msg){
	Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
}
//得到服务器周期时间
public void  getLocationPeriod(){
	
	// Volley.newRequestQueue creates and starts a new queue on every call.
	RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
	try {
		// Builds the request body for the read call, funcId 26. The data object is nested as a
		// JSON string, not an object, because data.toString() is stored.
		JSONObject json = new JSONObject();
		json.put("bizId", "10");
		json.put("funcId", "26");
		json.put("version", "01");
		json.put("authkey", EbelterWatchConstants.authkey);
		JSONObject data = new JSONObject();
		data.put("userId",EbelterWatchConstants.userId);
		data.put("imei", EbelterWatchConstants.imei);		
		json.put("data", data.toString());
		// The envelope is serialized and parsed again into the JSONObject that the request sends
		// as its body.
		String urlString =json.toString();
		JsonObjectRequest newMissRequest = new JsonObjectRequest(Request.Method.POST, "https://watch.example/sys/json/dataPost",
			new JSONObject(urlString),
			new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject json) {		
					try {
						JSONObject jsonObject=new JSONObject(json.toString());
						// resultCode 0 means resultMessage holds an error text to toast.
						// resultCode 1 means resultMessage is an object whose int type picks the
						// label.
						int resultCode=jsonObject.getInt("resultCode");
						if(resultCode==0){
							Toast.makeText(context, jsonObject.getString("resultMessage"), Toast.LENGTH_SHORT).show();
						}else if(resultCode==1){
							JSONObject   js=jsonObject.getJSONObject("resultMessage");
							int  type=js.getInt("type");
							// Uses the same numbering that setLocationPeriod sends, so type 2
							// shows "15分钟". Any other type leaves the label as it was.
							if(type==0){
								setting_alert_mode_v1_.setText("关闭");
							}else if(type==1){
								setting_alert_mode_v1_.setText("10分钟");
							}else if(type==2){
								setting_alert_mode_v1_.setText("15分钟");
							}else if(type==3){
								setting_alert_mode_v1_.setText(" 20分钟");
							}
						}
					} catch (Exception e) {
						// A malformed reply is only printed, and the label keeps its previous
						// text.
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Network failures on the read are only logged; the user sees no toast.
					error.printStackTrace();			
				}
			});
		requestQueue.add(newMissRequest);
	}catch (Exception e) {
		e.printStackTrace();
	}
}


public void  setLocationPeriod(){
	
	RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
	try {
		JSONObject json = new JSONObject();
		json.put("bizId", "10");
		// funcId 23 writes the period. The data object carries type and imei and has no userId.
		json.put("funcId", "23");
		json.put("version", "01");
		json.put("authkey", EbelterWatchConstants.authkey);
		JSONObject data = new JSONObject();
		// period must equal one of these four labels exactly; for any other value the request goes out
		// with no type field.
		if (period.equals("关闭")) {
			// For example, period "15分钟" reaches the third branch and sends type 2.
			data.put("type", 0);////(0=关闭,1=10分钟,2= 15分钟,3= 20分钟)
		}else if(period.equals("10分钟")){
			data.put("type", 1);
	
		}else if(period.equals("15分钟")){
			data.put("type", 2);
		}else if(period.equals("20分钟")){
		data.put("type", 3);
		}		
		data.put("imei", EbelterWatchConstants.imei);		
		json.put("data", data.toString());
		String urlString =json.toString();
		JsonObjectRequest newMissRequest = new JsonObjectRequest(Request.Method.POST,"https://watch.example/sys/json/dataPost",
			new JSONObject(urlString),
			new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject json) {		
					try {
						JSONObject jsonObject=new JSONObject(json.toString());
						String resultCode=jsonObject.getString("resultCode");
						// Only the text "1" counts as success. Every other code posts 0, which
						// shows the failure toast.
						if(resultCode.equals("1")){
							 Message message=Message.obtain();
				 			 message.what=101;
				 			 // The handler then toasts by the period and saves it to the "service"
				 			 // preferences.
				 			 handler.sendMessage(message);
						}else{
							Message message=Message.obtain();
				 			message.what=0;
				 			handler.sendMessage(message);
						}
					} catch (Exception e) {
						// A reply that cannot be parsed posts no message, so no toast appears.
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					error.printStackTrace();			
					// A network error takes the same failure path as a rejected reply.
					handler.sendEmptyMessage(0);
				}
			});
		requestQueue.add(newMissRequest);
		
	}catch (Exception e) {
		e.printStackTrace();
	}
}


/**
 * Debounces row clicks. removeMessages drops any click still waiting inside its 100 ms delay, so
 * only the last tap in that window is handled. For example, if two rows are tapped 50 ms apart,
 * only the second acts.
 */
public class  settingClick implements View.OnClickListener{

	@Override
	public void onClick(View view) {
		handler.removeMessages(SETTINGCLICK);
		 Message message=Message.obtain();
		 message.what=SETTINGCLICK;
		 message.obj=view.getId();
		 handler.sendMessageDelayed(message,100);
		}
	}
/**
 * Sends a view id from the debounced click message to its action: leave the screen, open one of
 * four screens, or show the alert-mode dialog.
 */
public void GoToActivity(int view_id){
	Intent intent=new Intent();
	switch (view_id) {
	//返回键
	case R.id.setting_menu_bar:		
		this.finish();
		// The framework's slide animations play as this screen closes.
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		break;		
	//应用介绍	  
	case R.id.setting_app_introduction_layout:
		intent.setClass(context, activity_jieshao.class); 
		startActivity(intent);
		break;
	//关于
	case R.id.setting_about_layout:
		intent.setClass(context, Main_about_Activity.class); 
		startActivity(intent);
		break;
	//应用更新
	case R.id.setting_check_for_updates_Layout:
		intent.setClass(context, Main_App_UpdatesActivity.class); 
		startActivity(intent);
		break;
	//问题反馈
	case R.id.setting_feedback_layout:
		intent.setClass(context, Main_FeedbackActivity.class); 
		startActivity(intent);
		break;			
	case R.id.setting_alert_mode_layout:
		View dialog_view = getLayoutInflater().inflate(R.layout.dialog_view, null); 
		// This dialog's buttons replace the fields that onCheckedChangeListener compares against.
		radio_group=(RadioGroup)dialog_view.findViewById(R.id.radio_group_);
		radio_group.setOnCheckedChangeListener(onCheckedChangeListener);
		his_date_day=(RadioButton)dialog_view.findViewById(R.id.his_date_day_);
		his_date_week=(RadioButton)dialog_view.findViewById(R.id.his_date_week_);
		his_date_month=(RadioButton)dialog_view.findViewById(R.id.his_date_month_);
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("提醒选择");  
		builder.setView(dialog_view);  
		builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// alertMode stays null until a mode is picked, so confirming without a pick saves
				// nothing; it also keeps the previous pick across dialogs.
				if(alertMode!=null){
					// The three known labels all set the same text. A label outside them is still
					// saved but leaves the shown text unchanged.
					if(alertMode.equals("振动")){
						setting_alert_mode_v1.setText(alertMode);
					}else if(alertMode.equals("铃声")){
						setting_alert_mode_v1.setText(alertMode);
					}else if(alertMode.equals("振动 |铃声")){
						setting_alert_mode_v1.setText(alertMode);
					}
					SharedPreferences sharedPreferences=getSharedPreferences("date_", MODE_PRIVATE);
					// This is the key that initview reads on the next open to show the mode.
					sharedPreferences.edit().putString("date_", alertMode).commit();
				}
			}
		}).setNegativeButton("取消", null);  
		builder.show(); 
		break;
	default:
		break;
	}
}



/**
 * Records the label of the chosen period; setLocationPeriod and the handler compare against these
 * exact texts.
 */
RadioGroup.OnCheckedChangeListener onCheckedChangeListener2 = new RadioGroup.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(RadioGroup group,int checkedId) {
        // Matches by id against the buttons from the latest period dialog. An id outside the four
        // leaves period unchanged.
        if(checkedId==his_date_day_.getId()){	
        	period=his_date_day_.getText().toString().trim();
        }else if(checkedId==his_date_week_.getId()){
        	period=his_date_week_.getText().toString().trim();
        }else if(checkedId==his_date_month_.getId()){
        	period=his_date_month_.getText().toString().trim();
        }else if(checkedId ==close.getId()){
        	period=close.getText().toString().trim();
        }      
    	}
	};

/**
 * Records the chosen alert mode and plays a sample of it: vibration, notification sound,
 * or both.
 */
RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
    @SuppressLint("NewApi")
	@Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(checkedId==his_date_day.getId()){	
        	alertMode = his_date_day.getText().toString().trim();
        	 // The pattern {100,10,100,1000} waits 100 ms, vibrates 10 ms, waits 100 ms, then
        	 // vibrates 1000 ms, once.
        	 if(mVibrator.hasVibrator()){
         	    	//第一个为关闭震动的毫秒，第二个为开启震动的毫秒，第三参数
         	    	//-1表示不重复，非-1为从pattern的指定下标开始重复
         	    	mVibrator.vibrate(new long[]{100,10,100,1000},-1);
         	     }
        }else if(checkedId==his_date_week.getId()){
        	       alertMode = his_date_week.getText().toString().trim();
     	   	       // Plays the default notification sound once as a preview of the ringtone mode.
     	   	       Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);  
      	       Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);  
      	       r.play(); 
        }else if(checkedId==his_date_month.getId()){
        	alertMode = his_date_month.getText().toString().trim();	
        	       // The combined mode plays both previews: the same vibration pattern, then the
        	       // default notification sound.
        	       if(mVibrator.hasVibrator()){
            	    	//第一个为关闭震动的毫秒，第二个为开启震动的毫秒，第三参数
            	    	//-1表示不重复，非-1为从pattern的指定下标开始重复
            	    	mVibrator.vibrate(new long[]{100,10,100,1000},-1);
            	     }
      	   	       Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);  
      	       Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);  
      	       r.play();  
      	   	       System.gc();
        }
    }  
}; 


/**
 * Switching on starts the push service and stores 2; switching off only stores 3. initview reads
 * this flag on the next open.
 */
ToggleButtons.OnToggleChanged   normal_to_remind_c=new ToggleButtons.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				if(on){
					PushManager.getInstance().initialize(getApplicationContext());
					setting_normal_to_remind_b.edit().putInt("setting_normal_to_remind_b", 2).commit();
				}else{
					setting_normal_to_remind_b.edit().putInt("setting_normal_to_remind_b", 3).commit();
				}
			}
};


/**
 * Only records the flag, 2 for on and 3 for off, which initview uses to restore the toggle.
 */
ToggleButtons.OnToggleChanged   exceptions_to_remind_c=new ToggleButtons.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				if(on){
					exception_preferences.edit().putInt("exception", 2).commit();
				}else{
					exception_preferences.edit().putInt("exception", 3).commit();
				}
			}
};


/**
 * Stores 2 or 3 in the low-battery file under key "setting_low_battery_reminder_b", which is the
 * key initview reads.
 */
ToggleButtons.OnToggleChanged  low_battery_reminder_c=new ToggleButtons.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				if(on){		
					setting_low_battery_reminder_b.edit().putInt("setting_low_battery_reminder_b", 2).commit();
				}else{			
					setting_low_battery_reminder_b.edit().putInt("setting_low_battery_reminder_b", 3).commit();
					}
				}
};

// 回退退出
    @Override
	public void onBackPressed() {
		// Back closes the screen just as the menu-bar arrow does, but the exit animation comes
		// from Activity_Animation.animationLR instead of the framework slide pair.
		this.finish();
		Activity_Animation.animationLR(this);
	}
	

}
