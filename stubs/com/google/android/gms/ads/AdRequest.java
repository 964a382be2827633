package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest (no registry here serves that SDK): an empty request.
 */
public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
