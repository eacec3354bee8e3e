/*
 * Stand-in for the ad service's InterstitialAd: the ad service is not rebuilt here. It counts as
 * loaded once loadAd was called, and show() uses it up without showing anything.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
		// Loaded at once; the real load is asynchronous.
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
	}
}
