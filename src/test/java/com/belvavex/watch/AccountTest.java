/*
 * Robolectric tests of the account screens: phone and email registration, login, saved-credential
 * auto-login, password recovery and the refusal toasts each screen shows. Each test drives real
 * activities by typing into fields and clicking views, follows the intent each screen starts with
 * next and open, and waits for the expected toast text. Helpers and the server field come from
 * WatchRun. server.sentCode gives the verification code sent to a number, and account and call set
 * up server-side accounts before a test runs.
 */
package com.belvavex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.belvavex.watch.Utils.Utils;
import com.belvavex.watch.activity.MainActivity;
import com.belvavex.watch.activity.Main_UserLoginActivity;
import com.belvavex.watch.activity.activity_mobile_phone_registered;
import com.belvavex.watch.activity.activity_password;
import com.belvavex.watch.activity.activity_password_;
import com.belvavex.watch.activity.activity_registered_mail;
import com.belvavex.watch.activity.activity_registration_verification;
import com.belvavex.watch.activity.activity_to_find_the_password;
import com.belvavex.watch.activity.activity_verification_code;
import com.belvavex.watch.activity.activity_verification_code_;
import com.belvavex.watch.db.HealthyDBHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * RobolectricTestRunner runs the activities on the JVM with shadowed Android classes, so these
 * tests need no device.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends WatchRun {

	/** Logs in through the login screen and returns what it started. */
	private static Intent logIn(String name, String password) throws Exception {
		// setup() creates, starts and resumes the login activity, so its views and click listeners
		// exist before any typing.
		Main_UserLoginActivity login = Robolectric.buildActivity(Main_UserLoginActivity.class).setup().get();
		type(login, R.id.login_number_t, name);
		type(login, R.id.login_password_t, password);
		click(login, R.id.login_button_layout);
		return next(login);
	}

	private static void assertHome(Intent started) throws Exception {
		// A successful login must start MainActivity and pass the server reply as a JSON string
		// under json, with resultCode 1.
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, new JSONObject(started.getStringExtra("json")).getInt("resultCode"));
	}

	@Test
	public void registerByPhoneThenLogIn() throws Exception {
		activity_mobile_phone_registered register = Robolectric.buildActivity(activity_mobile_phone_registered.class).setup().get();
		type(register, R.id.phone_number, "13811110001");
		click(register, R.id.next);
		activity_verification_code code = open(activity_verification_code.class, next(register));
		click(code, R.id.get_phone_number);
		// Waiting for this toast orders the steps: the sent code is read only after the screen
		// reports that it went out.
		waitForToast("验证码已发送，请查收");
		type(code, R.id.input, server.sentCode("13811110001"));
		click(code, R.id.the_next_step);
		activity_password password = open(activity_password.class, next(code));
		type(password, R.id.password, "secret1");
		type(password, R.id.confirm_password, "secret1");
		click(password, R.id.accomplish);
		waitForToast("注册成功");
		// Registration must keep the MD5 hex of the password, not the plain text, in the user_info
		// preferences file.
		assertEquals(Utils.stringToMD5("secret1"), saved("user_info").getString("password", ""));
		assertEquals(Main_UserLoginActivity.class.getName(), next(password).getComponent().getClassName());
		assertHome(logIn("13811110001", "secret1"));
		// Checked again after logging in, so the login path must leave the hashed form in that
		// file.
		assertEquals(Utils.stringToMD5("secret1"), saved("user_info").getString("password", ""));
		// The local username table must also hold the hash. Only the first row is read, so the
		// test relies on the single login stored in this run.
		Cursor stored = HealthyDBHelper.getHealthyDBHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
				.rawQuery("SELECT user_pwd FROM username", null);
		stored.moveToFirst();
		assertEquals(Utils.stringToMD5("secret1"), stored.getString(0));
		stored.close();
		// The account name is also kept in belvavexInfo, the file the auto-login test below fills
		// by hand.
		assertEquals("13811110001", saved("belvavexInfo").getString("userName", ""));
	}

	private static SharedPreferences saved(String file) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	@Test
	public void registerByEmailThenLogIn() throws Exception {
		activity_registered_mail register = Robolectric.buildActivity(activity_registered_mail.class).setup().get();
		type(register, R.id.mail_username, "li.lei@example.com");
		type(register, R.id.mail_password, "secret1");
		type(register, R.id.maill_confirm_password, "secret1");
		click(register, R.id.complete);
		// Email registration continues on the verification screen that the email recovery path
		// also uses. The password typed there, secret2, is the one the final login must accept.
		activity_registration_verification verify = open(activity_registration_verification.class, next(register));
		type(verify, R.id.password, "secret2");
		type(verify, R.id.passwords, "secret2");
		click(verify, R.id.commit);
		waitForToast("密码重置成功");
		assertHome(logIn("li.lei@example.com", "secret2"));
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		// The account exists with secret1, so the only fault in this login is the password.
		account("13811110002", "secret1");
		Main_UserLoginActivity login = Robolectric.buildActivity(Main_UserLoginActivity.class).setup().get();
		type(login, R.id.login_number_t, "13811110002");
		type(login, R.id.login_password_t, "secret9");
		click(login, R.id.login_button_layout);
		waitForToast("密码错误");
		// A failed login must not save a password for auto-login, and the button must show the
		// plain login text again.
		assertFalse(saved("belvavexInfo").contains("userPwd"));
		assertEquals(login.getString(R.string.login_text), text(login.getWindow().getDecorView(), R.id.login_button_t));
	}

	@Test
	public void savedCredentialsLogInAutomatically() throws Exception {
		account("13811110003", "secret1");
		// commit writes synchronously, so both values are stored before setup() runs the screen.
		// The screen must then start MainActivity without any click.
		RuntimeEnvironment.getApplication().getSharedPreferences("belvavexInfo", Context.MODE_PRIVATE).edit()
				.putString("userName", "13811110003").putString("userPwd", "secret1").commit();
		assertHome(next(Robolectric.buildActivity(Main_UserLoginActivity.class).setup().get()));
	}

	@Test
	public void forgotPasswordByPhone() throws Exception {
		account("13811110004", "secret1");
		activity_to_find_the_password find = Robolectric.buildActivity(activity_to_find_the_password.class).setup().get();
		type(find, R.id.username_input, "13811110004");
		click(find, R.id.password_next);
		activity_verification_code_ code = open(activity_verification_code_.class, next(find));
		click(code, R.id.get_phone_number);
		waitForToast("验证码已发送，请查收");
		// A second recovery screen is opened while the first flow is halfway through, and it must
		// still get a click listener on its next button.
		activity_to_find_the_password again = Robolectric.buildActivity(activity_to_find_the_password.class).setup().get();
		waitUntil(() -> again.findViewById(R.id.password_next).hasOnClickListeners());
		// Picks a six-digit code that surely differs from the one sent: 000000, or 111111 if the
		// sent code happens to be 000000. The mismatch toast is then guaranteed.
		type(code, R.id.input, "000000".equals(server.sentCode("13811110004")) ? "111111" : "000000");
		click(code, R.id.the_next_step);
		waitForToast("验证码不匹配");
		type(code, R.id.input, server.sentCode("13811110004"));
		click(code, R.id.the_next_step);
		activity_password_ reset = open(activity_password_.class, next(code));
		type(reset, R.id.password, "secret2");
		type(reset, R.id.confirm_password, "secret2");
		click(reset, R.id.accomplish);
		waitForToast("密码已修改,请重新登录....");
		assertEquals(Main_UserLoginActivity.class.getName(), next(reset).getComponent().getClassName());
		assertHome(logIn("13811110004", "secret2"));
	}

	@Test
	public void forgotPasswordByEmail() throws Exception {
		// call sends a raw request with the three codes shown, an empty auth key and a JSON body.
		// Here it registers an email account directly as registerType 2, so the recovery screen
		// has an address to find.
		call("01", "01", "10", "", new JSONObject().put("registerType", 2).put("email", "han.mei@example.com").put("password", "x"));
		activity_to_find_the_password find = Robolectric.buildActivity(activity_to_find_the_password.class).setup().get();
		// An address no account uses must first produce the not-found toast.
		type(find, R.id.username_input, "nobody@example.com");
		click(find, R.id.password_next);
		waitForToast("邮箱账号不存在....");
		type(find, R.id.username_input, "han.mei@example.com");
		click(find, R.id.password_next);
		activity_registration_verification verify = open(activity_registration_verification.class, next(find));
		type(verify, R.id.password, "secret3");
		// Different entries in the two password fields must be refused. Fixing only the second
		// field then lets the reset go through.
		type(verify, R.id.passwords, "secret4");
		click(verify, R.id.commit);
		waitForToast("两次密码不一致");
		type(verify, R.id.passwords, "secret3");
		click(verify, R.id.commit);
		waitForToast("密码重置成功");
		assertHome(logIn("han.mei@example.com", "secret3"));
	}

	@Test
	public void serverRefusalsReachTheUser() throws Exception {
		account("13811110005", "secret1");
		// The code screen is opened straight from an intent carrying phone_number, skipping the
		// number screen, so only the server's answer for an existing account is under test.
		Intent forExisting = new Intent().putExtra("phone_number", "13811110005");
		activity_verification_code code = open(activity_verification_code.class, forExisting);
		click(code, R.id.get_phone_number);
		waitForToast("账号已存在");
		// The reset variant of the code screen must refuse a number that no account uses.
		activity_verification_code_ reset = open(activity_verification_code_.class, new Intent().putExtra("phone_number", "13811119999"));
		click(reset, R.id.get_phone_number);
		waitForToast("账号不存在");
		activity_registered_mail mail = Robolectric.buildActivity(activity_registered_mail.class).setup().get();
		// An address with no dot after the at sign must fail the email format check before
		// anything else happens.
		type(mail, R.id.mail_username, "li.lei@example");
		type(mail, R.id.mail_password, "secret1");
		type(mail, R.id.maill_confirm_password, "secret1");
		click(mail, R.id.complete);
		waitForToast("请输入正确的邮箱");
	}

	@Test
	public void registrationChecksTheNumberTermsCodeAndPassword() throws Exception {
		activity_mobile_phone_registered register = Robolectric.buildActivity(activity_mobile_phone_registered.class).setup().get();
		// A number whose second digit is 2 must fail the phone format check. The next number
		// differs from it only there.
		type(register, R.id.phone_number, "12811110001");
		click(register, R.id.next);
		waitForToast("手机格式不正确");
		type(register, R.id.phone_number, "13811110009");
		// Clicking the box unticks the terms agreement, which starts ticked, so the next click
		// must ask for it again.
		register.findViewById(R.id.box).performClick();
		click(register, R.id.next);
		waitForToast("请勾选我已阅读并同意");
		click(register, R.id.read);
		// The read link must open the regulations screen; its class name is compared as a plain
		// string.
		assertEquals("com.belvavex.watch.activity.acivity_regulations", next(register).getComponent().getClassName());
		activity_verification_code code = open(activity_verification_code.class, new Intent().putExtra("phone_number", "13811110009"));
		// Five digits must be refused, because the code length is fixed at six.
		type(code, R.id.input, "12345");
		click(code, R.id.the_next_step);
		waitForToast("验证码指定长度为六位");
		activity_password password = open(activity_password.class, new Intent().putExtra("phone_number", "13811110009"));
		// A five-character password must be refused by the length check, even though both entries
		// match.
		type(password, R.id.password, "abc12");
		type(password, R.id.confirm_password, "abc12");
		click(password, R.id.accomplish);
		waitForToast("密码必须大于六位");
	}
}
