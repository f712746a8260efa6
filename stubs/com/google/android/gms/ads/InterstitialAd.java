/*
 * Stand-in for Google Mobile Ads' full-screen ad, which is not served here. There is no ad
 * network, so every load reports failure to the listener and no ad shows.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	// The ad library's code for a network error.
	private static final int ERROR_CODE_NETWORK_ERROR = 2;

	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public void loadAd(AdRequest request) {
		if (adListener != null) {
			adListener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
		}
	}

	public void show() {
	}
}
