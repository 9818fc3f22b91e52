/*
 * Settings screen inflated from theme_preference over the activity's default preferences. On
 * create it initialises the shared locker manager with those preferences, which copies every
 * listed setting across. It then forwards each changed key, typed by getType, to the locker until
 * onDestroy removes the listener.
 */
package com.syvalin.mxlock.theme.rabbit;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class MxThemeSettings extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener  {

	private final String LOG_TAG = getClass().getName();	
	
	private Context mCon;
	private SharedPreferences mMyPreference;
	private MxLockerPreferenceManager mLockerPreferenceManager; 	
	
	/**
	 * Returning true marks the click handled; the listener adds no action of its own.
	 */
	private Preference.OnPreferenceClickListener passInitListener = new Preference.OnPreferenceClickListener() {		
		@Override
		public boolean onPreferenceClick(Preference preference) {
			return true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mCon =  getApplicationContext();
		mLockerPreferenceManager = MxLockerPreferenceManager.getLockerPreferenceManager();
		if( mLockerPreferenceManager != null){
			mMyPreference	= getPreferenceManager().getSharedPreferences();
			// Runs before inflation and before the listener is registered, so its copy works only
			// from what the preferences already hold plus resource defaults.
			mLockerPreferenceManager.init(mCon, mMyPreference);	
			
			// 자기 xml을 로드하여 preference를 만든다 
			addPreferencesFromResource(R.xml.theme_preference);
	
			ColorDrawable divider = new ColorDrawable(getResources().getColor(R.color.teemo_white_alpha20));
			getListView().setDivider(divider);
			getListView().setDividerHeight(1);
			getListView().setSelector(R.drawable.teemo_selector_preference_bg);
			getListView().setCacheColorHint(Color.TRANSPARENT);
			
			// register
			if (mMyPreference != null) {
				// Registered after inflation, so values written while the XML loads are not
				// forwarded through onSharedPreferenceChanged.
				mMyPreference.registerOnSharedPreferenceChangeListener(this);
			}

			Resources res = getResources();
			// getIdentifier returns 0 when this theme defines no such string, so the listener is
			// attached only when both the key and a matching preference exist.
			int passKey = res.getIdentifier( "key_mx_check_passinit", "string", getPackageName());
			if(passKey != 0){
				Preference passInit = findPreference(getString(passKey));
				if(passInit != null) passInit.setOnPreferenceClickListener(passInitListener);
			}

		}

	}	

	@Override
	public void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {		
		
		// For example, key_mx_check_passinit is typed boolean and sent as "true" or "false"; keys
		// that match no pattern fall through untouched.
		int type = mLockerPreferenceManager.getType(key);
		switch(type){
			case MxLockerPreferenceManager.TYPE_BOOLEAN:
				mLockerPreferenceManager.setPreference(key,
						Boolean.toString(sharedPreferences.getBoolean(key, true)), type);			
				break;
			case MxLockerPreferenceManager.TYPE_INT:
				mLockerPreferenceManager.setPreference(key,
						Integer.toString(sharedPreferences.getInt(key, 0)), type);	
				break;
			case MxLockerPreferenceManager.TYPE_STRING:
				mLockerPreferenceManager.setPreference(key,
						sharedPreferences.getString(key, "0"), type);	
				break;
		}	
	}
	@Override
	protected void onStart() {		
		super.onStart();

		
	}
	@Override
	protected void onResume() {		
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before the superclass tears the activity down.
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);

		super.onDestroy();
	}
}
