// Stand-in for the Smaato ad SDK: there is no ad server here, so it shows no ads.
package com.smaato.soma;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** No ad server answers, so the banner stays empty and its listeners are never called. */
public class BaseView extends FrameLayout {
	private final AdSettings adSettings = new AdSettings();

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdSettings getAdSettings() {
		return adSettings;
	}

	public void addAdListener(AdListenerInterface listener) {
	}

	public void setBannerStateListener(BannerStateListener listener) {
	}

	public void setLocationUpdateEnabled(boolean enabled) {
	}

	public void asyncLoadNewBanner() {
	}
}
