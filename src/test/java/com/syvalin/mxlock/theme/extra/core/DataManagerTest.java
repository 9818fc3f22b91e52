/*
 * Robolectric tests of the DataManager preference helpers, judged by the preference maps they
 * leave behind. setDefaultValue must fill the theme's preferences once with typed defaults, open
 * them in private mode, and keep a value changed later when it runs again. copyPreference is
 * checked two ways: copying chosen keys must keep each value's type, and copying everything must
 * make the destination equal the source. The filled helper seeds the source file with one string,
 * one int and one boolean.
 */
package com.syvalin.mxlock.theme.extra.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.syvalin.mxlock.theme.rabbit.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
	private final Context con = RuntimeEnvironment.getApplication();

	/**
	 * commit writes synchronously, so a getAll right after this returns the three seeded values.
	 */
	private SharedPreferences filled(String name) {
		SharedPreferences prefs = con.getSharedPreferences(name, 0);
		prefs.edit().putString("s", "rabbit").putInt("i", 7).putBoolean("b", true).commit();
		return prefs;
	}

	@Test
	public void themeDefaultsAreWrittenTypedOnce() throws Exception {
		// A one-element array lets the anonymous wrapper record the mode it was given. The value
		// -1 means getSharedPreferences was never called through the wrapper.
		int[] mode = { -1 };
		Context recording = new ContextWrapper(con) {
			@Override
			public SharedPreferences getSharedPreferences(String name, int m) {
				mode[0] = m;
				return super.getSharedPreferences(name, m);
			}
		};
		DataManager.setDefaultValue(recording, 5, R.string.key_mx_list_widgetmode,
				R.string.val_mx_list_widgetmode, R.string.type_mx_list_widgetmode);

		// This reads back through the plain context to check what the wrapped call stored. The
		// list value is kept as the string "0" and the check options as booleans, next to an
		// "exist" flag.
		SharedPreferences tia = DataManager.getThemeSharedPreferences(con);
		Map<String, Object> expected = new HashMap<>();
		expected.put("exist", true);
		expected.put("mx_list_widgetmode", "0");
		expected.put("mx_check_backgroundeffect", true);
		expected.put("mx_check_watchmode", false);
		expected.put("mx_check_sensor", true);
		expected.put("mx_check_sound", true);
		assertEquals(expected, tia.getAll());
		// no other app may write the theme's preferences
		assertEquals(Context.MODE_PRIVATE, mode[0]);

		// Sound is set to the opposite of its default before the second run. Still reading false
		// afterwards shows that defaults already present are not written again.
		tia.edit().putBoolean("mx_check_sound", false).commit();
		DataManager.setDefaultValue(con, 5, R.string.key_mx_list_widgetmode,
				R.string.val_mx_list_widgetmode, R.string.type_mx_list_widgetmode);
		assertEquals(false, tia.getAll().get("mx_check_sound"));
	}

	@Test
	public void copyingOneKeyKeepsItsType() {
		SharedPreferences source = filled("source");
		SharedPreferences dest = con.getSharedPreferences("dest", 0);
		dest.edit().putString("other", "kept").commit();

		// "missing" is not in the source. The expected map shows that no key is added for it and
		// that "other" is left in dest.
		for (String key : new String[] { "s", "i", "b", "missing" }) {
			DataManager.copyPreference(source, dest, key);
		}

		Map<String, Object> expected = new HashMap<>(source.getAll());
		expected.put("other", "kept");
		assertEquals(expected, dest.getAll());
	}

	@Test
	public void copyingAllClearsDestAndKeepsTypes() {
		SharedPreferences source = filled("source");
		SharedPreferences dest = con.getSharedPreferences("dest", 0);
		// dest starts with an extra key and an int 1 under "i". Full equality with the source
		// afterwards means "other" is removed and "i" becomes 7.
		dest.edit().putString("other", "dropped").putInt("i", 1).commit();

		DataManager.copyPreference(source, dest);

		assertEquals(source.getAll(), dest.getAll());
	}
}
