package monetization;

import android.app.Activity;

/**
 * Stand-in for the ad service's interstitial manager: no ad network is reachable here, so no ad
 * is ever ready and nothing is shown.
 */
public class AdManager {
	public AdManager(Activity activity) {
	}

	public boolean isReady() {
		return false;
	}

	public void showAd() {
	}

	public void showAdIfDue() {
	}
}
