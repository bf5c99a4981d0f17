/*
 * Robolectric tests of the standalone BonsaiView and of the MotionBmps sprite groups. The render
 * thread is driven through the view's own SurfaceHolder.Callback, so it runs on a real thread and
 * the tests wait by polling the frame count. The sprite tests read private arrays by reflection to
 * check positions, speeds and angles after single steps.
 */
package melmevio.lwp.lighthouse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	/** A BonsaiView whose holder gives a canvas, as a device's does. */
	static class DrawnView extends BonsaiView {
		Host.BitmapHolder surface;

		DrawnView(Context context) {
			super(context);
		}

		/**
		 * The holder is made on the first call, not in a field initializer. The superclass
		 * constructor already reaches it, as the callback found right after construction shows,
		 * and an initializer would run after that call and replace the holder that holds the
		 * callback.
		 */
		@Override
		public SurfaceHolder getHolder() {
			if (surface == null) surface = new Host.BitmapHolder(480, 800);
			return surface;
		}
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's own runtime class, so the named field must
		// be declared there and not in a superclass.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static void waitForFrames(Host.BitmapHolder holder, int frames) throws InterruptedException {
		// Polls every 10 ms, up to 500 times or about five seconds, because the render thread
		// draws on its own schedule.
		for (int i = 0; i < 500 && holder.frames < frames; i++) Thread.sleep(10);
		assertTrue(holder.frames >= frames);
	}

	@Test
	public void renderThreadRunsWithTheSurfaceAndTouchReachesTheScene() throws Exception {
		DrawnView view = new DrawnView(ctx);
		Host.BitmapHolder surface = view.surface;
		SurfaceHolder.Callback callback = surface.getCallbacks().iterator().next();
		// surfaceCreated starts the render thread. Once surfaceDestroyed returns, the frame count
		// must not move during the next 100 ms.
		callback.surfaceCreated(surface);
		waitForFrames(surface, 2);
		callback.surfaceDestroyed(surface);
		int frames = surface.frames;
		Thread.sleep(100);
		assertEquals(frames, surface.frames);
		// A non-empty pixel near the bottom-left corner shows that the frames really reached the
		// bitmap.
		assertNotEquals(0, surface.bitmap.getPixel(10, 790));

		// A second create must start drawing again after the first thread has ended.
		callback.surfaceCreated(surface);
		waitForFrames(surface, frames + 2);
		callback.surfaceDestroyed(surface);

		MbmpCrow crow = view.bonsaiSoul.mbmpCrow;
		float speed = crow.CROW_SPEED_Y;
		// Touches are in screen space, so the crow's scene x is shifted by the background offset.
		// Touching two pixels inside the crow must flip its vertical speed.
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, crow.crowX - view.bonsaiSoul.bkgOffsetInPixels + 2, crow.crowY + 2, 0));
		assertEquals(-speed, crow.CROW_SPEED_Y, 0f);
	}

	@Test
	public void fallingSpritesDriftWithTheTilt() throws Exception {
		MotionBmps flakes = new MotionBmps(ctx, R.drawable.sf01, R.drawable.sf05, false, 0, 0);
		flakes.RandomX(200, 201);
		flakes.RandomY(100, 101);
		// A reading of 10 on x, with a maximum range of 10, is the strongest tilt the sensor can
		// report.
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensor).setMaximumRange(10f);
		SensorManager sensors = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { 10f, 0f, 0f }).build());
		Canvas c = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		flakes.MoveFallingDownAndDraw(c, 1, 5);
		// a step of 1 sways them by one pixel; a full tilt to the right pushes them 4 to the left
		for (int x : (int[]) field(flakes, "x_coords")) assertTrue(x == 195 || x == 197);

		// eight sprites on five images take the images in turn
		MotionBmps more = new MotionBmps(ctx, R.drawable.sf01, R.drawable.sf05, 8);
		more.MoveFallingDownAndDraw(c, 1, 8);
		more.MoveXAndDraw(c, 1, 8);
		// The fall step of 1 reaches all eight sprites and MoveXAndDraw leaves y alone, so each
		// one ends at 1.
		for (int y : (int[]) field(more, "y_coords")) assertEquals(1, y);
	}

	@Test
	public void swayedBranchTurnsBackPastTwoDegreesAndComesToRest() throws Exception {
		MotionBmps branches = new MotionBmps(ctx, R.drawable.cl1, R.drawable.cl2, false, 0, 0);
		branches.RandomTreeX(400);
		branches.RandomTreeY(300);
		branches.SetAngle(-2);
		Canvas c = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		float[] speed = (float[]) field(branches, "scater_speed");
		float[] angle = (float[]) field(branches, "angle");
		// Sway gives the first branch a speed of -0.1 and leaves the second at 0. Since the angle
		// already sits at -2, the next Draw turns the speed positive, and within 41 draws the
		// branch rests with both speed and angle at exactly 0.
		branches.Sway(10, 0, 0f);
		assertEquals(-0.1f, speed[0], 0f);
		assertEquals(0f, speed[1], 0f);
		branches.Draw(c, 0);
		assertTrue(speed[0] > 0);
		for (int i = 0; i < 40; i++) branches.Draw(c, 0);
		assertEquals(0f, speed[0], 0f);
		assertEquals(0f, angle[0], 0f);
	}

	@Test
	public void spritesArePickedUpMovedAndDropped() throws Exception {
		MotionBmps sprites = new MotionBmps(ctx, R.drawable.star1, R.drawable.star3, false, 0, 0);
		sprites.RandomX(100, 101);
		sprites.RandomY(100, 101);
		int[] x = (int[]) field(sprites, "x_coords");
		int[] y = (int[]) field(sprites, "y_coords");
		x[2] = 300;
		// Only sprites within reach of the touch are picked up. The two at (100, 100) follow the
		// pointer to (150, 160), while the one moved to x 300 stays put.
		sprites.getUpObjects(102, 102);
		sprites.getMoveObjects(150, 160);
		assertArrayEquals(new int[] { 150, 150, 300 }, x);
		assertArrayEquals(new int[] { 160, 160, 100 }, y);
		// Dropping places the carried sprites at the drop point and lets them go, so the later
		// move to (0, 0) changes nothing.
		sprites.getDownObjects(170, 180);
		sprites.getMoveObjects(0, 0);
		assertArrayEquals(new int[] { 170, 170, 300 }, x);
		assertArrayEquals(new int[] { 180, 180, 100 }, y);
	}
}
