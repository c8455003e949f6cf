// Stand-in for the Flurry analytics SDK, which is not rebuilt here: it sends nothing.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
	public static class Builder {
		public Builder withLogEnabled(boolean enabled) {
			Log.d("FlurryAgent", "withLogEnabled " + enabled);
			return this;
		}

		public Builder withCaptureUncaughtExceptions(boolean capture) {
			Log.d("FlurryAgent", "withCaptureUncaughtExceptions " + capture);
			return this;
		}

		public void build(Context context, String apiKey) {
			Log.d("FlurryAgent", "build " + apiKey);
		}
	}
}
