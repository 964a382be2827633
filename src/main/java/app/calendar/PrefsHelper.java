/*
 * Reads and writes string values in an activity's private preference file. The plain variants take
 * the activity as a parameter; the App variants use MainActivity.instance, which must be set
 * before they are called.
 */
package app.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import dalvono.hnhm.tuvi.lichviet.MainActivity;

public abstract class PrefsHelper {
	public static String getPreference(Activity context, String key,
			String defaultValue) {
		// getPreferences keeps a separate file for each activity, so values written through one
		// activity are not visible through another.
		SharedPreferences prefs = context.getPreferences(Context.MODE_PRIVATE);
		return prefs.getString(key, defaultValue);
	}

	public static String getAppPreference(String key, String defaultValue) {
		SharedPreferences prefs = MainActivity.instance
				.getPreferences(Context.MODE_PRIVATE);
		return prefs.getString(key, defaultValue);
	}

	public static void putPreference(Activity context, String key, String value) {
		SharedPreferences prefs = context.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		// commit writes synchronously on the calling thread before returning.
		editor.commit();
	}

	public static void putAppPreference(String key, String value) {
		SharedPreferences prefs = MainActivity.instance
				.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}
}
