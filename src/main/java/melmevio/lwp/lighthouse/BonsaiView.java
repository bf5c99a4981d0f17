/*
 * Hands drawing, touch input and image reloads to a BonsaiSoul, and runs a LoopThread for as long
 * as the surface exists. The callback starts the thread when the surface is created and stops and
 * joins it when the surface is destroyed. A size or format change asks BonsaiSoul to reload its
 * images.
 */
package melmevio.lwp.lighthouse;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class BonsaiView extends SurfaceView {

	private LoopThread loopThread;
	private SurfaceHolder holder;
	
	BonsaiSoul bonsaiSoul=null;
	
	public BonsaiView(Context context) {
		super(context);
		bonsaiSoul = new BonsaiSoul(context);

		loopThread = new LoopThread(this);
		holder = getHolder();
		holder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder holder)
			{
				boolean retry = true;
				loopThread.setRunning(false);
				// join is retried until it returns without interruption, so this callback does not
				// return before the loop thread has finished.
				while (retry)
				{
					try
					{
						loopThread.join();
						retry = false;
					}
					catch (InterruptedException e) {}
				}
			}
			@Override
			public void surfaceCreated(SurfaceHolder holder)
			{				
				// A Java Thread cannot be started twice, so a thread that an earlier
				// surfaceDestroyed left TERMINATED is replaced before start.
				if (loopThread.getState() == Thread.State.TERMINATED)
				{
					loopThread = new LoopThread(BonsaiView.this);
				}

				loopThread.setRunning(true);
				loopThread.start();
			}
			@Override
			public void surfaceChanged(SurfaceHolder holder,int format,int width,int height)
			{				
				bonsaiSoul.NeedRealoadImages();
			}  
		});
	}
	
	@Override 
	protected void onDraw(Canvas canvas) 
	{
		bonsaiSoul.DrawOnCanvas(canvas);
	}

	public void ChangeImage()
	{
		bonsaiSoul.NeedRealoadImages();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{ 		
		bonsaiSoul.TouchScreen(event);
		return true;
	}
}
