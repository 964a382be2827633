/*
 * Reports whether the screen size class is large or bigger, and returns false if the configuration
 * cannot be read.
 */
package app.calendar;

import android.content.Context;
import android.content.res.Configuration;

public abstract class ScreenUtils {

	public static boolean isLargeScreen(Context context) {
		try {
			return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}

	}
}
