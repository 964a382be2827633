package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' listener that MobileAds.initialize calls when done.
 */
public interface OnInitializationCompleteListener {
	void onInitializationComplete(InitializationStatus status);
}
