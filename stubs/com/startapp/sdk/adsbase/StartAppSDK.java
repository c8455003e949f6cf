// Stand-in for the StartApp ad SDK's set-up calls; it reaches no server.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
	public static void init(Context context, String appId, boolean returnAds) {
		Log.d("StartAppSDK", "init " + appId);
	}

	public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
		Log.d("StartAppSDK", "setUserConsent " + consentType + " " + enabled);
	}
}
