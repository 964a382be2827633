/*
 * Callback interface for a purchased-status flag and a completed purchase.
 */
package monetization;

/**
 * Told by PurchaseManager when the ad-free purchase status is known or has changed.
 */
public interface PurchaseListener {
	void onStatusChanged(boolean purchased);

	void onPurchased();
}
