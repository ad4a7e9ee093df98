/*
 * Verifies a phone number with a six-digit code before moving on to activity_password. Pressing
 * get_phone_number starts a thread that posts the phone_number extra to the server. On success the
 * returned code is kept in NUMBER_CODE, the button is disabled, and a 60-second countdown thread
 * feeds the button label through a Handler. Pressing the_next_step compares the typed code with
 * NUMBER_CODE and, if they are equal, forwards phone_number to activity_password. The listeners,
 * the countdown, the Handler and the request method all live inside the anonymous timerTask that
 * onCreate submits to newSingleThreadExecutor.pool.
 */
package com.belvavex.watch.activity;

import android.accounts.AccountAuthenticatorActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belvavex.watch.R;

import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 电话验证
 */
public class activity_verification_code extends AccountAuthenticatorActivity {

    private TextView the_next_step;
    private EditText input;
    private Button get_phone_number;
    private ImageView back2;
    private Context context = this;
    /**
     * Null until a request succeeds, so any code typed before then fails the equality check and
     * shows the mismatch message.
     */
    private String NUMBER_CODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);
        newSingleThreadExecutor.pool.execute(timerTask);
    }

    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            input = (EditText) findViewById(R.id.input);
            get_phone_number = (Button) findViewById(R.id.get_phone_number);
            get_phone_number.setOnClickListener(onClickListener);
            the_next_step = (TextView) findViewById(R.id.the_next_step);
            the_next_step.setOnClickListener(onClickListener);
            back2 = (ImageView) findViewById(R.id.back2);
            back2.setOnClickListener(onClickListener);
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.back2:
                        finish();
                        break;
                    case R.id.the_next_step:
                        // Checks run in order: empty, length not 6, mismatch. "12345" fails on
                        // length; "123456" must then equal NUMBER_CODE exactly after trimming.
                        if (input.getText().toString().trim().equals("")) {
                            showmessage("验证码不能为空");
                        } else if (input.getText().toString().trim().length() != 6) {
                            showmessage("验证码指定长度为六位");
                        }else if(!input.getText().toString().trim().equals(NUMBER_CODE)){
                            showmessage("验证码验证有误");
                        }else if(input.getText().toString().trim().equals(NUMBER_CODE)){
                            Intent intent = new Intent(context,activity_password.class);//实例化Intent
                            Bundle bundle = new Bundle();
                            bundle.putString("phone_number", getIntent().getStringExtra("phone_number"));
                            intent.putExtras(bundle);
                            startActivity(intent);//启动第二个Activity
                        }
                        break;
                    case R.id.get_phone_number:
                        // Inside this anonymous class, the simple name timerTask resolves to its
                        // own member below, the one that calls getVerificationCode, not to the
                        // activity field that binds the views.
                        new Thread(timerTask).start();
                        break;
                    default:
                        break;
                }
            }
        };

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                getVerificationCode();
            }
        };

        TimerTask timerTask2 = new TimerTask() {
            @Override
            public void run() {
                try {
                    // Counts from 60 down to 1 with a one-second pause after each message, so the
                    // label goes from 还剩60秒 to 还剩1秒 over about a minute.
                    for (int i = 60; i > 0; i--) {
                        valuesString = "还剩"+i+"秒";
                        // The empty message is only a trigger; the text itself travels through the
                        // shared valuesString field.
                        handler.sendMessage(Message.obtain());
                        Thread.sleep(1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        String valuesString;
        // Created when the activity's timerTask field is initialized, on the thread that
        // constructs the activity. The no-argument constructor therefore ties it to that thread's
        // looper, and handleMessage runs there even though the countdown thread sends the
        // messages.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                get_phone_number.setText(valuesString);
                // The reset is keyed on the last countdown text, so the button becomes clickable
                // again only when this string matches what timerTask2 produces for i = 1.
                if(valuesString.equals("还剩1秒")){
                    get_phone_number.setClickable(true);
                    get_phone_number.setBackgroundColor(Color.parseColor("#21D6E9"));
                    get_phone_number.setText("获取验证码");
                }
            }
        };

        public void getVerificationCode() {
            RequestQueue requestQueue = Volley.newRequestQueue(activity_verification_code.this.getApplicationContext());
            try {
                JSONObject param = new JSONObject();
                param.put("bizId", "01");
                param.put("funcId", "04");
                param.put("version", "10");
                param.put("authKey", "");
                JSONObject userInfo = new JSONObject();
                userInfo.put("type", 1);
                // Throws if the launching intent has no extras or no phone_number; the outer catch
                // only prints the exception and no request is sent.
                userInfo.put("mobile", getIntent().getExtras().getString("phone_number").toString().trim());
                param.put("data", userInfo.toString());
                String requestString = param.toString();
                JsonObjectRequest newMissRequest = new JsonObjectRequest(Request.Method.POST, "https://data.service.example/sys/json/dataPost", new JSONObject(requestString), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                         try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            String resultCode = jsonObject.getString("resultCode");
                            // Codes 0, 101, 102 and 103 each map to one message; codes not listed
                            // here are ignored silently.
                            if(resultCode.equals("0")){
                                showmessage("获取验证码失败");
                            }else if(resultCode.equals("101")){
                                showmessage("账号已存在");
                            }else if(resultCode.equals("102")){
                                showmessage("账号不存在");
                            }else if(resultCode.equals("103")){
                                showmessage("账号未绑定手机号码");
                            }else if(resultCode.equals("1")){
                                // The code is read from resultMessage.vrificationCode. If either
                                // is missing, the exception is caught below and NUMBER_CODE keeps
                                // its previous value.
                                JSONObject resultMessage = jsonObject.getJSONObject("resultMessage");
                                String vrificationCode = resultMessage.getString("vrificationCode");
                                NUMBER_CODE = vrificationCode;
                                Log.i("","vrificationCode received");
                                 showmessage("验证码已发送，请查收");
                                 get_phone_number.setBackgroundColor(Color.parseColor("#114200"));
                                 // Disabling the button blocks new requests while the countdown
                                 // runs; handleMessage makes it clickable again at 还剩1秒.
                                 get_phone_number.setClickable(false);//该按钮不可点
                                 new Thread(timerTask2).start();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Failures are only logged, and the button stays clickable because it is
                        // disabled only on success.
                        volleyError.printStackTrace();
                    }
                });
                requestQueue.add(newMissRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void showmessage(String values) {
            Toast.makeText(context, values, Toast.LENGTH_SHORT).show();
        }
    };

}
