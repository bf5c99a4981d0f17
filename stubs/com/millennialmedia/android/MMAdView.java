// Stand-in for the Millennial Media ad SDK: there is no ad server here, so it shows no ads.
package com.millennialmedia.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner that stays empty: every request reports a failure to its listener. */
public class MMAdView extends View implements MMAd {
	RequestListener listener;

	public MMAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMMRequest(MMRequest request) {
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	public void getAd() {
		if (listener != null) listener.requestFailed(this, new MMException("no ad server"));
	}
}
