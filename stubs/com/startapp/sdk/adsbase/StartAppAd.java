// Stand-in for the StartApp ad SDK, which is not rebuilt here: it shows nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
	public static void showAd(Context context) {
		Log.d("StartAppAd", "showAd");
	}

	public static void disableSplash() {
		Log.d("StartAppAd", "disableSplash");
	}

	public static void onBackPressed(Context context) {
		Log.d("StartAppAd", "onBackPressed");
	}
}
