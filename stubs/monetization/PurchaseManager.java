package monetization;

import android.app.Activity;

/**
 * Stand-in for the billing service: purchasing is offered, but every purchase ends unpaid and the
 * listener is told so. Only a test's own call to setPurchased makes it paid.
 */
public class PurchaseManager {
	private final PurchaseListener listener;
	private boolean purchased;

	public PurchaseManager(Activity activity, String sku, PurchaseListener listener) {
		this.listener = listener;
	}

	public boolean isPurchased() {
		return purchased;
	}

	public boolean isAvailable() {
		return true;
	}

	public void purchase() {
		listener.onStatusChanged(purchased);
	}

	/** For tests only: the app itself never calls it. */
	public void setPurchased(boolean value) {
		purchased = value;
	}
}
