/*
 * Fills the detail layout for one UtilityItem on the main activity and wires its buttons back to
 * the activity.
 */
package utilities;

import android.widget.TextView;

import app.calendar.AppSettings;
import dalvono.hnhm.tuvi.lichviet.MainActivity;
import dalvono.hnhm.tuvi.lichviet.R;

/**
 * The detail screen of a utility item: title, scrolling text, back, copy, share and the banner.
 */
public class UtilityScreen {
	private final MainActivity activity;

	public UtilityScreen(MainActivity activity) {
		this.activity = activity;
	}

	public void showDetail(UtilityItem item) {
		// The content view must be set first, because the findViewById calls below look up views
		// in this new layout.
		activity.setContentView(R.layout.activity_tienich_chitiet);
		int color = AppSettings.getCustomColor(activity);
		// A custom color of 0 counts as unset, and the activity's background resource is used
		// instead.
		if (color != 0) {
			activity.findViewById(R.id.lichbgimage).setBackgroundColor(color);
		} else {
			activity.findViewById(R.id.lichbgimage).setBackgroundResource(activity.backgroundRes);
		}
		((TextView) activity.findViewById(R.id.tienichHeader)).setText(item.title);
		((TextView) activity.findViewById(R.id.tienichText)).setText(item.text);
		activity.findViewById(R.id.tienichBack).setOnClickListener(v -> goBack());
		// Copy and share hand over only the item's text, not its title.
		activity.findViewById(R.id.tienichCopy).setOnClickListener(v -> activity.copyToClipboard(item.text));
		activity.findViewById(R.id.tienichShare).setOnClickListener(v -> activity.shareText(item.text));
		activity.loadBannerAd();
	}

	public void goBack() {
		// Back hands control to the activity's utilities screen.
		activity.openUtilities();
	}
}
