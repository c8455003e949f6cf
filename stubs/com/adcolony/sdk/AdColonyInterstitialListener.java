// Stand-in for the AdColony ad SDK's request listener.
package com.adcolony.sdk;

public interface AdColonyInterstitialListener {
	void onRequestFilled(AdColonyInterstitial ad);

	void onExpiring(AdColonyInterstitial ad);

	void onRequestNotFilled(AdColonyZone zone);
}
