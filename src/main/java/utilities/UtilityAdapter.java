/*
 * Feeds a list of UtilityItem rows to an Android list view. Rows are inflated from the activity
 * and bound by position to each item's icon and title.
 */
package utilities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import dalvono.hnhm.tuvi.lichviet.MainActivity;
import dalvono.hnhm.tuvi.lichviet.R;

/**
 * Rows of the utilities list: icon and title of each UtilityItem.
 */
public class UtilityAdapter extends BaseAdapter {
	private final MainActivity activity;
	/**
	 * Raw List; getView casts each element to UtilityItem, so any other element type throws
	 * ClassCastException.
	 */
	private final List list;

	public UtilityAdapter(MainActivity activity, List list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the row id.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		// Reuses a recycled row when one is passed and inflates only when none is. parent supplies
		// the layout params without attaching the view.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.item_tienich, parent, false);
		}
		UtilityItem item = (UtilityItem) list.get(i);
		((ImageView) view.findViewById(R.id.tienichIcon)).setImageResource(item.icon);
		((TextView) view.findViewById(R.id.tienichTitle)).setText(item.title);
		return view;
	}
}
