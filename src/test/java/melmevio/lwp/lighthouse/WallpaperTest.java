/*
 * Robolectric tests of the running wallpaper through Host. They check when frames are drawn, which
 * art is loaded for the hour and for the surface shape, when the art reloads, and how scrolling
 * and touches change the scene. Host.hour fixes the local hour by moving the default time zone,
 * and restoreZone puts the zone back after each test.
 */
package melmevio.lwp.lighthouse;

import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.TimeZone;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void drawsWhileVisibleAndStopsWhenHiddenOrDestroyed() {
		Host host = new Host(480, 800);
		int frames = host.holder.frames;
		// Ten frame delays must add at least ten frames to those drawn while showing; once hidden,
		// the count must stay still.
		host.run(10);
		assertTrue(host.holder.frames >= frames + 10);
		host.engine.onVisibilityChanged(false);
		frames = host.holder.frames;
		host.run(10);
		assertEquals(frames, host.holder.frames);

		host.engine.onVisibilityChanged(true);
		host.run(10);
		assertTrue(host.holder.frames > frames);
		// With the surface gone, drawFrame locks nothing and posts nothing more.
		host.engine.onSurfaceDestroyed(host.holder);
		frames = host.holder.frames;
		host.run(10);
		assertEquals(frames, host.holder.frames);

		// Showing again without a surface only queues a frame; onDestroy removes it, so the count
		// stays the same.
		host.engine.onVisibilityChanged(true);
		host.engine.onDestroy();
		host.run(10);
		assertEquals(frames, host.holder.frames);
	}

	@Test
	public void dayHasNoBeamNorStarsAndOpaqueClouds() {
		Host.hour(12);
		// Hour 12 falls in the period that starts at 9: no lighthouse beam, no stars, and fully
		// opaque clouds.
		BonsaiSoul soul = new Host(480, 800).soul();
		assertNull(soul.mbmplight);
		assertNull(soul.mbmpStars);
		assertEquals(255, soul.mbmpCloud.tranparancy);
		// sky 500 and water 300 fill an 800 high canvas as they are
		assertEquals(500, soul.bmpSky.getHeight());
		assertEquals(500, soul.newSkyHeight);
	}

	@Test
	public void nightHasBeamStarsAndFaintClouds() {
		Host.hour(2);
		// Hour 2 belongs to the period that began at 23: the beam and stars are loaded and the
		// clouds drop to alpha 50.
		BonsaiSoul soul = new Host(480, 800).soul();
		assertNotNull(soul.mbmplight);
		assertNotNull(soul.mbmpStars);
		assertEquals(50, soul.mbmpCloud.tranparancy);
	}

	@Test
	public void landscapeStretchesTheWideArtToTheCanvas() {
		Host.hour(7);
		// Hour 7 is in the period from 6, which also has the beam, with clouds at alpha 5.
		BonsaiSoul soul = new Host(800, 480).soul();
		// sky 420 and water 180 scale to 480: the sky becomes 336 high and as wide as the canvas
		assertEquals(800, soul.bmpSky.getWidth());
		assertEquals(336, soul.bmpSky.getHeight());
		assertEquals(800, soul.bmpsWater[4].getWidth());
		assertNotNull(soul.mbmplight);
		assertEquals(5, soul.mbmpCloud.tranparancy);
	}

	@Test
	public void artReloadsWhenThePeriodOrTheSurfaceChanges() {
		Host.hour(12);
		Host host = new Host(480, 800);
		BonsaiSoul soul = host.soul();
		assertNull(soul.mbmplight);
		// One frame after the clock moves to hour 20 the night beam is loaded, so the period is
		// checked as frames are drawn, not only when the surface changes.
		Host.hour(20);
		host.run(1);
		assertNotNull(soul.mbmplight);

		// A wide surface and then a tall one each reload the art, giving a 336-high sky and then a
		// 500-high sky.
		Host.BitmapHolder wide = new Host.BitmapHolder(800, 480);
		host.engine.onSurfaceChanged(wide, PixelFormat.RGBA_8888, 800, 480);
		assertEquals(336, soul.bmpSky.getHeight());
		host.engine.onSurfaceChanged(host.holder, PixelFormat.RGBA_8888, 480, 800);
		assertEquals(500, soul.bmpSky.getHeight());

		// a reload that runs out of memory draws on without the old art, and the next frame tries again
		final boolean[] outOfMemory = { true };
		soul.context = new ContextWrapper(soul.context) {
			@Override
			public Resources getResources() {
				// The flag is cleared before throwing, so only the first resource lookup fails and
				// the later lookup succeeds.
				if (outOfMemory[0]) { outOfMemory[0] = false; throw new OutOfMemoryError(); }
				return super.getResources();
			}
		};
		host.engine.onSurfaceChanged(host.holder, PixelFormat.RGBA_8888, 480, 800);
		host.run(1);
		assertFalse(soul.bmpSky.isRecycled());
		assertEquals(500, soul.bmpSky.getHeight());
	}

	@Test
	public void scrollingShiftsTheBackground() {
		Host.hour(12);
		Host host = new Host(480, 800);
		int tower = host.holder.bitmap.getPixel(230, 490);
		// An xOffset of 1 is the right end of the scroll range; after one frame the pixel over the
		// tower must differ.
		host.engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, -20, 0);
		host.run(1);
		// the 500 wide art scrolls over its 20 extra pixels
		assertEquals(20f, host.soul().bkgOffsetInPixels, 0f);
		assertNotEquals(tower, host.holder.bitmap.getPixel(230, 490));
	}

	@Test
	public void touchTurnsTheCrowLightsAWindowAndScattersSnow() throws Exception {
		Host.hour(2);
		// Stored before the Host is made, so the engine has snow on from its first frame.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("prfisSnowing", true).commit();
		Host host = new Host(800, 480);
		host.run(1);
		// a new surface reloads the art; the windows must stay where the lighthouse is
		host.engine.onSurfaceChanged(host.holder, PixelFormat.RGBA_8888, 800, 480);
		BonsaiSoul soul = host.soul();

		MbmpCrow crow = soul.mbmpCrow;
		float speed = crow.CROW_SPEED_X;
		// In this landscape scene, touching the crow flips its horizontal speed.
		host.touch(crow.crowX + 2, crow.crowY + 2);
		assertEquals(-speed, crow.CROW_SPEED_X, 0f);

		// window 1 of the 1024x420 art, on the 800x336 sky
		host.touch(643, 114);
		assertEquals(255, soul.windowlight.currentAlpha1);
		// The window starts fully lit and fades frame by frame, down to 10 or less after 30 more
		// frames, which is 1.2 seconds.
		host.run(1);
		assertTrue(soul.windowlight.currentAlpha1 < 255);
		host.run(30);
		assertTrue(soul.windowlight.currentAlpha1 <= 10);

		Field scatter = MbmpsSnowflakes.class.getDeclaredField("scater_speed");
		scatter.setAccessible(true);
		float[] speeds = (float[]) scatter.get(soul.mbmpSnowflake);
		// A touch in the middle of the 800x480 screen must give at least one snowflake a positive
		// scatter speed.
		host.touch(400, 240);
		float pushed = 0;
		for (float s : speeds) pushed = Math.max(pushed, s);
		assertTrue(pushed > 0);
	}

	@Test
	public void noWindowLightsByDay() {
		Host.hour(12);
		Host host = new Host(800, 480);
		// The same window point by day lights nothing, so the alpha stays at 0.
		host.touch(643, 114);
		assertEquals(0, host.soul().windowlight.currentAlpha1);
	}
}
