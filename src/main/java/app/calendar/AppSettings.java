/*
 * Keeps the grid and reminder flags in static fields, which are loaded from and written back to
 * MainActivity's preferences through PrefsHelper. It also reads the custom background color for a
 * given activity.
 */
package app.calendar;

import android.app.Activity;

public abstract class AppSettings {
	/**
	 * Returns the stored color only when BG_TYPE_OF_COLOR is "CUSTOM". In default mode, or when
	 * BG_CUSTOMCOLOR does not parse, it returns 0, so callers cannot tell a stored 0 apart from no
	 * color.
	 */
	public static int getCustomColor(Activity context) {
		String BG_TYPE_OF_COLOR = PrefsHelper.getPreference(context,
				"BG_TYPE_OF_COLOR", "DEFAULT");
		if (BG_TYPE_OF_COLOR.equals("CUSTOM")) {
			try {
				int retval = Integer.parseInt(PrefsHelper.getPreference(context,
						"BG_CUSTOMCOLOR", "0"));
				System.out.println("BG_CUSTOMCOLOR: " + retval);
				return retval;
			} catch (Exception ex) {
				ex.printStackTrace();
				return 0;
			}
		} else
			return 0;
	}

	public static boolean showGrid = true;

	public static boolean showReminder = true;

	public static void loadSettings() {

		// Grid defaults to off, because an empty string never equals "true", while the reminder
		// defaults to on; the comparison ignores case.
		showGrid = PrefsHelper.getAppPreference("KHUNGGIO_BATMON", "")
				.toLowerCase().equals("true");
		showReminder = PrefsHelper.getAppPreference("NHACNHO_VUOT",
				"true").toLowerCase().equals("true");

	}
	public static String password = "YOUR_PASSWORD";
	
	public static void setShowGrid(boolean value) {
		// The boolean is stored as the string "true" or "false", which loadSettings reads back.
		PrefsHelper.putAppPreference("KHUNGGIO_BATMON", value + "");
		showGrid = value;
	}

	public static void setShowReminder(boolean value) {
		PrefsHelper.putAppPreference("NHACNHO_VUOT", value + "");
		showReminder = value;
	}

}
