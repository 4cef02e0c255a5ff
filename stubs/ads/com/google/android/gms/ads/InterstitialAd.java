// Stand-in for the Google Mobile Ads SDK's full-screen ad. There is no ad network here: a load
// reports onAdFailedToLoad and no ad is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		AdRequest.reportNoFill(adListener);
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
