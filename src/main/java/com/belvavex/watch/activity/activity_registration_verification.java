/*
 * Lets a user set a new password for the account name passed in the mail_username extra. Clicking
 * commit checks the two password fields, then a worker thread builds a JSON envelope and posts it
 * with Volley. The response callback reports the outcome, stores the account name in the
 * user_infos preferences on success and closes the screen. The back control simply finishes the
 * activity.
 */
package com.belvavex.watch.activity;

import android.accounts.AccountAuthenticatorActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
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

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户密码重置
 */
public class activity_registration_verification extends AccountAuthenticatorActivity {

    private EditText password;
    private EditText passwords;
    /**
     * Account name read from the launching intent; it is sent as loginName and saved to
     * preferences after a successful reset.
     */
    private String mail_username;
    private TextView commit;
    private TextView back_exit;
    private Context context = this;

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_verification);//注册验证
        init();
    }

    /**
     * Must run after setContentView in onCreate, otherwise findViewById returns null and the
     * setOnClickListener calls fail.
     */
    private void init() {
        mail_username = getIntent().getStringExtra("mail_username");
        back_exit = (TextView)findViewById(R.id.back_exit);
        back_exit.setOnClickListener(onClickListener);
        commit = (TextView)findViewById(R.id.commit);
        commit.setOnClickListener(onClickListener);
        password =  (EditText)findViewById(R.id.password);
        passwords =  (EditText)findViewById(R.id.passwords);
   }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_exit:
                    finish();
                    break;
                case R.id.commit:
                    // Checks run in order: empty password, empty confirmation, mismatch, then
                    // length. Both fields are trimmed, so " abc123 " and "abc123" count as equal.
                    // A matching pair "abc12" and "abc12" reaches the length test and is rejected
                    // because 5 < 6.
                    if(password.getText().toString().trim().equals("")){
                        showmsg("密码不能为空");
                    }else if (passwords.getText().toString().trim().equals("")){
                        showmsg("确认密码不能为空");
                    }else if (password.getText().toString().trim().toString().equals(passwords.getText().toString().trim())){
                        if(password.getText().toString().trim().length() < 6){
                            showmsg("密码不能小于六位");
                        }else {
                            // The TimerTask is used only as a Runnable here, so setPassword runs
                            // on a new thread. Volley delivers its callbacks back on the main
                            // thread, where the Toast and finish calls run.
                            new Thread(task).start();
                        }
                    }else{
                        showmsg("两次密码不一致");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    TimerTask task = new TimerTask(){
        public void run() {
            setPassword();
        }
    };

    public void showmsg(String msg){
        Toast.makeText(context , msg ,Toast.LENGTH_LONG).show();
    }

    public void setPassword() {
        // A new request queue is created for every submission.
        RequestQueue requestQueue = Volley.newRequestQueue(this.getApplicationContext());
        MainDataParser parser = new MainDataParser();
        try {
            JSONObject param = new JSONObject();
            param.put("bizId","01");
            param.put("funcId","04");
            param.put("version","03");
            param.put("authKey","");
            JSONObject paObject=new JSONObject();
            paObject.put("loginName",mail_username);
            // Only the value that Utils.stringToMD5 produces from the trimmed password is sent,
            // not the typed text itself.
            paObject.put("password",Utils.stringToMD5( password.getText().toString().trim()));
            // The inner object is embedded as a JSON string, not as a nested object, so the server
            // receives data as text.
            param.put("data",paObject.toString());
            String requestString = param.toString();
            JsonObjectRequest newMissRequest=new JsonObjectRequest(Request.Method.POST, "https://data.service.example/sys/json/dataPost",new JSONObject(requestString), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.i("","------------====>"+ response.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // A missing resultCode throws JSONException, which is only printed; the
                        // parser call below still runs.
                        String resultCode = jsonObject.getString("resultCode");
                        // resultCode arrives as a string and is compared numerically: 1 means
                        // success, 102 means an unknown account, and any other value shows the
                        // generic error.
                        if(Integer.valueOf(resultCode)== 1){
                            showmsg("密码重置成功");
                            // 保存用户信息
                            SharedPreferences preferences = getSharedPreferences("user_infos", MODE_PRIVATE);
                            // commit writes synchronously, so the stored name is persisted before
                            // finish closes the screen.
                            preferences.edit().putString("username", mail_username).commit();
                            finish();
                        }else if(Integer.valueOf(resultCode)== 102){
                            showmsg("账号不存在");
                        }else {
                            showmsg("未知错误");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Runs for every response, whatever the resultCode, after the user message
                        // is shown.
                        parser.updateSusParser(response.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network failures are only logged; the user sees no message and can press
                    // commit again.
                    volleyError.printStackTrace();
                }
            });
            requestQueue.add(newMissRequest);
        }catch (Exception e){
            e.printStackTrace();

        }
    }
}
