/*
 * Builds the settings dialog, wires its checkboxes to AppSettings, and wires its background radio
 * buttons and color picker to preferences and to the wallpaper service's static fields. show()
 * creates the dialog and calls bindOptions, which reads the current mode and color to set up the
 * controls; pickColor opens the color chooser. The static colorChanged flag is set by the
 * background listeners and read by the dismiss listener, which repaints the activity's calendar
 * background only when something changed.
 */
package app.calendar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;

import dalvono.hnhm.tuvi.lichviet.LichVietWallpaperService;
import dalvono.hnhm.tuvi.lichviet.MainActivity;
import dalvono.hnhm.tuvi.lichviet.R;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Settings dialog for the grid and reminder checkboxes and the calendar background. Background
 * choices go to two stores: the activity's preferences, which hold strings, and "DALVONO2021",
 * where BG_CUSTOMCOLOR is an int. Both must be updated together.
 */
public abstract class BackgroundDialog {
	/**
	 * Kept static so the close button listener can dismiss it; each call to show() replaces it.
	 */
	private static Dialog dialog;

	/**
	 * Set by any background change, reset in show() and read on dismiss to decide whether to
	 * repaint.
	 */
	private static boolean colorChanged;

	private static void bindOptions(final MainActivity activity, Dialog dialog) {
		final Button bt_background_colorpick = (Button) dialog
				.findViewById(R.id.bt_background_colorpick);

		bt_background_colorpick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				pickColor(activity, bt_background_colorpick, false);
			}
		});

		// The button's layout color is the fallback when no color is stored; if the stored string
		// does not parse, the exception is dropped and the button keeps its layout color.
		ColorDrawable cd = (ColorDrawable) bt_background_colorpick
				.getBackground();
		int defColor = cd.getColor();
		try {
			String colorstr = PrefsHelper.getPreference(activity,
					"BG_CUSTOMCOLOR", defColor + "");
			bt_background_colorpick.setBackgroundColor(Integer
					.parseInt(colorstr));
		} catch (Exception ex) {

		}

		final RadioButton ra_background_default = (RadioButton) dialog
				.findViewById(R.id.ra_background_default);
		ra_background_default.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Writes the mode to both stores and sets the service flag, so the wallpaper
				// service's live value matches at once.
				PrefsHelper.putPreference(activity, "BG_TYPE_OF_COLOR",
						"DEFAULT");
				colorChanged = true;

				LichVietWallpaperService.useDefaultBackground = true;
				
				//---------lưu BG ra--------
				SharedPreferences prefs = activity.getSharedPreferences("DALVONO2021", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("BG_TYPE_OF_COLOR", "DEFAULT");
				editor.commit();
			}
		});
		final RadioButton ra_background_custom = (RadioButton) dialog
				.findViewById(R.id.ra_background_custom);
		ra_background_custom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PrefsHelper.putPreference(activity, "BG_TYPE_OF_COLOR",
						"CUSTOM");
				colorChanged = true;
				
				LichVietWallpaperService.useDefaultBackground = false;
				
				
				//---------lưu BG ra--------
				SharedPreferences prefs = activity.getSharedPreferences("DALVONO2021", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("BG_TYPE_OF_COLOR", "CUSTOM");
				editor.commit();
								
			}
		});

		// The radio buttons mirror the stored mode; any value other than "CUSTOM", including a
		// missing one, checks Default.
		String BG_TYPE_OF_COLOR = PrefsHelper.getPreference(activity,
				"BG_TYPE_OF_COLOR", "DEFAULT");
		if (BG_TYPE_OF_COLOR.equals("CUSTOM")) {
			ra_background_default.setChecked(false);
			ra_background_custom.setChecked(true);
		} else {
			ra_background_default.setChecked(true);
			ra_background_custom.setChecked(false);
		}
	}

	/**
	 * Cached picker color; -1 means not loaded yet. Opaque white is also -1 (0xFFFFFFFF), so after
	 * white is picked the next call reloads it from preferences.
	 */
	private static int customColor = -1;

	private static void pickColor(final MainActivity activity,
			final Button bt_background_colorpick, boolean supportsAlpha) {

		ColorDrawable cd = (ColorDrawable) bt_background_colorpick
				.getBackground();
		int defColor = cd.getColor();
		// Loads the cache once. A missing key defaults to the button color's string and parses to
		// that color; an unparsable string also falls back to the button color.
		if (customColor == -1) {

			try {
				String colorstr = PrefsHelper.getPreference(activity,
						"BG_CUSTOMCOLOR", defColor + "");
				customColor = Integer.parseInt(colorstr);
			} catch (Exception ex) {
				customColor = defColor;
			}
		}

		AmbilWarnaDialog dialog = new AmbilWarnaDialog(activity,
				customColor, supportsAlpha,
				new AmbilWarnaDialog.OnAmbilWarnaListener() {
					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						// On OK the color goes to the cache, the button, the activity preferences
						// as a decimal string, the service field and the DALVONO2021 store as an
						// int. Picking a color does not switch the mode to CUSTOM; only the radio
						// button does that.
						customColor = color;
						bt_background_colorpick.setBackgroundColor(color);

						PrefsHelper.putPreference(activity, "BG_CUSTOMCOLOR",
								customColor + "");

						colorChanged = true;
						LichVietWallpaperService.backgroundColor = color;
						SharedPreferences prefs = activity.getSharedPreferences("DALVONO2021", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("BG_CUSTOMCOLOR", color);
						editor.commit();
					}

					// Cancel leaves the color, both stores and colorChanged untouched.
					@Override
					public void onCancel(AmbilWarnaDialog dialog) {

					}
				});
		dialog.show();

	}

	public static void show(final MainActivity activity) {
		dialog = new Dialog(activity);
		// Android requires the feature request before setContentView and throws if it comes later.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.dialog_cauhinhthongso);
		ImageButton ibtclosedialog = (ImageButton) dialog
				.findViewById(R.id.ibtclosedialog);
		ibtclosedialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		final CheckBox cb_khungiobatmon = (CheckBox) dialog
				.findViewById(R.id.cb_khungiobatmon);
		// The checkbox is set before its listener is attached, so the initial state is not written
		// back to preferences.
		cb_khungiobatmon.setChecked(AppSettings.showGrid);
		cb_khungiobatmon
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						AppSettings.setShowGrid(cb_khungiobatmon.isChecked());

					}
				});

		final CheckBox cb_nhacnhovuotlich = (CheckBox) dialog
				.findViewById(R.id.cb_nhacnhovuotlich);
		cb_nhacnhovuotlich.setChecked(AppSettings.showReminder);
		cb_nhacnhovuotlich
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						AppSettings.setShowReminder(cb_nhacnhovuotlich
								.isChecked());

					}
				});

		bindOptions(activity, dialog);

		dialog.show();
		// setChecked in bindOptions does not fire the radio click listeners, so after this reset
		// only user actions set the flag.
		colorChanged = false;

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// getCustomColor returns 0 in default mode, so the layout resource is used. In
				// CUSTOM mode with BG_CUSTOMCOLOR "-16776961" (0xFF0000FF, opaque blue), that
				// color is painted instead.
				if (colorChanged) {
					try {

						int col = AppSettings.getCustomColor(activity);
						if (col != 0) {
							activity.findViewById(R.id.lichbgimage)
									.setBackgroundColor(col);
						} else {
							activity.findViewById(R.id.lichbgimage)
									.setBackgroundResource(
											activity.backgroundRes);

						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}

		});

	}
}
