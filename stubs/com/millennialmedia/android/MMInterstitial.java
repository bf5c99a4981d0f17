// Stand-in for the Millennial Media ad SDK: there is no ad server here, so it shows no ads.
package com.millennialmedia.android;

import android.content.Context;

/** A full-screen ad that never comes: every fetch reports a failure to its listener. */
public class MMInterstitial implements MMAd {
	RequestListener listener;

	public MMInterstitial(Context context) {
	}

	public void setMMRequest(MMRequest request) {
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	public void fetch() {
		if (listener != null) listener.requestFailed(this, new MMException("no ad server"));
	}
}
