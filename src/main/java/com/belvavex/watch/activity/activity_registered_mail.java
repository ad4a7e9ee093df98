/*
 * E-mail registration screen: the user enters an address and a password twice, and after local
 * checks the screen posts a register request with registerType 2. View lookup and listener wiring
 * run in timerTask on a plain thread started from onCreate. The request itself is built in
 * register, which runs on newSingleThreadExecutor.pool. On resultCode "1" it opens
 * activity_registration_verification with the address under "mail_username".
 */
package com.belvavex.watch.activity;

import android.accounts.AccountAuthenticatorActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class activity_registered_mail extends AccountAuthenticatorActivity {
	private EditText maill_confirm_password, mail_password, mail_username;
	private Button complete;
	private ImageView back5;
	private Context context = this;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_registered_mail);
		new Thread(timerTask).start();

	}


	
	/**
	 * Until this runs, the three fields are null and neither button has a listener.
	 */
	TimerTask timerTask=new TimerTask() {
		
		@Override
		public void run() {
			mail_username = (EditText) findViewById(R.id.mail_username);
			mail_password = (EditText) findViewById(R.id.mail_password);
			maill_confirm_password = (EditText) findViewById(R.id.maill_confirm_password);
			complete = (Button) findViewById(R.id.complete);
			complete.setOnClickListener(onClickListener);
			back5 = (ImageView) findViewById(R.id.back5);
			back5.setOnClickListener(onClickListener);

		}
	};
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			Pattern p = Pattern.compile("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
			Matcher m = p.matcher(mail_username.getText().toString().trim());
			
			switch (v.getId()) {
			case R.id.complete:

				String mail_username_ = mail_username.getText().toString()
						.trim();
				String mail_password_ = mail_password.getText().toString()
						.trim();
				String maill_confirm_password_ = maill_confirm_password
						.getText().toString().trim();
				if (TextUtils.isEmpty(mail_username_)) {
					
					showmessage("用户名不能为空");
				} else if (TextUtils.isEmpty(mail_password_)) {
					showmessage("密码不能为空");
				} else if (TextUtils.isEmpty(maill_confirm_password_)) {
					showmessage("请确认密码");
				} else if (!(mail_password.getText().toString().trim())
						.equals(maill_confirm_password.getText().toString()
								.trim())) {
					showmessage("两次密码输入不一致");
				} else if (!m.matches()) {
				 	showmessage("请输入正确的邮箱");
				}else if (mail_password_.length()<6) {
					showmessage("密码不能小于6位");
				} else {
					// register reads the address and password fields again when it runs on the
					// pool, not at the moment of the click.
					newSingleThreadExecutor.pool.execute(timerTask2);

				}
				break;

			case R.id.back5:
				finish();
				Activity_Animation.animationLR(activity_registered_mail.this);
				break;
			}
		}
	};
	
	TimerTask timerTask2=new TimerTask() {
		
		@Override
		public void run() {
			register();
			
		}
	};
	public void register() {

		// 创建请求队列
		RequestQueue requestQueue = Volley
				.newRequestQueue(getApplicationContext());
		MainDataParser mainDataParser = new MainDataParser();
		
			// 服务器请求地址
			String url = "https://api.example/sys/json/dataPost";
			try {
				// 要发送的数据
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("bizId", "01");// 用户
				jsonObject.put("funcId", "01");// 注册
				jsonObject.put("version", "10");
				jsonObject.put("authKey", "");
				JSONObject jsonObject1 = new JSONObject();
				// registerType is 2 here and 1 in activity_password's phone flow. The address goes
				// under "email" instead of "mobile".
				jsonObject1.put("registerType", 2);
				jsonObject1
						.put("email", mail_username.getText().toString().trim()); // 这里就是用户名
				jsonObject1
						.put("password", Utils.stringToMD5(mail_password
								.getText().toString().trim()));

				// data holds the inner object as a string. The envelope is then serialized and
				// re-parsed into the request body.
				jsonObject.put("data", jsonObject1.toString());
				// 转换要发送的数据

				String encryptSource = jsonObject.toString();
				JsonObjectRequest newMissRequest = new JsonObjectRequest(
						Request.Method.POST, url,
						new JSONObject(encryptSource),
						new Response.Listener<JSONObject>() {// 服务器请求成功
							@Override
							public void onResponse(JSONObject t) {
								try {
									Log.i("", "--mail-->" + t.toString());
									JSONObject json = new JSONObject(t
											.toString());
									String resultdata = json
											.getString("resultCode");

									// Only "0", "1" and "101" produce a message or navigation.
									// Other codes and network errors are only printed.
									if (resultdata.equals("0")) {
										showmessage("服务器异常");

									} else if (resultdata.equals("1")) {
										// This screen is not finished here, so it stays beneath
										// the verification screen.
										Intent intent = new Intent(context,
												activity_registration_verification.class);
										Bundle bundle = new Bundle();
										bundle.putString("mail_username",
												mail_username.getText()
														.toString().trim());
										intent.putExtras(bundle);
										startActivity(intent);

									} else if (resultdata.equals("101")) {
										showmessage("用户已注册");
									}

								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}, new Response.ErrorListener() { // 服务器请求失败
							@Override
							public void onErrorResponse(VolleyError error) {
								error.printStackTrace();
							}
						});
				// 添加请求
				requestQueue.add(newMissRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}


	}

	public void showmessage(String values) {
		Toast.makeText(context, values, Toast.LENGTH_SHORT).show();
	}
}
