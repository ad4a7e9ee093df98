/*
 * Lets the user request a six-digit verification code for the phone number passed in the
 * "phone_number" extra, then checks the typed code against it before opening the password screen.
 * onCreate submits timerTask to the shared single-thread pool, which finds the views and attaches
 * the one click listener. That listener validates input, goes back, or queues getVerificationCode
 * on the same pool. A successful response stores the code in CODE_NUMBER, disables the request
 * button and starts task on a new thread, whose per-second messages drive handler's countdown.
 */
package com.belvavex.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belvavex.watch.HttpParser.MainDataParser;
import com.belvavex.watch.R;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class activity_verification_code_ extends Activity
{
	/**
	 * Countdown text written by task and read by handler; the message carries no payload, so
	 * handler shows whatever this holds when it runs.
	 */
	String values;
	private boolean b;

	private TextView the_next_step;
	private EditText input;
	private ImageView back2;
	private Button get_phone_number;
	/**
	 * Filled from the server response in getVerificationCode; the next-step check compares the
	 * trimmed input against it.
	 */
	private String CODE_NUMBER = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verification_code);
		// Views and listeners are wired on the pool thread, so clicks do nothing until this task
		// has run; if the pool is busy with an earlier task, the wiring waits behind it.
		newSingleThreadExecutor.pool.execute(timerTask);

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		System.gc();
	}

	private TimerTask timerTask = new TimerTask()
	{

		@Override
		public synchronized void run()
		{
			the_next_step = (TextView) findViewById(R.id.the_next_step);
			the_next_step.setOnClickListener(onClickListener);

			input = (EditText) findViewById(R.id.input);

			get_phone_number = (Button) findViewById(R.id.get_phone_number);
			get_phone_number.setOnClickListener(onClickListener);

			back2 = (ImageView) findViewById(R.id.back2);
			back2.setOnClickListener(onClickListener);

		}
	};
	View.OnClickListener onClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View view)
		{
			switch (view.getId())
			{
				case R.id.the_next_step:
					{
						// Checks run in order: empty, then length 6, then equality with
						// CODE_NUMBER; e.g. " 12345 " trims to five characters and gets the
						// six-digit message without any comparison.
						if (TextUtils.isEmpty(input.getText().toString().trim()))
						{
							showmessage("验证码不能为空");
						} else
						{
							if (input.getText().toString().trim().length() == 6)
							{
								if (input
										.getText()
										.toString()
										.trim()
										.equals(CODE_NUMBER))
								{
									Intent intent2 = new Intent(
											getApplicationContext(),
											activity_password_.class);
									Bundle bundle = new Bundle();
									// The phone number this screen received is passed on under a
									// different key, "loging_username".
									bundle.putString(
											"loging_username",
											(getIntent()
													.getStringExtra("phone_number")));
									intent2.putExtras(bundle);
									startActivity(intent2);
								}

								else
								{
									showmessage("验证码不匹配");
								}

							}

							else
							{
								showmessage("验证码指定六位");
							}

						}

					}

					break;
				case R.id.back2:
					{
						startActivity(new Intent(getApplicationContext(),
								activity_to_find_the_password.class));
						finish();
					}
					break;

				case R.id.get_phone_number:

					// The request is built on the pool thread; Volley delivers the response on the
					// main thread, where onResponse updates the button.
					newSingleThreadExecutor.pool.execute(timerTask2);
					break;

				default:
					break;
			}

		}
	};
	TimerTask timerTask2 = new TimerTask()
	{

		@Override
		public void run()
		{
			getVerificationCode();

		}
	};
	TimerTask task = new TimerTask()
	{
		public void run()
		{
			// 60-second countdown shown on the request button
			for (int i = 60; i > 0; i--)
			{
				// Each pass sets values and then posts message 10; the last pass, i = 1, sets
				// "还剩1秒", which handler treats as the end signal.
				values = "还剩" + i + "秒";
				Message message = Message.obtain();
				message.what = 10;
				handler.sendMessage(message);
				try
				{
					Thread.sleep(1000);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}

		};
	};

	Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
				case 10:
					{
						get_phone_number.setText(values);
						// The end is detected by text rather than a counter: on the 60th message
						// the button becomes clickable again and gets its original colour and
						// label, replacing the countdown text just set.
						if (values.equals("还剩1秒"))
						{
							get_phone_number.setClickable(true);
							get_phone_number.setBackgroundColor(Color
									.parseColor("#21D6E9"));
							get_phone_number.setText("获取验证码");
						}
					}
					break;
				default:
					break;
			}
		};
	};

	/**
	 * The "data" entry is the inner object serialised to a string, holding type 2 and the mobile
	 * from the intent; each call creates a new Volley queue.
	 */
	public void getVerificationCode()
	{
		RequestQueue requestQueue = Volley
				.newRequestQueue(getApplicationContext());

		final MainDataParser parser = new MainDataParser();
		try
		{

			JSONObject param = new JSONObject();
			param.put("bizId", "01");
			param.put("funcId", "04");
			param.put("version", "10");
			param.put("authKey", "");
			JSONObject paObject = new JSONObject();
			paObject.put("type", 2);
			paObject.put("mobile", getIntent().getStringExtra("phone_number"));
			param.put("data", paObject.toString());

			String requestString = param.toString();
			JsonObjectRequest newMissRequest = new JsonObjectRequest(
					Method.POST, "https://api.example/sys/json/dataPost",
					new JSONObject(requestString),
					new Response.Listener<JSONObject>()
					{
						@Override
						public void onResponse(JSONObject json)
						{
							try
							{
								JSONObject jsonObject = new JSONObject(
										json.toString());
								String resultCode = jsonObject
										.getString("resultCode");
								// Only "102" and "1" are handled; any other result code is just
								// logged, and the button stays enabled.
								if (resultCode.equals("102"))
								{
									showmessage("账号不存在");
								} else if (resultCode.equals("1"))
								{
									JSONObject json2 = jsonObject
											.getJSONObject("resultMessage");
									String vrificationCode = json2
											.getString("vrificationCode");
									// Success keeps the code for the local comparison and blocks
									// repeat requests until the countdown ends; the countdown gets
									// its own thread so the pool stays free.
									CODE_NUMBER = vrificationCode;
									showmessage("验证码已发送，请查收");
									get_phone_number.setClickable(false);
									get_phone_number
											.setBackgroundColor(Color
													.parseColor("#114201"));
									new Thread(task).start();
								}
								Log.i("", "---resultCode----->" + resultCode);
							} catch (JSONException e1)
							{
								e1.printStackTrace();
							}
							// Runs whatever the result code was, even after a JSONException above.
							try
							{
								parser.updateSusParser(json.toString());
							} catch (Exception e)
							{
								e.printStackTrace();
							}

						}
					}, new Response.ErrorListener()
					{

						@Override
						public void onErrorResponse(VolleyError error)
						{
							// Network errors are only printed; the user sees no toast and the
							// button is left unchanged.
							error.printStackTrace();
						}
					});

			requestQueue.add(newMissRequest);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void showmessage(String values)
	{
		Toast.makeText(getApplicationContext(), values, Toast.LENGTH_SHORT)
				.show();
	}

}
