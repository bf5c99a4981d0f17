/*
 * Robolectric tests of the launcher screen BonsaiHouseActivity. They check how many ad requests
 * each launch and button makes, and where the Set button sends the user, depending on which
 * wallpaper picker the package manager can resolve. With activity checking on, an intent that no
 * activity resolves cannot start. Each Set test picks its picker through resolves(), and the
 * no-picker test registers none.
 */
package melmevio.lwp.lighthouse;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	private static final String PREVIEW = "android.service.wallpaper.CHANGE_LIVE_WALLPAPER";
	private static final String CHOOSER = "android.service.wallpaper.LIVE_WALLPAPER_CHOOSER";

	@Before
	public void onlyResolvableActivitiesStart() {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	/**
	 * setup() runs the whole start-up lifecycle, so every request made on starting has already
	 * happened when this returns.
	 */
	private static Activity launch() {
		return Robolectric.buildActivity(BonsaiHouseActivity.class).setup().get();
	}

	/** Ad requests that reached the ad stand-in; each fails and is logged by AdListener. */
	private static int adRequests() {
		return ShadowLog.getLogsForTag("AdListener").size();
	}

	/**
	 * Registers a match for an intent with just this action, so startActivity with the Set
	 * button's intent succeeds under checkActivities.
	 */
	private static void resolves(String action) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "android";
		info.activityInfo.name = action;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
	}

	@Test
	public void entryAdFromTheSecondRunOnAndFailedBannerIsGone() {
		Activity first = launch();
		// only the banner asked, and its failure hid it
		assertEquals(1, adRequests());
		assertEquals(View.GONE, first.findViewById(R.id.mmediaAd).getVisibility());
		// The second launch counts as a later run: the banner asks again and the entry
		// interstitial is fetched too, which makes two more requests.
		launch();
		assertEquals(3, adRequests());
	}

	@Test
	public void setOpensThePreviewOfLWP() {
		resolves(PREVIEW);
		Activity activity = launch();
		// The preview intent must name LWP in its component extra, and the screen stays open.
		activity.findViewById(R.id.buttonSet).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(PREVIEW, started.getAction());
		assertEquals(new ComponentName(activity, LWP.class), started.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void setFallsBackToTheChooserAndCloses() {
		// With only the chooser available, Set falls back to it, shows a toast naming the entry to
		// pick, and closes the screen.
		resolves(CHOOSER);
		Activity activity = launch();
		activity.findViewById(R.id.buttonSet).performClick();
		assertEquals(CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		assertEquals("Choose Lighthouse from the list", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void setWithNoWallpaperPickerShowsTheErrorAndStays() {
		// Neither picker resolves, so nothing starts; the setup error toast shows and the screen
		// stays open.
		Activity activity = launch();
		activity.findViewById(R.id.buttonSet).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.setup_err), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void rateShowsTheEntryAdAndExitAndBackClose() {
		Activity activity = launch();
		int requests = adRequests();
		// Rate fetches one entry ad and keeps the screen open. Exit fetches one more and closes
		// it, and Back does the same on a fresh launch.
		activity.findViewById(R.id.buttonRate).performClick();
		assertEquals(requests + 1, adRequests());
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.buttonExit).performClick();
		assertEquals(requests + 2, adRequests());
		assertTrue(activity.isFinishing());

		activity = launch();
		requests = adRequests();
		activity.onBackPressed();
		assertEquals(requests + 1, adRequests());
		assertTrue(activity.isFinishing());
	}
}
