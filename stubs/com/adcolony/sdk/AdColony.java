// Stand-in for the AdColony ad SDK, which is not rebuilt here: no network, and no request is ever filled.
package com.adcolony.sdk;

import android.app.Activity;
import android.util.Log;

public class AdColony {
	public static void configure(Activity activity, Object appOptions, String appId) {
		Log.d("AdColony", "configure " + appId);
	}

	public static void requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
		Log.d("AdColony", "requestInterstitial " + zoneId);
		listener.onRequestNotFilled(new AdColonyZone());
	}
}
