package com.syvalin.mxlock.theme.rabbit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.syvalin.mxlock.MxLockStandIn;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (not part of the plain test run): opens the settings screen as the launcher does,
 * beside the locker stand-in, and prints its rows and what the locker's MXLock preferences got.
 * mvn test -Dtest=SettingsStart
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsStart {

	/** Starts the activity that the launcher intent of this package names. */
	static PreferenceActivity launch() throws ClassNotFoundException {
		Context con = RuntimeEnvironment.getApplication();
		// This is null when the package declares no launcher activity, and then getComponent()
		// throws a NullPointerException.
		Intent intent = con.getPackageManager().getLaunchIntentForPackage(con.getPackageName());
		// The class is loaded by name, so the test follows the manifest. asSubclass throws
		// ClassCastException if the class is not an Activity.
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() drives the activity through create, start and resume. The cast fails if the
		// launcher activity is not a PreferenceActivity.
		return (PreferenceActivity) Robolectric.buildActivity(activity, intent).setup().get();
	}

	@Test
	public void start() throws Exception {
		MxLockStandIn.install();
		PreferenceActivity settings = launch();
		System.out.println(settings.getTitle());
		PreferenceScreen screen = settings.getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			Preference row = screen.getPreference(i);
			// The value is read from the row's own preferences and prints null when the key was
			// never stored.
			Object value = row.getSharedPreferences().getAll().get(row.getKey());
			System.out.println("  " + row.getTitle() + " | " + row.getSummary() + " | " + value);
		}
		System.out.println("locker MXLock:");
		// A TreeMap sorts the keys, so the printout has a stable order.
		for (Map.Entry<String, ?> entry : new TreeMap<>(MxLockStandIn.preferences().getAll()).entrySet()) {
			System.out.println("  " + entry.getKey() + " = " + entry.getValue());
		}
	}
}
