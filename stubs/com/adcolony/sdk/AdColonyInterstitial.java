// Stand-in for an AdColony interstitial. The stand-in SDK never fills a request, so only a test holds one.
package com.adcolony.sdk;

import android.util.Log;

public class AdColonyInterstitial {
	public boolean isExpired() {
		Log.d("AdColonyInterstitial", "isExpired");
		return false;
	}

	public boolean show() {
		Log.d("AdColonyInterstitial", "show");
		return true;
	}
}
