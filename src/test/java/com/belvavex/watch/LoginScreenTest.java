/*
 * Robolectric tests that do not use WatchRun: the login activity is built directly, and the test
 * checks its fields and that the application instance is the one WatchApplication holds. Another
 * test checks that body-composition floats survive a round trip through the local database. It
 * also checks how a chain of SQLiteUpdater instances downgrades, using anonymous updaters that log
 * each step. The phone test clicks login with a number the app rejects and idles the main looper
 * before reading the toast.
 */
package com.belvavex.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belvavex.watch.activity.Main_UserLoginActivity;
import com.belvavex.watch.activity.WatchApplication;
import com.belvavex.watch.db.BodyComp_;
import com.belvavex.watch.db.SQLiteUpdater;
import com.belvavex.watch.entity.BodyComp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

	@Test
	public void launcherShowsTheLoginFields() {
		Main_UserLoginActivity login = Robolectric.buildActivity(Main_UserLoginActivity.class).setup().get();
		// An identity check: the application Robolectric creates must be the very instance that
		// WatchApplication.getInstance returns.
		assertTrue(RuntimeEnvironment.getApplication() == WatchApplication.getInstance());
		assertTrue(login.findViewById(R.id.login_number_t).isShown());
		assertTrue(login.findViewById(R.id.login_password_t).isShown());
		assertEquals(login.getString(R.string.login_text),
				((TextView) login.findViewById(R.id.login_button_t)).getText().toString());
	}

	@Test
	public void theDatabaseKeepsFractionalMeasuresAndDowngradesThroughTheChain() {
		BodyComp_ saved = new BodyComp_();
		saved.setWeight(65.5f);
		saved.setBmi(22.4f);
		saved.save(RuntimeEnvironment.getApplication());
		// Row 0 is taken as the saved one, which relies on the database holding no other
		// body-composition row.
		BodyComp read = BodyComp_.getAllDataPoints(RuntimeEnvironment.getApplication()).get(0);
		// A delta of 0 means the stored column must keep 65.5 and 22.4 exactly, not rounded to
		// whole numbers.
		assertEquals(65.5f, read.getWeight(), 0);
		assertEquals(22.4f, read.getBmi(), 0);
		List<String> steps = new ArrayList<String>();
		// The first updater, version 1, has no previous updater; the version-3 updater links to
		// it. The expected steps show that downgrade runs the version-3 onDowngrade and then
		// passes its returned 2 to the version-1 updater, while the target stays 0 and becomes the
		// final result.
		SQLiteUpdater first = step(null, 1, steps);
		assertEquals(0, step(first, 3, steps).downgrade(null, 3, 0));
		assertEquals(Arrays.asList("3->0", "2->0"), steps);
	}

	/** An updater of the given version whose downgrade goes one version down, or to the target if it is higher. */
	private static SQLiteUpdater step(SQLiteUpdater previous, int version, List<String> steps) {
		return new SQLiteUpdater(previous) {
			public int getVersion() {
				return version;
			}

			public int onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// Upgrades are not exercised; this just returns the target version.
				return newVersion;
			}

			public int onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				steps.add(oldVersion + "->" + newVersion);
				// For version 3 and target 0 this returns max(2, 0) = 2; for version 1 and target
				// 0 it returns max(0, 0) = 0.
				return Math.max(version - 1, newVersion);
			}
		};
	}

	@Test
	public void malformedPhoneNumberIsRefused() {
		Main_UserLoginActivity login = Robolectric.buildActivity(Main_UserLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_number_t)).setText("12345678901");
		((EditText) login.findViewById(R.id.login_password_t)).setText("secret1");
		// The password is filled in, so the refusal can come only from the number check.
		login.findViewById(R.id.login_button_layout).performClick();
		// Idling the main looper lets the posted toast be shown before its text is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(login.getString(R.string.phone_error), ShadowToast.getTextOfLatestToast());
		// The button label is expected to stay the login text after the refusal.
		assertEquals(login.getString(R.string.login_text),
				((TextView) login.findViewById(R.id.login_button_t)).getText().toString());
	}
}
