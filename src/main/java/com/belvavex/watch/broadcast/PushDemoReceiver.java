/*
 * Handles push broadcasts. Action 10001 carries a JSON payload, and action 10002 carries the
 * client id. For a payload, the receiver first plays the reminder the user chose (vibration,
 * ringtone or both). It then stores the measurement in a SQLite TYPE table, using the columns that
 * match dataType. After that it may post a notification naming the measurement kind. The TYPE
 * field links the storage step to showNotification, so the label must be set before the
 * notification is built.
 */
package com.belvavex.watch.broadcast;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.db.SQL_TYPE;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.belvavex.watch.R;
import com.belvavex.watch.activity.Main_UserLoginActivity;
import com.belvavex.watch.activity.Main_msg_Activity;

import org.json.JSONObject;

public class PushDemoReceiver extends BroadcastReceiver{
	/**
	 * These are created and released again within each payload broadcast.
	 */
	private SQL_TYPE sqliteopenhelper_;
	private SQLiteDatabase database;
	/**
	 * This holds the measurement label shown in the notification text, and it is assigned only by
	 * a known dataType.
	 */
	private String TYPE;
	private Context context;
	/**
	 * This is static and incremented per notification, so each notification gets its own id and
	 * none replaces an earlier one.
	 */
	private static int FLAG=0;
	private Vibrator mVibrator=null;
	
	/**
	 * @功能描述 : 接收推送消息
	 */
	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("========================================push............");
		this.context=context;
		mVibrator =(Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		Bundle bundle = intent.getExtras();
		// Any action code other than 10001 or 10002 is ignored.
		switch (bundle.getInt("action")) {
			case 10001://透传消息数据
				byte[] payload = bundle.getByteArray("payload");
				if (payload != null) {
					String data = new String(payload);
					try{
						JSONObject json=new JSONObject(data);
						// If the userId key is missing, this throws. Storage is then skipped, but
						// the finally block still runs and may notify.
						json.getString("userId");
						//消息提醒
						SharedPreferences sharedPreferences_ = context.getSharedPreferences("date_", Context.MODE_PRIVATE);
						// An unset preference gives the empty string, which falls through to the
						// last branch with no sound or vibration.
						String remind = sharedPreferences_.getString("date_",  "");
						if(remind.equals("振动")){
							if (mVibrator.hasVibrator()) {
								// The pattern waits 100 ms, vibrates 10 ms, pauses 100 ms and
								// vibrates 1000 ms. An index of -1 means it does not repeat.
								mVibrator.vibrate(new long[] { 100, 10, 100, 1000 }, -1);
							}
						}else if(remind.equals("铃声")){
							Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
							Ringtone r = RingtoneManager.getRingtone(context.getApplicationContext(), notification);
							r.play();
						}else if(remind.equals("振动 |铃声")){
							if (mVibrator.hasVibrator()) {
								mVibrator.vibrate(new long[] { 100, 10, 100, 1000 }, -1);
							}
							Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
							Ringtone r = RingtoneManager.getRingtone(context.getApplicationContext(), notification);
							r.play();
							System.gc();
						}else{
							System.out.println("提醒设置未初始化........");
						}
						
						
						
						//存库
						sqliteopenhelper_ = new SQL_TYPE(context, "SQL_TYPE.db", null, 1);
						database = sqliteopenhelper_.getWritableDatabase();
							JSONObject json_ = new JSONObject(data);
							JSONObject json_type=json_.getJSONObject("data");
							// dataType chooses both the label and the column set. A value outside
							// 1 to 8 inserts nothing and leaves TYPE unchanged.
							int dataType = json_.getInt("dataType");
							if(dataType==1){//体温
								TYPE="体温";
								database.execSQL("INSERT INTO TYPE(dataType,temperature,testTime)VALUES(?,?,?)", new Object[] { "1",json_type.getString("temperature"), json_type.getString("testTime")});
							}else if(dataType==2){//血氧
								TYPE="血氧";
								database.execSQL("INSERT INTO TYPE(dataType,so2,so2_testTime)VALUES(?,?,?)", new Object[] { "2",json_type.getString("so2"), json_type.getString("testTime") });
							}else if(dataType==3){//血糖
								TYPE="血糖";
								database.execSQL("INSERT INTO TYPE(dataType,bloodsugar,bloodsugar_testTime)VALUES(?,?,?)", new Object[] { "3",json_type.getString("bloodsugar"), json_type.getString("testTime") });
							}else if(dataType==4){//血压
								TYPE="血压";
								database.execSQL("INSERT INTO TYPE(dataType,diastolic,systolic,heartRateValue,systolic_testTime)VALUES(?,?,?,?,?)", new Object[] { "4",json_type.getString("diastolic"),json_type.getString("systolic"),json_type.getString("heartRateValue"), json_type.getString("testTime") });
							}else if(dataType==5){//体成分
								TYPE="体成分";
								database.execSQL("INSERT INTO TYPE(dataType,bmi,fat,fat_testTime)VALUES(?,?,?,?)", new Object[] { "5",json_type.getString("bmi"), json_type.getString("fat"),json_type.getString("testTime") });
							}else if(dataType==6){//SOS
								TYPE="SOS";
								// SOS stores only its type code, with no data fields read.
								database.execSQL("INSERT INTO TYPE(dataType)VALUES(?)", new Object[] { "6" });
							}else if(dataType==7){//定位
								TYPE="定位";
								database.execSQL("INSERT INTO TYPE(dataType,address,o_lat,o_lng,address_testTime)VALUES(?,?,?,?,?)", new Object[] { "7",json_type.getString("address"), json_type.getString("o_lat"),json_type.getString("o_lng"),json_type.getString("testTime") });
							}else if(dataType==8){//电量
								TYPE="电量";
								// Power reads its own power_testTime key instead of testTime.
								database.execSQL("INSERT INTO TYPE(dataType,power,power_testTime)VALUES(?,?,?)", new Object[] { "8",json_type.getString("power"), json_type.getString("power_testTime") });
							}
					}catch (Exception e) {
						e.printStackTrace();
					}finally{
						// The close runs only if the database was opened, so a failure before
						// getWritableDatabase skips it.
						if(database!=null){
							sqliteopenhelper_=null;
							database.close();
						}
						//消息通知
						SharedPreferences setting_normal_to_remind_b = context.getSharedPreferences("setting_normal_to_remind_b", Context.MODE_PRIVATE);
						// The default of 1 means no notification is shown unless the stored value
						// is exactly 2.
						int setting_normal_to_remind_b_ = setting_normal_to_remind_b.getInt("setting_normal_to_remind_b", 1);
						if(setting_normal_to_remind_b_==2){
							showNotification();
						}else{
							System.out.println("关闭通知................");
						}
					}
					Runtime.getRuntime().gc();
				} else {
					Log.i("", "========msg \tmsg");
				}
				break;
			case 10002://获取clientid
				String cid = bundle.getString("clientid");
				Log.i("", "======cid"+cid);
				// The client id is handed to the login screen through its static field.
				Main_UserLoginActivity.CID=cid;
				break;
			default:
				break;
		}
	}
	
	
	/**
	 * @功能描述 : 通知显示
	 */
	private void showNotification() {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification(R.drawable.about,"安禾健康手表", System.currentTimeMillis());
		n.flags = Notification.FLAG_AUTO_CANCEL;
		CharSequence contentTitle = "安禾健康手表";
		// If TYPE was never set, the text shows "null" in place of the kind.
		CharSequence contentText = "有新的"+TYPE+"测量数据请查收....";
		Intent notificationIntent = new Intent(context, Main_msg_Activity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notificationIntent.setAction("android.intent.action.MAIN");
		notificationIntent.addCategory("android.intent.category.LAUNCHER");
		// Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
		// PendingIntent, whose extras the latest call replaces.
		PendingIntent contentItent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		n.setLatestEventInfo(context, contentTitle, contentText, contentItent);
		nm.notify(FLAG++, n);
	}
}
