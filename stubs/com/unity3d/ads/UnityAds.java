// Stand-in for the Unity Ads SDK, which is not rebuilt here: it initialises at once and never loads an ad.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class UnityAds {
	public enum UnityAdsInitializationError {}

	public enum UnityAdsLoadError { NO_FILL }

	public enum UnityAdsShowError {}

	public enum UnityAdsShowCompletionState {}

	public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
		Log.d("UnityAds", "initialize " + gameId);
		listener.onInitializationComplete();
	}

	public static void load(String placementId, IUnityAdsLoadListener listener) {
		Log.d("UnityAds", "load " + placementId);
		listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "the stand-in has no ads");
	}

	public static void show(Activity activity, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
		Log.d("UnityAds", "show " + placementId);
	}
}
