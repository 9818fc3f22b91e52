/*
 * Mirrors this theme's settings into the "MXLock" preferences of the package opened in init,
 * appending this theme's package name to every key. One shared instance comes from
 * getLockerPreferenceManager. init must run before setPreference writes anything, since init
 * creates the editor. init also pushes every resource-listed setting once, using the value stored
 * in the given prefs or else the resource default.
 */
package com.syvalin.mxlock.theme.rabbit;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceActivity;

public class MxLockerPreferenceManager extends PreferenceActivity {
	
	
	SharedPreferences mLockerPreference;	
	SharedPreferences.Editor mLockerEditor;		
	private int mKeystart,mValuestart,mTypestart,mKeyend, mCount;
	private Context mLocker;
	private Context mCon;	
	public static MxLockerPreferenceManager gLockerPreferenceManager = null;
	
	public MxLockerPreferenceManager(){
		// mCount is the distance between two resource IDs, so the key, value and type runs must be
		// consecutive, and key_theme_end itself is excluded; for example, IDs 100 and 110 give ten
		// entries.
		mKeystart = R.string.key_mx_list_widgetmode;
		mKeyend = R.string.key_theme_end;	
		mCount = mKeyend - mKeystart;		
		mTypestart = R.string.type_mx_list_widgetmode;			
		mValuestart = R.string.val_mx_list_widgetmode;
	}
	
	public void init(Context con, SharedPreferences pref){		
		try {
			// If the package is absent, the exception is printed and mLockerEditor stays null, so
			// setPreference then writes nothing.
			mLocker = con.createPackageContext("com.syvalin.mxlock", Context.CONTEXT_IGNORE_SECURITY);
			mCon = con;	
			mLockerPreference = mLocker.getSharedPreferences("MXLock", Context.MODE_PRIVATE);		
			mLockerEditor = mLockerPreference.edit();
			defaultValueSetting(pref);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}		
	}
	public static MxLockerPreferenceManager getLockerPreferenceManager(){
		if(  gLockerPreferenceManager == null ){			
			gLockerPreferenceManager =  new MxLockerPreferenceManager();
		}
		return gLockerPreferenceManager;
	}
	
	public static final int TYPE_UNDEFINE		= 0;
	public static final int TYPE_BOOLEAN		= 1;
	public static final int TYPE_INT			= 2;
	public static final int TYPE_STRING			= 3;
	
	/**
	 * The substrings are checked in order, so a key containing both "_check_" and "_list_" is
	 * boolean. A key with none of them yields TYPE_UNDEFINE, which setPreference ignores.
	 */
	public int getType(String key){
		int type = TYPE_UNDEFINE;
		if( key.contains("_check_") ){
			type =  TYPE_BOOLEAN;
		}else if( key.contains("_list_") ){
			type =  TYPE_STRING;			
		}else if( key.contains("_int_") ){
			type =  TYPE_INT;			
		}
		return type;
	}
	
	/**
	 * Commits after each put; a non-numeric value for TYPE_INT throws NumberFormatException.
	 */
	public void setPreference(String key, String value, int type){
		if( mLockerEditor == null ) return;
		String k = key+mCon.getPackageName();
		switch(type){
			case TYPE_BOOLEAN:
				mLockerEditor.putBoolean(k, Boolean.parseBoolean( value));
				mLockerEditor.commit();
				break;
			case TYPE_INT:
				mLockerEditor.putInt(k, Integer.parseInt( value));
				mLockerEditor.commit();				
				break;
			case TYPE_STRING:
				mLockerEditor.putString(k, value);
				mLockerEditor.commit();
				break;
		}	
	}
	

	private String getPreference(SharedPreferences pref, String key, String defaultvalue, int type){		
		String ret = null;
		switch(type){
		case TYPE_BOOLEAN:
			ret = Boolean.toString(pref.getBoolean(key, Boolean.parseBoolean(defaultvalue)));
			
			break;
		case TYPE_INT:
			ret = Integer.toString(pref.getInt(key, Integer.parseInt(defaultvalue)));
			break;
		case TYPE_STRING:
			ret = pref.getString(key, defaultvalue);
			break;
		}		
		return ret;
	}
	
	
	private void defaultValueSetting(SharedPreferences pref){		
		String key = null;
		String defaultvalue = null;
		String value = null;
		int typenumber = TYPE_UNDEFINE;
		
		for (int i = 0; i < mCount; i++) {	
			key = mCon.getString(mKeystart + i);
			defaultvalue = mCon.getString(mValuestart + i);
			typenumber = getPreferenceDataType(mCon.getString(mTypestart + i));			
			value = getPreference(pref,key,defaultvalue,typenumber);			
			
			setPreference(key,value,typenumber);
		}	
		
	}
	
	/**
	 * Matching is case sensitive, and any unrecognized type, including "Boolean", maps to
	 * TYPE_BOOLEAN, so getPreference never receives TYPE_UNDEFINE from here.
	 */
	private int getPreferenceDataType(String type){
		int ret = TYPE_UNDEFINE;
		if(type.equals("boolean")){
			ret = TYPE_BOOLEAN;
		}else if(type.equals("int")){
			ret = TYPE_INT;
		}else if(type.equals("String")){
			ret = TYPE_STRING;
		}else{
			ret = TYPE_BOOLEAN;
		}	
		
		return ret;
	}

}
