// Stand-in for the Millennial Media ad SDK: there is no ad server here, so it shows no ads.
package com.millennialmedia.android;

import android.content.Context;

public class MMSDK {
	/** Nothing to set up without an ad server. */
	public static void initialize(Context context) {
	}
}
