/*
 * Static helpers that seed, copy, read and write SharedPreferences values. Defaults come from
 * three parallel runs of string resources (keys, default values, type names), read by adding an
 * index to a starting resource ID, so each run must hold consecutive IDs in the same order. The
 * first setDefaultValue seeds the private "TiaPref" file only once, guarded by the "exist" flag.
 * The second fills any given prefs through the typed get and set wrappers below. The copy methods
 * move one key, or the whole map, from one file to another.
 */
package com.syvalin.mxlock.theme.extra.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.Map;

public class DataManager {
	public static final String LOG_TAG = "TiaThemeDataManager";

	public final static String ThemeSharedPreferencesName = "TiaPref";
	/**
	 * Marker key, written true together with the defaults. Once it is present the first
	 * setDefaultValue skips seeding entirely, so entries added to the resource runs later are
	 * never written by it.
	 */
	public final static String ThemeSharedPreferencesExists = "exist";

	public static SharedPreferences getThemeSharedPreferences(Context con)
			throws PackageManager.NameNotFoundException {
		return con.getSharedPreferences(
				ThemeSharedPreferencesName, Context.MODE_PRIVATE);
	}

	/**
	 * A type of "String" or "int", in any letter case, picks that kind; anything else is stored as
	 * a boolean, which Boolean.parseBoolean makes true only for "true". A non-numeric "int"
	 * default throws NumberFormatException before the commit, so nothing is written.
	 */
	public static void setDefaultValue(Context con, int size, int keystart,
			int valuestart, int typestart) {
		SharedPreferences prefs = null;
		try {
			prefs = DataManager.getThemeSharedPreferences(con);
		} catch (PackageManager.NameNotFoundException e) {
			tLog.e(LOG_TAG, "NotFoundException getSharedPreferences<<");
			e.printStackTrace();
			return;
		}
		Boolean isExist = prefs.getBoolean(ThemeSharedPreferencesExists, false);

		if (!isExist) {
			String key = null;
			String defaultvalue = null;
			String type = null;
			SharedPreferences.Editor editor = prefs.edit();
			// Put into the same editor as the defaults, so the flag and the values land in one
			// commit.
			editor.putBoolean(ThemeSharedPreferencesExists, true);
			for (int i = 0; i < size; i++) {
				key = con.getString(keystart + i);
				defaultvalue = con.getString(valuestart + i);
				type = con.getString(typestart + i);

				if (type.equalsIgnoreCase("String")) {
					editor.putString(key, defaultvalue);
				} else if (type.equalsIgnoreCase("int")) {
					editor.putInt(key, Integer.parseInt(defaultvalue));
				} else {
					// default is Boolean
					editor.putBoolean(key, Boolean.parseBoolean(defaultvalue));
				}
			}
			editor.commit();
		}
	}

	/**
	 * Keeps any value already stored under each key and writes the resource default only where
	 * none exists. Each key is committed on its own, and no "exist" flag is checked or set, so it
	 * can be rerun.
	 */
	public static void setDefaultValue(Context con, SharedPreferences prefs, int size, int keystart,
			int valuestart, int typestart) {
			String key = null;
			String defaultvalue = null;
			String type = null;
			for (int i = 0; i < size; i++) {
				key = con.getString(keystart + i);
				defaultvalue = con.getString(valuestart + i);
				type = con.getString(typestart + i);

				if (type.equalsIgnoreCase("String")) {
					setPreferenceValue(prefs, key, getPreferenceValue(prefs, key, defaultvalue));
				} else if (type.equalsIgnoreCase("int")) {
					setPreferenceValue(prefs, key, getPreferenceValue(prefs, key, Integer.parseInt(defaultvalue)));
				} else {
					// default is Boolean
					setPreferenceValue(prefs, key, getPreferenceValue(prefs, key, Boolean.parseBoolean(defaultvalue)));
				}
			}

	}

	/**
	 * Scans the whole source map for a match and commits only when the key is found; a missing key
	 * leaves dest untouched.
	 */
	public static void copyPreference(SharedPreferences source, SharedPreferences dest, String key) {
	
		 tLog.e(LOG_TAG, "copyPreference :: " + key);
		Map<String, ?> keys = source.getAll();
		SharedPreferences.Editor ed = dest.edit();

		// 서치한 key에 맞추어서 갱신한다.. 
		for (Map.Entry<String, ?> entry : keys.entrySet()) {
			if (entry.getKey().equals(key)) {
				Object v = entry.getValue();
				if( v instanceof String){
					ed.putString(key, (String)v);
				}else if( v instanceof Integer ){
					ed.putInt(key, (Integer)v);
				}else if( v instanceof Boolean ){
					ed.putBoolean(key, (Boolean)v);
				}else if( v instanceof Long ){
					ed.putLong(key, (Long)v);
				}else if( v instanceof Float ){
					ed.putFloat(key, (Float)v);
				}		
				tLog.e(LOG_TAG, "copyPreference :: " + key  + " : "+ v.toString());			
				ed.commit();
				break;
			}
		}
	}
	
	/**
	 * Mirrors source into dest: Editor.clear is applied before the puts at commit, so dest ends up
	 * holding exactly the source entries of the five handled types.
	 */
	public static void copyPreference(SharedPreferences source, SharedPreferences dest) {
		
		Map<String, ?> keys = source.getAll();
		SharedPreferences.Editor ed = dest.edit();

		// 초기화
		ed.clear();
		
	    for (Map.Entry<String, ?> entry : keys.entrySet()) {
	        Object v = entry.getValue();
	        String key = entry.getKey();

	        if (v instanceof Boolean)
	            ed.putBoolean(key, ((Boolean) v).booleanValue());
	        else if (v instanceof Float)
	            ed.putFloat(key, ((Float) v).floatValue());
	        else if (v instanceof Integer)
	            ed.putInt(key, ((Integer) v).intValue());
	        else if (v instanceof Long)
	            ed.putLong(key, ((Long) v).longValue());
	        else if (v instanceof String)
	            ed.putString(key, ((String) v));
	    }
	    ed.commit();
	}	

	public static void tracePreferenceValue(SharedPreferences prefs) {
		tLog.e(LOG_TAG, "tracePreferenceValue ------------------------");
		Map<String, ?> keys = prefs.getAll();
		for (Map.Entry<String, ?> entry : keys.entrySet()) {
			tLog.e( LOG_TAG, entry.getKey() + " : "+ entry.getValue().toString());
		}
	}

	public static String getPreferenceValue(SharedPreferences prefs,
			String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public static int getPreferenceValue(SharedPreferences prefs,
			String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public static Boolean getPreferenceValue(SharedPreferences prefs,
			String key, Boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	/**
	 * Each setter commits synchronously and returns whether the write reached storage.
	 */
	public static Boolean setPreferenceValue(SharedPreferences prefs,
			String key, String value) {
		return prefs.edit().putString(key, value).commit();
	}

	public static Boolean setPreferenceValue(SharedPreferences prefs,
			String key, int value) {
		return prefs.edit().putInt(key, value).commit();
	}

	public static Boolean setPreferenceValue(SharedPreferences prefs,
			String key, Boolean value) {
		return prefs.edit().putBoolean(key, value).commit();
	}
}
