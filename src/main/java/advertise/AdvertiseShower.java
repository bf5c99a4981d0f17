package advertise;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;

/**
 * Shows full-screen ads on entering and on leaving a screen, and keeps options that mark what has
 * been done before, such as a first run.
 */
public class AdvertiseShower {
	private Activity activity;
	private SharedPreferences options;

	public AdvertiseShower(Activity activity) {
		this.activity = activity;
		options = activity.getSharedPreferences("advertise", Context.MODE_PRIVATE);
	}

	public boolean readOption(String option) {
		return options.getBoolean(option, false);
	}

	public void writeOption(String option) {
		options.edit().putBoolean(option, true).commit();
	}

	public void showAdvertiseOnEnter() {
		MMInterstitial interstitial = new MMInterstitial(activity);
		interstitial.setMMRequest(new MMRequest());
		interstitial.setListener(new AdListener());
		interstitial.fetch();
	}

	/**
	 * The screen closes after the ad is asked for.
	 */
	public void showAdvertiseOnBack() {
		showAdvertiseOnEnter();
		activity.finish();
	}
}
