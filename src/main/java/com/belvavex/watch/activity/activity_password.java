/*
 * Final step of phone registration: the user enters a password twice, and after local checks the
 * screen posts a register request and reacts to the server's result code. onCreate only inflates
 * the layout. View lookup and listener wiring happen in timerTask, which is passed to
 * newSingleThreadExecutor.pool, and the click handler relies on the fields it sets. A valid submit
 * runs register through the same pool, which builds the JSON envelope and queues it with Volley.
 * On success it stores the hashed password in "user_info" and opens the login screen.
 */
package com.belvavex.watch.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import org.json.JSONObject;

public class activity_password extends Activity {
	private EditText password, confirm_password;
	private Button accomplish;
	private ImageView back3;
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		Log.i("", "------------>oncreate");
		newSingleThreadExecutor.pool.execute(timerTask);

	}
	/**
	 * Until this runs, the EditText fields are null and neither button has a listener, so no
	 * clicks are handled.
	 */
	TimerTask timerTask=new TimerTask() {
		
		@Override
		public void run() {
			password = (EditText) findViewById(R.id.password);
			confirm_password = (EditText) findViewById(R.id.confirm_password);
			accomplish = (Button) findViewById(R.id.accomplish);
			accomplish.setOnClickListener(onClickListener);
			back3 = (ImageView) findViewById(R.id.back3);
			back3.setOnClickListener(onClickListener);
		}
	};

	
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.accomplish:

				// The empty message appears only when both fields are empty. A single empty field
				// falls through to the mismatch check instead.
				if (TextUtils.isEmpty(password.getText().toString().trim())
						&& TextUtils.isEmpty(confirm_password.getText()
								.toString().trim())) {
					showmessage("输入不能为空");
				} else if (!(password.getText().toString().trim())
						.equals(confirm_password.getText().toString().trim())) {
					showmessage("两次密码不一致");
				} else if (password.getText().toString().trim().length() < 6) {
					showmessage("密码必须大于六位");
				} else {

					newSingleThreadExecutor.pool.execute(timerTask2);
				}
				break;
			case R.id.back3:
				finish();
				Activity_Animation.animationLR(activity_password.this);
				break;
			}
		}
	};
TimerTask timerTask2= new TimerTask() {
	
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
				// activity_password_ sends the same envelope shape with funcId "04" and its own
				// version.
				jsonObject.put("bizId", "01");// 用户
				jsonObject.put("funcId", "01");// 注册
				jsonObject.put("version", "10");
				jsonObject.put("authkey", "");
				JSONObject jsonObject1 = new JSONObject();
				jsonObject1.put("registerType", 1);
				// The number comes from this activity's own "phone_number" extra, not from a field
				// on this screen.
				jsonObject1.put("mobile",
						getIntent().getStringExtra("phone_number")); // 这里就是用户名
				jsonObject1
						.put("password", Utils
								.stringToMD5(password.getText().toString()
										.trim()));

				// data carries the inner object serialized as a string, not as a nested JSON
				// object.
				jsonObject.put("data", jsonObject1.toString());
				// 转换要发送的数据

				String encryptSource = jsonObject.toString();
				// The envelope is serialized and then re-parsed into the request body. Volley
				// delivers both listeners on the main thread, so the toasts and the activity start
				// inside them run on the UI thread.
				JsonObjectRequest newMissRequest = new JsonObjectRequest(
						Request.Method.POST, url,
						new JSONObject(encryptSource),
						new Response.Listener<JSONObject>() {// 服务器请求成功
							@Override
							public void onResponse(JSONObject t) {
								try {
									Log.i("", "reg--->" + t.toString());
									JSONObject json = new JSONObject(t
											.toString());
									String resultdata = json
											.getString("resultCode");

									// Only "0", "1" and "101" are handled. Any other resultCode
									// shows nothing, and a response without one makes getString
									// throw, which is only printed.
									if (resultdata.equals("0")) {
										showmessage("注册失败");

									} else if (resultdata.equals("1")) {
										SharedPreferences sp = getSharedPreferences(
												"user_info",
												Context.MODE_PRIVATE);
										SharedPreferences.Editor editor = sp
												.edit();
										// The stored value is the same hash that was sent,
										// recomputed from the field at response time.
										editor.putString("password",
												Utils.stringToMD5(password.getText().toString()
														.trim()));
										editor.commit();
										showmessage("注册成功");

										startActivity(new Intent(context,
												Main_UserLoginActivity.class));
										Activity_Animation
												.animationLR(activity_password.this);
										finish();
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

	public void parseJson() {
		try {
			JSONObject jsonObject = new JSONObject("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showmessage(String values) {
		Toast.makeText(context, values, Toast.LENGTH_SHORT).show();
	}

}
