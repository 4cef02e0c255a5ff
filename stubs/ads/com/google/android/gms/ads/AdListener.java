// Stand-in for the Google Mobile Ads SDK's AdListener (not served by Maven Central). No ad network
// is reached here; see AdView. Only the members the app calls.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
