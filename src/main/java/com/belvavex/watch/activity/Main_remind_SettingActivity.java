/*
 * Shows the user's reminders in a list and keeps them in step with a remote JSON endpoint.
 * onCreate wires the views and the adapter. getRemindData then posts a fetch whose parsed result
 * replaces remind_list and is handed to the adapter. Tapping a row opens the edit screen and the
 * add icon opens the add screen; a child that returns result code 40 causes a fresh fetch.
 * Long-pressing a row asks for confirmation, then deleteRemindData posts a delete, reports the
 * outcome as a toast through handler and fetches again. getItemSwitch posts an on/off change for
 * one row. Every request uses the same envelope of bizId, funcId, version, authKey and a
 * stringified data object.
 */
package com.belvavex.watch.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belvavex.watch.Childactivity.AddRemindActivity;
import com.belvavex.watch.Childactivity.UpdateRemindActivity;
import com.belvavex.watch.HttpParser.MainDataParser;
import com.belvavex.watch.R;
import com.belvavex.watch.Utils.EbelterWatchConstants;
import com.belvavex.watch.adapter.RemindListViewAdapter;
import com.belvavex.watch.animation.Activity_Animation;
import com.belvavex.watch.entity.Remind_info;
import com.zcw.togglebutton.ToggleButtons;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Main_remind_SettingActivity extends Activity{
	private ImageView back_icon;
	private ImageView mainview_tab_image;
	private ImageView imageView_;
	private ListView remindList;
	private ImageView addRemind;		// 增加提醒按钮
	private ToggleButtons toggleButtons;
	private Context context;
	private RemindListViewAdapter remindAdapter;
	private MainDataParser parser;
	
	/**
	 * Holds the last fetched reminders. Row positions from the list view are used as indexes into
	 * it, and it stays null until the first fetch response arrives.
	 */
	List<Remind_info> remind_list = null;	//提醒的list信息
	private String userid;
	/**
	 * Message codes for handler: ONE shows the delete-succeeded toast and TWO the delete-failed
	 * toast.
	 */
	private static final int ONE = 1;
	private static final int TWO = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_remind);
		Intent intent = this.getIntent();
		userid = EbelterWatchConstants.userId;
		// initObject must run before setAdapter below, since it creates the context and the
		// adapter that call uses.
		initObject();
		initView();
		// The adapter is attached while empty; rows appear only once getRemindData's response
		// calls adddata.
		remindList.setAdapter(remindAdapter);
		remindAdapter.notifyDataSetChanged();
		getRemindData();
	}
		
	
	public void initView(){
		
		addRemind = (ImageView)findViewById(R.id.main_remind_addmind_icon);
		back_icon = (ImageView)findViewById(R.id.main_remind_back_icon);
		remindList = (ListView)findViewById(R.id.main_remind_list_layout);
		
		addRemind.setOnClickListener(new clickListener());
		back_icon.setOnClickListener(new clickListener());
		remindList.setOnItemClickListener(new remindListClickListener());
		remindList.setOnItemLongClickListener(new remindLongClickListener());
	}
	
	public void initObject(){
		context = Main_remind_SettingActivity.this;
		remindAdapter = new RemindListViewAdapter(context,Main_remind_SettingActivity.this);
		parser = new MainDataParser();
	}
	public void getRemindData(){

		RequestQueue requestQueue;
		// A new request queue is created on each call rather than shared between calls.
		requestQueue = Volley.newRequestQueue(context);
		JSONObject userinfo = new JSONObject();
		try{
			userinfo.put("userId", userid);

			JSONObject param = new JSONObject();
			param.put("bizId", "10");
			param.put("funcId", "13");
			param.put("version", "01");
			param.put("authKey", EbelterWatchConstants.authkey);
			// data is nested as a JSON string, not as an object, so the inner object is serialized
			// first and becomes a quoted string inside the envelope.
			param.put("data", userinfo.toString());

			String requestString = param.toString();
			JsonObjectRequest jr = new  JsonObjectRequest(Method.POST,"https://k.watchvendor.example/sys/json/dataPost",new JSONObject(requestString),
					new Response.Listener<JSONObject>(){
				@Override
				public void onResponse(JSONObject response) {
					Log.i("remind value", response.toString());
					// Each response replaces remind_list wholesale with the parsed list, which is
					// then handed to the adapter and the list view is redrawn.
					remind_list = parser.parserRemindData(response.toString());
					Log.i("list.size()", remind_list.size()+"");
					remindAdapter.adddata(remind_list);
					remindAdapter.notifyDataSetChanged();
				}

			},new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Network or server errors are only printed; the list keeps its previous
					// contents.
					error.printStackTrace();
				}
			});
	     	requestQueue.add(jr);

		}catch(JSONException e){
			e.printStackTrace();

		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 40 triggers a refetch. The request code (1 for add, 2 for update) is
		// not checked, so either child screen can ask for it.
		if(40 == resultCode ){
			getRemindData();
		}
	}
	
	class clickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			switch (view.getId()){
			case R.id.main_remind_back_icon:
			
				Main_remind_SettingActivity.this.finish();
				Activity_Animation.animationLR(Main_remind_SettingActivity.this);
				break;
				
			case R.id.main_remind_addmind_icon:
				Intent intent = new Intent();
				intent.setClass(Main_remind_SettingActivity.this.context, AddRemindActivity.class);
				// Request code 1 marks the add screen; onActivityResult decides on the result
				// code, not on this value.
				Main_remind_SettingActivity.this.startActivityForResult(intent, 1);
				break;
			default:
				break;
			}
		}
		
	}
	
	/** Saves a row's on/off switch: type 1 is on, 0 is off. */
	public void getItemSwitch(int position,int type){
		// Only type values 0 and 1 send a request; any other value does nothing.
		switch (type){
		case 0:
		case 1:
			// position indexes remind_list directly, so it relies on the rows being in that list's
			// order.
			Remind_info remind_info = remind_list.get(position);
			JSONObject userinfo = new JSONObject();
			try{
				userinfo.put("remindId", remind_info.getRemindId());
				userinfo.put("remindCycle", remind_info.getRemindRepeat());
				userinfo.put("remindTime", remind_info.getRemindTime());
				// The type id is held as a string but sent as a number. A non-numeric value throws
				// NumberFormatException, which the JSONException catch below does not handle.
				userinfo.put("remindTypeId", Integer.parseInt(remind_info.getRemindTypeId()));
				userinfo.put("userId", EbelterWatchConstants.userId);
				userinfo.put("imei", EbelterWatchConstants.imei);
				// Every other field is resent unchanged from the row; only on_off carries the new
				// value.
				userinfo.put("on_off", type);

				JSONObject param = new JSONObject();
				param.put("bizId", "10");
				param.put("funcId", "14");
				param.put("version", "01");
				param.put("authKey", EbelterWatchConstants.authkey);
				param.put("data", userinfo.toString());
				// funcId 14 sets this update apart from the fetch (13) and the delete (15). The
				// error listener is null, so failures go unreported and the list is not fetched
				// again.
				Volley.newRequestQueue(context).add(new JsonObjectRequest(Method.POST,"https://k.watchvendor.example/sys/json/dataPost",param,
						new Response.Listener<JSONObject>(){
					@Override
					public void onResponse(JSONObject response) {
						Log.i("switch remind value", response.toString());
					}
				},null));
			}catch(JSONException e){
				e.printStackTrace();
			}
			break;
		}
	}
	class remindListClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Remind_info remind_info = remind_list.get(position);
			Intent intent = new Intent();
			intent.putExtra("remindTime", remind_info.getRemindTime());
			intent.putExtra("remindRepeat", remind_info.getRemindRepeat());
			intent.putExtra("remindtype", remind_info.getRemindType());
			intent.putExtra("remindtypeId", remind_info.getRemindTypeId());
			intent.putExtra("remindId", remind_info.getRemindId());
			intent.putExtra("onOff", remind_info.getOnOff());
			intent.setClass(Main_remind_SettingActivity.this.context, UpdateRemindActivity.class);
			// Request code 2 opens the edit screen, prefilled with every field of the tapped
			// reminder.
			Main_remind_SettingActivity.this.startActivityForResult(intent, 2);
		}
		
	}
	
	class remindLongClickListener implements AdapterView.OnItemLongClickListener{

		@Override
		public boolean onItemLongClick(AdapterView parent, View view,
				int position, long id) {
			// Declared final so the dialog's confirm callback can still use it after this method
			// returns.
			final Remind_info remind_info = remind_list.get(position);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("你确定要删除该条提醒吗？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					deleteRemindData(remind_info.getRemindId(),remind_info.getRemindTypeId(),
								EbelterWatchConstants.userId,EbelterWatchConstants.imei);
				}
			});
			// Cancel has an empty handler, so the dialog just closes.
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
			
			// Returning true consumes the long press, so the item click listener does not also
			// open the edit screen.
			return true;
		}
	
	}
	
	public void deleteRemindData(String remindId,String remindTypeId,String userid,String imei){
		
		RequestQueue requestQueue;
		requestQueue = Volley.newRequestQueue(context);
		JSONObject userinfo = new JSONObject();
		try{
			userinfo.put("remindId", remindId);
			// Same integer conversion as in getItemSwitch, and it fails the same way on a
			// non-numeric id.
			userinfo.put("remindTypeId", Integer.parseInt(remindTypeId));
			userinfo.put("userId", userid);
			userinfo.put("imei", imei);

			JSONObject param = new JSONObject();
			param.put("bizId", "10");
			param.put("funcId", "15");
			param.put("version", "01");
			param.put("authKey", EbelterWatchConstants.authkey);
			param.put("data", userinfo.toString());

			String requestString = param.toString();
			JsonObjectRequest jr = new  JsonObjectRequest(Method.POST,"https://k.watchvendor.example/sys/json/dataPost",new JSONObject(requestString),
					new Response.Listener<JSONObject>(){
				@Override
				public void onResponse(JSONObject response) {
					Log.i("delete remind value", response.toString());
					getRemindData();
					try {
						// The parser decides success from the response body. A true flag queues
						// the success toast and false queues the failure toast; a parse error
						// shows no toast at all.
						boolean flag = parser.parserDeleteRemindData(response.toString());
						if(flag ==true){
							handler.sendEmptyMessage(ONE);
							getRemindData();
						}else{
							handler.sendEmptyMessage(TWO);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			},new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					error.printStackTrace();
				}
			});
	     	requestQueue.add(jr);

		}catch(JSONException e){
			e.printStackTrace();

		}
	}
	/**
	 * Created on the main thread when the activity is built, so messages sent from the response
	 * callbacks are handled and toasted on that thread's looper.
	 */
	Handler handler = new Handler(){  
        @Override  
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);  
            switch (msg.what) {  
            case ONE:
            	Toast.makeText(context, "提醒删除成功", Toast.LENGTH_LONG).show();
                break;  
            case TWO:  
            	Toast.makeText(context, "提醒删除失败", Toast.LENGTH_LONG).show();
                break;
            default:
            	break;
            }  
        }

    };  
	
	/**
	 * Shows the given text as a short toast.
	 */
	public void showmessage(String values){
		Toast.makeText(context, values, Toast.LENGTH_SHORT).show();
	}

}
