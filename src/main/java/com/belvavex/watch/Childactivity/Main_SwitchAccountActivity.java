/*
 * Lists family member accounts fetched from the remote service and lets the user pick one,
 * returning that member's picture and role to the caller with result code 100. On create, initview
 * wires up the list and the back button. get_family_member then posts a request (bizId 10, funcId
 * 08), and the parsed response is handed to showMemberData. showMemberData copies each
 * FamilyMember into the adapter and into two parallel lists indexed by row position. The static
 * isNetWork flag gates the request and is written by the nested ConnectionChangeReceiver.
 */
package com.belvavex.watch.Childactivity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.belvavex.watch.adapter.UserSwitch_list_ViewAdapter;
import com.belvavex.watch.animation.Activity_Animation;
import com.belvavex.watch.entity.FamilyMember;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Main_SwitchAccountActivity extends Activity {

	private ListView familyList;// 账户父列表
	private ImageView family_menu_bar;// 返回按钮
	/**
	 * Family_Role and Family_picture run parallel to the adapter rows: index i in each belongs to
	 * the same member, which itemClick relies on.
	 */
	private List<Object> Family_Role = new ArrayList<Object>();// 角色
	private List<Object> Family_picture = new ArrayList<Object>();// 图片
	public final int CHECKUSER = 5;
	FamilyMember member;
	public UserSwitch_list_ViewAdapter switchAdapter;
    private Context context = this;
	private static final int SCANNING_REQUEST_CODE = 1;// 二维码扫描结果
    /**
     * Static, so the flag is shared by every instance in the process; it starts true, so the first
     * request is always attempted unless the receiver has reported no network.
     */
    private static boolean isNetWork = true;
	MainDataParser parser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main__switch_account);

		initview();
		get_family_member();// 初始化家人列表信息

	}

	/**
	 * 接收二维码扫描返回值
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNING_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				// Only a successful result for request code 1 is read; its "result" extra is
				// logged and nothing else is done with it.
				Bundle bundle = data.getExtras();
				//显示扫描到的内容
				Log.i("", "url---->>>" + bundle.getString("result"));
			}
			break;
		}

	}

	/**
	 * 初始化控件
	 */
	public void initview() {
		parser = new MainDataParser();
		switchAdapter = new UserSwitch_list_ViewAdapter(context);
		familyList = (ListView) findViewById(R.id.family_user_list);// 账户父列表
		family_menu_bar = (ImageView) findViewById(R.id.family_menu_bar);// 返回按钮
		family_menu_bar.setOnClickListener(new menu_barClickListener());
		
		//***添加list单击事件***
		familyList.setOnItemClickListener(new itemClick());
	}

	/**
	 * Appends without clearing, so each call adds rows to the adapter and to both lists; the lists
	 * are emptied only after an item is clicked. The member field ends up holding the last entry.
	 */
	public void showMemberData(List<Object> memberList) {
		for (int i = 0; i < memberList.size(); i++) {
			member = (FamilyMember) memberList.get(i);
			switchAdapter.adddata(member.getFamily_picture(),
					member.getFamily_Role(), member.getFamily_userid(),
					member.getFamily_mobile(), member.getFamily_imei());
			Family_Role.add(member.getFamily_Role());// 提取角色名称
			Family_picture.add(member.getFamily_picture());// 提取角色图片
		}
		familyList.setAdapter(switchAdapter);

	}


	/**
	 * 现在获取账户
	 */
	public void get_family_member() {
		// When offline, only a message is shown and the list stays empty.
		if(!isNetWork){//添加无网络处理
			Utils.showMsg(context,getResources().getString(R.string.no_network));
			}else{
				RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
			try{
				JSONObject param = new JSONObject();		
	            param.put("bizId", "10");
	            param.put("funcId", "08");      
	            param.put("version", "01");
	            param.put("authKey", EbelterWatchConstants.authkey);
	            param.put("data", "");
						
				String requestString = param.toString();
				JsonObjectRequest newMissRequest = new JsonObjectRequest(Request.Method.POST,"https://api.watch-service.example/sys/json/dataPost", new JSONObject(requestString),
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject json) {
								try {
									System.out.println("json	"+json);
									 // Parse errors are caught here, so a malformed response
									 // leaves the list empty instead of crashing.
									 showMemberData(parser.family_member_parser(json.toString()));
									} catch (Exception e) {
									e.printStackTrace();		
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// Request failures are only printed; the user sees no message.
								System.out.println("error");
							}
						});
				requestQueue.add(newMissRequest);
				}catch(Exception e) {
				e.printStackTrace();
			}
		}	
	}

	// ***添加Toast********
	public void showmsg(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	 /**
     * 手机WiFi网络动态监测
     */
    class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Sets isNetWork from whether an active network exists and is available, and toasts
            // the new state either way.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable()) {
                Toast.makeText(context, R.string.good_network, Toast.LENGTH_LONG).show();
                isNetWork = true;
            } else {
                isNetWork = false;
                Toast.makeText(context, R.string.no_network, Toast.LENGTH_LONG).show();
            }
        }
    }

	// **添加ListView监听事件**
	class itemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			// position indexes the parallel lists, so the picture and role returned match the
			// tapped row; the caller reads them from the extras "imageview" and "txt".
			Intent data = new Intent();
			data.putExtra("imageview", Family_picture.get(position).toString());
			data.putExtra("txt", Family_Role.get(position).toString());
			Main_SwitchAccountActivity.this.setResult(100,data);
			finish();
			// finish() does not stop this method, so the lists are still cleared after the result
			// has been set.
			Family_picture.clear();
			Family_Role.clear();
		}
	}
	class menu_barClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// No result is set here, so the caller receives Activity.RESULT_CANCELED.
			finish();
			Activity_Animation.animationLR(Main_SwitchAccountActivity.this);

		}

	}


}
