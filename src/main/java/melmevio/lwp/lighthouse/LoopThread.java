package melmevio.lwp.lighthouse;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Render thread of BonsaiView: while running, it has the view draw on its holder's canvas.
 */
public class LoopThread extends Thread {
	private static final int FRAME_DELAY = 40;
	private BonsaiView view;
	private volatile boolean running = false;

	public LoopThread(BonsaiView view) {
		this.view = view;
	}

	public void setRunning(boolean run) {
		running = run;
	}

	@Override
	public void run() {
		SurfaceHolder holder = view.getHolder();
		while (running) {
			Canvas c = holder.lockCanvas();
			// A holder with no surface gives no canvas; that frame is passed over.
			if (c != null) {
				try {
					view.onDraw(c);
				} finally {
					holder.unlockCanvasAndPost(c);
				}
			}
			try {
				sleep(FRAME_DELAY);
			} catch (InterruptedException e) {
			}
		}
	}
}
