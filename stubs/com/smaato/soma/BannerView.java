// Stand-in for the Smaato ad SDK: there is no ad server here, so it shows no ads.
package com.smaato.soma;

import android.content.Context;
import android.util.AttributeSet;

public class BannerView extends BaseView {
	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
