package com.belvavex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belvavex.watch.activity.Main_UserLoginActivity;
import com.belvavex.watch.activity.WatchApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

	@Test
	public void launcherShowsTheLoginFields() {
		Main_UserLoginActivity login = Robolectric.buildActivity(Main_UserLoginActivity.class).setup().get();
		assertTrue(RuntimeEnvironment.getApplication() instanceof WatchApplication);
		assertTrue(login.findViewById(R.id.login_number_t).isShown());
		assertTrue(login.findViewById(R.id.login_password_t).isShown());
		assertEquals(login.getString(R.string.login_text),
				((TextView) login.findViewById(R.id.login_button_t)).getText().toString());
	}

	@Test
	public void malformedPhoneNumberIsRefused() {
		Main_UserLoginActivity login = Robolectric.buildActivity(Main_UserLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_number_t)).setText("12345678901");
		((EditText) login.findViewById(R.id.login_password_t)).setText("secret1");
		login.findViewById(R.id.login_button_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(login.getString(R.string.phone_error), ShadowToast.getTextOfLatestToast());
		assertEquals(login.getString(R.string.login_text),
				((TextView) login.findViewById(R.id.login_button_t)).getText().toString());
	}
}
