/*
 * First step of password recovery: the user enters an account name, which is routed by whether it
 * is all digits. A digit-only entry of at least 11 characters is treated as a phone number and
 * handed to activity_verification_code_ in the phone_number extra. Any other entry is treated as a
 * mail account and checked with the server by findPasswordByMail on a worker thread. On resultCode
 * 1 the name is forwarded to activity_registration_verification as mail_username and this screen
 * closes. View lookup and listener wiring happen in timerTask, which onCreate submits to
 * newSingleThreadExecutor.pool.
 */
package com.belvavex.watch.activity;

import android.app.Activity;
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

import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确定用户名称
 */
public class activity_to_find_the_password extends Activity {

    private Button password_next;
    private ImageView back1; //返回
    private EditText username_input; //用户名
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_find_the_password);
        // Views are bound asynchronously after setContentView; until timerTask has run,
        // onClickListener is not attached to any view.
        newSingleThreadExecutor.pool.execute(timerTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Requests a garbage collection each time the screen leaves the foreground.
        System.gc();
    }

    /**
     * run is synchronized on the task object itself, so overlapping executions of this task cannot
     * interleave their view lookups.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public synchronized void run() {
            username_input = (EditText)findViewById(R.id.username_input);
            password_next = (Button)findViewById(R.id.password_next);
            password_next.setOnClickListener(onClickListener);
            back1 = (ImageView)findViewById(R.id.back1);
            back1.setOnClickListener(onClickListener);
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The pattern uses *, so an empty string also matches. That is why the empty check
            // sits inside the numeric branch rather than before it.
            Pattern pattern = Pattern.compile ("[0-9]*");// 判断是不是全部为数字
            Matcher isNum = pattern.matcher(username_input.getText().toString().trim());
            switch (v.getId()) {
                case R.id.back1:
                    finish();
                    break;
                case R.id.password_next:
                    if(isNum.matches()){
                        if (TextUtils.isEmpty(username_input.getText().toString().trim()) ){
                            showmessage("不能为空");
                            break;
                        }else if(username_input.getText().toString().trim().length() < 11 ){
                            showmessage("长度错误");
                            break;
                        }else if(username_input.getText().toString().trim().length() >=11){
                            Intent intent = new Intent(context,activity_verification_code_.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("phone_number", username_input.getText().toString().trim());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }else if(!isNum.matches()){
                        // The button stays disabled while the mail lookup is in flight. It is
                        // re-enabled in both the response and the error callback, which prevents
                        // duplicate submissions.
                        password_next.setClickable(false);
                        new Thread(timerTask2).start();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    TimerTask timerTask2 = new TimerTask(){
        public void run() {
            findPasswordByMail();//03
        }
    };

    public void findPasswordByMail() {
        RequestQueue requestQueue = Volley.newRequestQueue(this.getApplicationContext());
        MainDataParser parser = new MainDataParser();
        try {
            JSONObject param = new JSONObject();
            param.put("bizId","01");
            param.put("funcId","03");
            param.put("version","10");
            param.put("authKey","");
            JSONObject paObject=new JSONObject();
            paObject.put("loginName",username_input.getText().toString().trim());
            param.put("data",paObject.toString());
            String requestString = param.toString();

            JsonObjectRequest newMissRequest=new JsonObjectRequest(Request.Method.POST, "https://data.service.example/sys/json/dataPost",new JSONObject(requestString), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.i("","------------>"+ response.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        String resultCode = jsonObject.getString("resultCode");
                        // Codes are compared as strings. Codes other than 1, 102 and 104 produce
                        // no message, but the button is still re-enabled.
                        if(resultCode.equals("1")){
                            Intent intent = new Intent(context,activity_registration_verification.class);
                            Bundle bundle = new Bundle();
                            // The name is read again from the input field at response time, so an
                            // edit made while waiting changes what is forwarded.
                            bundle.putString("mail_username", username_input.getText().toString().trim());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }else if(resultCode.equals("102")){
                            showmessage("邮箱账号不存在....");
                        }else if(resultCode.equals("104")){
                            showmessage("账号未绑定邮箱");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        // Placed in finally so that a response without resultCode still returns
                        // the button to a clickable state.
                        password_next.setClickable(true);
                    }
                    try {
                        // The raw response goes to the parser regardless of the outcome above.
                        parser.updateSusParser(response.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    // On network failure nothing is shown, but the button is released so the user
                    // can retry.
                    password_next.setClickable(true);
                }
            });
            requestQueue.add(newMissRequest);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showmessage(String values){
        Toast.makeText(context, values, Toast.LENGTH_SHORT).show();
    }

}
