/*
 * Collects a mobile number for sign-up, prefilled from the device's line number, and checks it
 * before moving on. The next button runs its checks in a fixed order. Once all of them pass, it
 * stores the trimmed number as "username" in the private "user_info" preferences. It then opens
 * activity_verification_code with the same number under the "phone_number" extra. The other taps
 * open the regulations page, switch to e-mail registration, or close the screen.
 */
package com.belvavex.watch.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvavex.watch.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class activity_mobile_phone_registered extends Activity {
	private TextView read, registered_mail;
	private Button next;
	private CheckBox box;// 勾选框
	private ImageView back4;
	private Context context = this;
	private EditText phone_number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_phone_registered);
		box = (CheckBox) this.findViewById(R.id.box);
		// Starts checked, so the agreement check in the next handler passes unless the user clears
		// the box.
		box.setChecked(true);
		read = (TextView) findViewById(R.id.read);
		read.setOnClickListener(onClickListener);
		phone_number = (EditText) findViewById(R.id.phone_number);
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number may return null or an empty string when the SIM does not report a number,
		// and the user then types it in.
		phone_number.setText(tm.getLine1Number());
		next = (Button) findViewById(R.id.next);
		next.setOnClickListener(onClickListener);
		registered_mail = (TextView) findViewById(R.id.registered_mail);
		registered_mail.setOnClickListener(onClickListener);
		back4 = (ImageView) findViewById(R.id.bak4);
		back4.setOnClickListener(onClickListener);
	}

	/**
	 * 手机号码的正则表达式
	 * */
	public static boolean isMobileNum(String num) {
		// Accepts exactly 11 characters: a 1, a second character from the bracketed set, then nine
		// digits. "13812345678" matches, while "12812345678" fails on its second digit.
		Pattern p = Pattern.compile("^(1[3,4,5,7,8][0-9])\\d{8}$");
		Matcher m = p.matcher(num);
		return m.matches();
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.read:
				startActivity(new Intent(context, acivity_regulations.class));

				break;
			case R.id.next:
				Pattern p = Pattern
						.compile("^(1[3,4,5,7,8][0-9])\\d{8}$");
				Matcher m = p.matcher(phone_number.getText().toString().trim());
				// The checks run in this order and show only the first failure. "1381234567" (10
				// characters) gets the length message even when the box is unchecked, because the
				// length check comes first.
				if (TextUtils.isEmpty(phone_number.getText().toString().trim())) {
					showmessage("输入不能为空");
				} else if (phone_number.getText().toString().trim().length() != 11) {
					showmessage("长度错误");
				} else if (!box.isChecked()) {
					showmessage("请勾选我已阅读并同意");
				} else  if (!m.matches()) {
					showmessage("手机格式不正确");
				}else {
					// The number is saved before the verification screen opens. activity_password
					// later writes its hashed password into the same "user_info" file.
					SharedPreferences sp = getSharedPreferences("user_info", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor=sp.edit();
					editor.putString("username", phone_number.getText()
							.toString().trim());
					editor.commit();

					Intent intent = new Intent(getApplicationContext(),
							activity_verification_code.class);
					Bundle bundle = new Bundle();
					bundle.putString("phone_number", phone_number.getText()
							.toString().trim());
					intent.putExtras(bundle);
					startActivity(intent);
				}

				break;
			case R.id.registered_mail:
				startActivity(new Intent(context, activity_registered_mail.class));
				break;
			case R.id.bak4:
				finish();
				break;
			}
		}
	};

	public void showmessage(String values) {
		Toast.makeText(context, values, Toast.LENGTH_SHORT).show();
	}

}
