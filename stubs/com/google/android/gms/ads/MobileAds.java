package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for Google Mobile Ads' entry point: initialization completes at once, with no ad
 * network behind it.
 */
public class MobileAds {
	public static void initialize(Context context, OnInitializationCompleteListener listener) {
		listener.onInitializationComplete(new InitializationStatus() {
		});
	}

	/**
	 * The volume is ignored here, whereas the Google Mobile Ads SDK applies it to ad audio.
	 */
	public static void setAppVolume(float volume) {
	}
}
