/*
 * Sets a new password for an account being recovered. After local checks, the password is hashed
 * and posted with funcId "04", and a resultCode of "1" sends the user to the login screen. The
 * screen reuses the activity_password layout but wires its views directly in onCreate through
 * init, so the fields are ready before any click. The account name comes from the
 * "loging_username" intent extra. The back button reopens activity_verification_code_ rather than
 * only closing this screen.
 */
package com.belvavex.watch.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belvavex.watch.HttpParser.MainDataParser;
import com.belvavex.watch.R;
import com.belvavex.watch.Utils.Utils;
import com.belvavex.watch.animation.Activity_Animation;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class activity_password_ extends Activity {
	private EditText confirm_password, password;
	private Button accomplish;
	private ImageView back3;
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		init();
	}

	private void init() {
		confirm_password = (EditText) findViewById(R.id.confirm_password);
		password = (EditText) findViewById(R.id.password);
		accomplish = (Button) findViewById(R.id.accomplish);
		accomplish.setOnClickListener(onClickListener);
		back3 = (ImageView) findViewById(R.id.back3);
		back3.setOnClickListener(onClickListener);
	}
	
	
	private View.OnClickListener onClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back3:
				// Starts a fresh instance of the verification screen before this one finishes.
				startActivity(new Intent(getApplicationContext(), activity_verification_code_.class));
				finish();
				Activity_Animation.animationLR(activity_password_.this);
				break;
			case R.id.accomplish:
				// Only the first field is checked for emptiness. A filled password with an empty
				// confirmation fails the mismatch check next.
				if(TextUtils.isEmpty(password.getText().toString().trim())){
					showmessage("密码不能为空");
				}else if(!(confirm_password.getText().toString().trim()).equals(password.getText().toString().trim())){
					showmessage("两次密码不一致");
				}else if(password.getText().toString().trim().length()<6){
					showmessage("密码长度不能少于六位");
				}else{
					// Each valid tap starts a new thread, and so sends a separate request.
					new Thread(timerTask).start();
				}
				break;
			}
		}
	};

	/**
	 * Uses LENGTH_LONG, unlike the toasts on the other registration screens.
	 */
	public void showmessage(String values) {
		Toast.makeText(context, values, Toast.LENGTH_LONG).show();
	}

	
	private TimerTask timerTask= new TimerTask() {
		
		@Override
		public void run() {
			setPassword();
		}
	};
	
	
	
	
	// 忘记密码 提交网路请求 （更改密码）
	public void setPassword() {

		// 创建请求队列
		RequestQueue requestQueue = Volley
				.newRequestQueue(getApplicationContext());
		MainDataParser mainDataParser = new MainDataParser();

		String url = "https://api.example/sys/json/dataPost";
		
		// 要发送的数据
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("bizId", "01");// 用户
			jsonObject.put("funcId", "04");
			jsonObject.put("version", "03");
			jsonObject.put("authKey", "");
			JSONObject paObject = new JSONObject();
			// loginName is read under the exact key "loging_username". getStringExtra returns null
			// if the caller used any other key.
			paObject.put("loginName", getIntent().getStringExtra("loging_username"));// 用户
			paObject.put("password", Utils.stringToMD5(password.getText()
					.toString().trim()));
			// As in the registration screens, data holds the inner object as a string rather than
			// as a nested object.
			jsonObject.put("data", paObject.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			// 获得要发送的JSON对象
			String encryptSource = jsonObject.toString();
			// 建立新的json请求对象
			JsonObjectRequest newMissRequest = new JsonObjectRequest(
					Request.Method.POST, url,
					new JSONObject(encryptSource),
					new Response.Listener<org.json.JSONObject>() {// 服务器请求成功
						@Override
						public void onResponse(org.json.JSONObject t) {
							try {
								System.out.println("=====json=" + t);
								JSONObject parentJson = new JSONObject(
										t.toString());
								String dataJson = parentJson
										.getString("resultCode");

								// Any resultCode other than "1" gives the same long error toast. A
								// response without resultCode throws inside getString and is only
								// printed.
								if (dataJson.equals("1")) {
									Toast.makeText(getApplicationContext(),
											"密码已修改,请重新登录....", Toast.LENGTH_SHORT)
											.show();
									// 成功后跳到登录页面
									startActivity(new Intent(
											getApplicationContext(),
											Main_UserLoginActivity.class));
									finish();
									Activity_Animation
											.animationLR(activity_password_.this);
								} else {
									Toast.makeText(context, "位置错误",
											Toast.LENGTH_LONG).show();
								}

							} catch (JSONException e) {

								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() { // 服务器请求失败
						@Override
						public void onErrorResponse(VolleyError error) {
							error.printStackTrace();
						}
					});

			// 为请求队列添加请求
			requestQueue.add(newMissRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
