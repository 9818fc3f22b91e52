/*
 * Robolectric tests open the theme's settings activity through SettingsStart.launch and check that
 * its five options reach the locker's MXLock preferences. There each option is stored under its
 * key with the theme package name appended. MxLockStandIn.install runs first, so the locker
 * package exists for createPackageContext, and locker() reads one stored value back. Other tests
 * check that the locker file is opened in private mode and that the screen still works with no
 * locker manager. The last test checks how getType picks a value kind from a key's prefix.
 */
package com.syvalin.mxlock.theme.rabbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.ListView;

import com.syvalin.mxlock.MxLockStandIn;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MxThemeSettingsTest {
	/**
	 * This is the suffix appended to every option key in the locker's MXLock file, for example
	 * "mx_check_sound" plus this package name.
	 */
	private static final String THEME = "com.syvalin.mxlock.theme.rabbit";

	/**
	 * This returns null when the key was never handed to the locker.
	 */
	private static Object locker(String key) throws Exception {
		return MxLockStandIn.preferences().getAll().get(key + THEME);
	}

	@Test
	public void openingShowsOptionsAndHandsThemToLocker() throws Exception {
		MxLockStandIn.install();
		// a value the theme saved before wins over its default
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("mx_check_watchmode", true).commit();

		PreferenceActivity settings = SettingsStart.launch();

		PreferenceScreen screen = settings.getPreferenceScreen();
		// The five rows are the widget mode list and four check options, in that order.
		assertEquals(5, screen.getPreferenceCount());
		assertTrue(screen.getPreference(0) instanceof ListPreference);
		assertEquals("Widget mode", screen.getPreference(0).getTitle());
		assertEquals("Sound", screen.getPreference(4).getTitle());
		assertEquals(0x33FFFFFF, ((ColorDrawable) settings.getListView().getDivider()).getColor());
		assertTrue(settings.getListView().getSelector() instanceof StateListDrawable);

		// watchmode is expected as true rather than its default false because of the value saved
		// just before launch.
		Map<String, Object> expected = new HashMap<>();
		expected.put("mx_list_widgetmode" + THEME, "0");
		expected.put("mx_check_backgroundeffect" + THEME, true);
		expected.put("mx_check_watchmode" + THEME, true);
		expected.put("mx_check_sensor" + THEME, true);
		expected.put("mx_check_sound" + THEME, true);
		assertEquals(expected, MxLockStandIn.preferences().getAll());
	}

	@Test
	public void changesOnTheScreenReachLocker() throws Exception {
		MxLockStandIn.install();
		PreferenceActivity settings = SettingsStart.launch();

		// Row 4 is the Sound checkbox, so one click turns its default true into false. The change
		// has to appear both on the screen and in the locker file.
		clickRow(settings.getListView(), 4);
		assertEquals(false, ((CheckBoxPreference) settings.getPreferenceScreen().getPreference(4)).isChecked());
		assertEquals(false, locker("mx_check_sound"));

		// Row 0 opens the widget mode list dialog, and entry 2 of that dialog is then clicked. The
		// locker stores the chosen value as the string "2".
		clickRow(settings.getListView(), 0);
		clickRow(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 2);
		assertEquals("2", locker("mx_list_widgetmode"));
	}

	/**
	 * The row is clicked with a null view and with the id equal to the position. Idling the main
	 * looper runs the posted work, such as showing the dialog and calling listeners, before the
	 * caller asserts.
	 */
	private static void clickRow(ListView list, int position) {
		list.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void lockerPreferencesAreOpenedPrivate() throws Exception {
		MxLockStandIn.install();
		Context app = RuntimeEnvironment.getApplication();
		int[] mode = { -1 };
		// The package context is wrapped so that getSharedPreferences calls made on the locker's
		// context record their mode.
		Context recording = new ContextWrapper(app) {
			@Override
			public Context createPackageContext(String name, int flags) throws PackageManager.NameNotFoundException {
				return new ContextWrapper(super.createPackageContext(name, flags)) {
					@Override
					public SharedPreferences getSharedPreferences(String file, int m) {
						mode[0] = m;
						return super.getSharedPreferences(file, m);
					}
				};
			}
		};

		// init gets the recording context together with the theme's own default preferences.
		new MxLockerPreferenceManager().init(recording, PreferenceManager.getDefaultSharedPreferences(app));

		assertEquals(Context.MODE_PRIVATE, mode[0]);
	}

	@Test
	public void opensAndTakesChangesWithoutLocker() throws Exception {
		// Clearing the shared static manager and skipping install means the screen runs with no
		// locker to write to.
		MxLockerPreferenceManager.gLockerPreferenceManager = null;
		PreferenceActivity settings = SettingsStart.launch();

		assertEquals(5, settings.getPreferenceScreen().getPreferenceCount());
		clickRow(settings.getListView(), 4);
		assertEquals(false, ((CheckBoxPreference) settings.getPreferenceScreen().getPreference(4)).isChecked());
	}

	@Test
	public void getTypeReadsTheKindFromKey() {
		MxLockerPreferenceManager manager = MxLockerPreferenceManager.getLockerPreferenceManager();

		assertEquals(MxLockerPreferenceManager.TYPE_BOOLEAN, manager.getType("mx_check_sound"));
		assertEquals(MxLockerPreferenceManager.TYPE_STRING, manager.getType("mx_list_widgetmode"));
		// mx_int_ keys map to int. A key matching no prefix, such as mx_passinit, gives
		// TYPE_UNDEFINE.
		assertEquals(MxLockerPreferenceManager.TYPE_INT, manager.getType("mx_int_delay"));
		assertEquals(MxLockerPreferenceManager.TYPE_UNDEFINE, manager.getType("mx_passinit"));
		// the first rule that matches wins
		assertEquals(MxLockerPreferenceManager.TYPE_BOOLEAN, manager.getType("mx_check_list_int_x"));
	}
}
