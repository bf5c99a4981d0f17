/*
 * Runs the live wallpaper: each engine owns one BonsaiSoul and redraws it through the service's
 * Handler every FRAME_DELAY milliseconds while it is visible. Surface, visibility and destroy
 * callbacks decide whether drawFrame locks a canvas and whether it posts itself again. Touches and
 * scroll offsets go straight to the soul.
 */
package melmevio.lwp.lighthouse;

import android.graphics.Canvas;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * The live wallpaper service. Its engine draws BonsaiSoul frames while visible.
 */
public class LWP extends WallpaperService {
	/**
	 * Built with the looper of the thread that creates the service, so every posted frame runs on
	 * that thread.
	 */
	private final Handler mHandler = new Handler();

	@Override
	public Engine onCreateEngine() {
		return new BonsaiEngine();
	}

	class BonsaiEngine extends Engine {
		/**
		 * Milliseconds between frames, so at most 25 frames a second.
		 */
		private static final int FRAME_DELAY = 40;
		BonsaiSoul bonsaiSoul;
		private SurfaceHolder surfaceHolder = null;
		private boolean mVisible = false;

		private final Runnable mDrawFrame = new Runnable() {
			public void run() {
				drawFrame();
			}
		};

		BonsaiEngine() {
			bonsaiSoul = new BonsaiSoul(LWP.this);
		}

		@Override
		public void onCreate(SurfaceHolder holder) {
			super.onCreate(holder);
			// Without this the engine gets no onTouchEvent calls, and the soul sees no touches.
			setTouchEventsEnabled(true);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			mVisible = false;
			mHandler.removeCallbacks(mDrawFrame);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			if (visible) {
				drawFrame();
			} else {
				mHandler.removeCallbacks(mDrawFrame);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			surfaceHolder = holder;
			// Marked before the immediate drawFrame, so the first frame on the new size already
			// has art for it.
			bonsaiSoul.NeedRealoadImages();
			drawFrame();
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// With the holder null and mVisible false, drawFrame neither locks the gone surface
			// nor posts another frame.
			mVisible = false;
			surfaceHolder = null;
			mHandler.removeCallbacks(mDrawFrame);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) {
			bonsaiSoul.onOffsetsChanged(xOffset, yOffset, xStep, yStep, xPixels, yPixels);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			bonsaiSoul.TouchScreen(event);
			super.onTouchEvent(event);
		}

		/**
		 * Draws one frame when a surface is held, then keeps at most one frame pending while
		 * visible. removeCallbacks drops any frame already queued, such as one posted by
		 * onVisibilityChanged, so calls from several callbacks never stack up loops. The canvas is
		 * unlocked in finally, so a throw from DrawOnCanvas still releases the surface.
		 */
		void drawFrame() {
			if (surfaceHolder != null) {
				Canvas c = null;
				try {
					c = surfaceHolder.lockCanvas();
					bonsaiSoul.DrawOnCanvas(c);
				} finally {
					if (c != null) surfaceHolder.unlockCanvasAndPost(c);
				}
			}
			mHandler.removeCallbacks(mDrawFrame);
			if (mVisible) mHandler.postDelayed(mDrawFrame, FRAME_DELAY);
		}
	}
}
