package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' banner view: inflatable from a layout; loadAd only counts the
 * requests, as no ad is ever served here.
 */
public class AdView extends View {
	public int requests;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		requests++;
	}
}
