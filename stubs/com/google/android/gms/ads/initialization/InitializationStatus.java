package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' initialization status; it carries nothing here.
 */
public interface InitializationStatus {
}
