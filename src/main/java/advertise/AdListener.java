package advertise;

import android.util.Log;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.RequestListener;

/**
 * Listener for Millennial Media ad requests; a failed request is logged.
 */
public class AdListener implements RequestListener {

	public void requestFailed(MMAd ad, MMException exception) {
		Log.w("AdListener", "Ad request failed", exception);
	}
}
