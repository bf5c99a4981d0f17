package melmevio.lwp.lighthouse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.TimeZone;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Android's part for LWP: starts the service, makes its engine, hands it a surface backed by
 * a bitmap, shows it, and passes on touches and time.
 */
class Host {
	static class BitmapHolder extends ShadowSurfaceView.FakeSurfaceHolder {
		final Bitmap bitmap;
		volatile int frames = 0;

		BitmapHolder(int width, int height) {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}

		@Override
		public Canvas lockCanvas() {
			frames++;
			return new Canvas(bitmap);
		}
	}

	final LWP.BonsaiEngine engine;
	final BitmapHolder holder;

	Host(int width, int height) {
		engine = (LWP.BonsaiEngine) Robolectric.setupService(LWP.class).onCreateEngine();
		holder = new BitmapHolder(width, height);
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		engine.onVisibilityChanged(true);
	}

	BonsaiSoul soul() {
		return engine.bonsaiSoul;
	}

	/** Lets the engine's handler run for this many frame delays. */
	void run(int frames) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40L * frames));
	}

	void touch(float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/** Sets the default time zone so that the local hour is the one given. */
	static void hour(int hour) {
		int utc = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(java.util.Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:00", (hour - utc + 24) % 24)));
	}
}
