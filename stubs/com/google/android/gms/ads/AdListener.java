// Stand-in for the ads SDK's AdListener: the activity overrides these; no ad ever calls them.
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {
	}
	
	public void onAdFailedToLoad(int errorCode) {
	}
	
	public void onAdOpened() {
	}
	
	public void onAdLeftApplication() {
	}
	
	public void onAdClosed() {
	}
}
