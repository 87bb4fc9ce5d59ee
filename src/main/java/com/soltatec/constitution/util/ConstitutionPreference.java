/*
 * Keeps two settings in one private preferences file: the menu item id used at startup and a
 * first-launch flag. Each call fetches the preferences again. The setters use commit, which writes
 * to disk synchronously on the calling thread.
 */
package com.soltatec.constitution.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltatec.constitution.R;

public class ConstitutionPreference {

	public static int getDefaultStartup(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("private_preferences_key", Context.MODE_PRIVATE);
		// When nothing has been stored yet, returns the chapters drawer item.
		return prefs.getInt("preferences_startup_key", R.id.main_drawer_chapters);
	}
	
	public static void setDefaultStartup(Context context, int id) {
		SharedPreferences prefs = context.getSharedPreferences("private_preferences_key", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("preferences_startup_key", id);
		editor.commit();
	}
	
	public static boolean isFirstLaunching(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("private_preferences_key", Context.MODE_PRIVATE);
		// Stays true until setFirstLaunching(false) has been stored.
		return prefs.getBoolean("preferences_launching_key", true);
	}
	
	public static void setFirstLaunching(Context context, boolean isFirst) {
		SharedPreferences prefs = context.getSharedPreferences("private_preferences_key", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("preferences_launching_key", isFirst);
		editor.commit();
	}
	
}
