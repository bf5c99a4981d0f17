// Stand-in for the Smaato ad SDK: there is no ad server here, so it shows no ads.
package com.smaato.soma;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BaseView extends FrameLayout {
	private final AdSettings adSettings = new AdSettings();
	final List<AdListenerInterface> adListeners = new ArrayList<AdListenerInterface>();
	BannerStateListener bannerStateListener;
	boolean locationUpdateEnabled = true;

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdSettings getAdSettings() {
		return adSettings;
	}

	public void addAdListener(AdListenerInterface listener) {
		adListeners.add(listener);
	}

	public void setBannerStateListener(BannerStateListener listener) {
		bannerStateListener = listener;
	}

	public void setLocationUpdateEnabled(boolean enabled) {
		locationUpdateEnabled = enabled;
	}

	/** No ad server answers, so the banner stays empty. */
	public void asyncLoadNewBanner() {
	}
}
