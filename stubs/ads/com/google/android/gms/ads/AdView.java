// Stand-in for the Google Mobile Ads SDK's banner view: an empty view. There is no ad network
// here, so every load reports onAdFailedToLoad and the app hides its ad container.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		AdRequest.reportNoFill(adListener);
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
