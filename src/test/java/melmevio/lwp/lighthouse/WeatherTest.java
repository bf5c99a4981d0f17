/*
 * Robolectric tests of the weather effects. One test has the settings screen switch snow on and
 * off in a running wallpaper. The other has BonsaiSoul build, keep, rebuild and free the snow,
 * rain and lightning sprites from App's static flags.
 */
package melmevio.lwp.lighthouse;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

	@Test
	public void settingsScreenTurnsSnowOnAndOffInTheRunningWallpaper() {
		// Snow is off by default, so the first frame loads no snowflakes.
		Host host = new Host(480, 800);
		host.run(1);
		assertNull(host.soul().mbmpSnowflake);

		// the screen lists snow, the snowflake count, rain and lightning
		BonsaiSettings settings = Robolectric.buildActivity(BonsaiSettings.class).setup().get();
		// Item 0 toggles snow on; item 1 opens the count list, whose first entry is 40.
		settings.getListView().performItemClick(null, 0, 0);
		settings.getListView().performItemClick(null, 1, 1);
		// picking an item posts the dialog's dismissal to its window, which Robolectric never attaches
		AlertDialog counts = ShadowAlertDialog.getLatestAlertDialog();
		counts.getListView().performItemClick(null, 0, 0);
		counts.dismiss();
		// Each change sets App.ReloadPrefs through BonsaiSettings, and two frames are enough for
		// the wallpaper to read the new values and make 40 flakes.
		host.run(2);
		assertTrue(App.isSnowing);
		assertEquals(40, App.prfSnowflakescount);
		assertEquals(40, host.soul().mbmpSnowflake.GetSnoflakesCount());
		// the stored int shows again as the picked number
		BonsaiSettings again = Robolectric.buildActivity(BonsaiSettings.class).setup().get();
		assertEquals("40", ((ListPreference) again.findPreference("prfSnowflakescount")).getValue());

		// Clicking snow again turns it off, and the next frames drop the flakes.
		settings.getListView().performItemClick(null, 0, 0);
		host.run(2);
		assertNull(host.soul().mbmpSnowflake);
	}

	@Test
	public void effectsAreMadeKeptRebuiltAndFreed() {
		BonsaiSoul soul = new BonsaiSoul(RuntimeEnvironment.getApplication());
		Canvas c = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		// The flags are set directly, so LoadAdditionalmBmps reads them without any preference
		// reload.
		App.isSnowing = true;
		App.isRainning = true;
		App.isThunderbolt = true;
		App.prfSnowflakescount = 10;
		soul.LoadAdditionalmBmps(c);
		MbmpsSnowflakes snow = soul.mbmpSnowflake;
		MbmpRain rain = soul.mbmpRain;
		MbmpLightning thunder = soul.mbmpThunder;
		assertEquals(10, snow.GetSnoflakesCount());
		assertNotNull(rain);
		assertNotNull(thunder);

		// A second call with nothing changed must reuse every effect object.
		soul.LoadAdditionalmBmps(c);
		assertSame(snow, soul.mbmpSnowflake);
		assertSame(rain, soul.mbmpRain);
		assertSame(thunder, soul.mbmpThunder);

		// Changing only the count rebuilds the snow, now with 20 flakes.
		App.prfSnowflakescount = 20;
		soul.LoadAdditionalmBmps(c);
		assertEquals(20, soul.mbmpSnowflake.GetSnoflakesCount());

		// With all three flags off, each effect is set back to null.
		App.isSnowing = false;
		App.isRainning = false;
		App.isThunderbolt = false;
		soul.LoadAdditionalmBmps(c);
		assertNull(soul.mbmpSnowflake);
		assertNull(soul.mbmpRain);
		assertNull(soul.mbmpThunder);
	}
}
