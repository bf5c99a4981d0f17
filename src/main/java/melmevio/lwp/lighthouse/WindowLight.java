/*
 * Draws a fading glow bitmap centred on three fixed points of a scaled background when a touch
 * lands near one of them. Each point's position is given in one of two reference coordinate spaces
 * and scaled to the current size by SetParameters, which the constructor calls once after loading
 * the bitmap. Touch sets a point's alpha to 255, and each Draw call paints every lit point and
 * lowers its alpha by 10.
 */
package melmevio.lwp.lighthouse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class WindowLight {
	
	/**
	 * Reference sizes for the two layouts; isHeightImage picks which pair scales the matching
	 * window coordinates below.
	 */
	private static final int WWIDTH = 1024;
	private static final int WHEIGHT = 420;
	private static final int HWIDTH = 500;
	private static final int HHEIGHT = 500;
	
	private static final int WIDTH_WINDOW1_X = 824;
	private static final int WIDTH_WINDOW1_Y = 143;
	private static final int WIDTH_WINDOW2_X = 825;
	private static final int WIDTH_WINDOW2_Y = 213;
	private static final int WIDTH_WINDOW3_X = 825;
	private static final int WIDTH_WINDOW3_Y = 294;
	
	private static final int HEIGHT_WINDOW1_X = 215;
	private static final int HEIGHT_WINDOW1_Y = 168;
	private static final int HEIGHT_WINDOW2_X = 216;
	private static final int HEIGHT_WINDOW2_Y = 253;
	private static final int HEIGHT_WINDOW3_X = 218;
	private static final int HEIGHT_WINDOW3_Y = 350;
	
	/**
	 * Half-side of the square hit box around each point, so a box spans 31 pixels, edges included.
	 */
	private static final int TOUCH_GROUPING = 15;
	
	private static final int TRANSPARANCY_DECREMENT = 10;
	
	/**
	 * Scaled centres of the three points, recomputed on every SetParameters call.
	 */
	int WINDOW1_X = 0;
	int WINDOW1_Y = 0;
	int WINDOW2_X = 0;
	int WINDOW2_Y = 0;
	int WINDOW3_X = 0;
	int WINDOW3_Y = 0;
	
	/**
	 * Per-point alpha: 255 right after a hit, and drawing stops once it falls to 10 or below.
	 */
	int currentAlpha1 = 0;
	int currentAlpha2 = 0;
	int currentAlpha3 = 0;
	
	Paint paint = new Paint();
	
	
	int newWidth;
	int newHeight;
	Bitmap bmp;
	
	int halfWindowWidth;
	int halfWindowHeight;
	
	
	
	/**
	 * Arguments arrive height first but are handed to SetParameters width first.
	 */
	WindowLight(Context applicationContext, int newHeight, int newWidth, boolean widthStratch, boolean isHeightImage) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inDither = true;
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		bmp = BitmapFactory.decodeResource(applicationContext.getResources(),R.drawable.windowlight, opt);
		// Half the bitmap size, subtracted in Draw so the bitmap is centred on each point.
		halfWindowWidth = bmp.getWidth()/2;
		halfWindowHeight = bmp.getHeight()/2;
		this.SetParameters(newWidth, newHeight, widthStratch, isHeightImage);
	}
	

	public void SetParameters(int _newWidth, int _newHeight,
			boolean _widthStratch, boolean isHeightImage) {
		this.newWidth = _newWidth;
		this.newHeight = _newHeight;
		
		if (!isHeightImage) {
			// Multiplying before dividing keeps precision under integer division: with newWidth
			// 2048, 2048*824/1024 gives 1648.
			WINDOW1_X = (newWidth * WIDTH_WINDOW1_X) / WWIDTH;
			WINDOW1_Y = (newHeight * WIDTH_WINDOW1_Y) / WHEIGHT;
			WINDOW2_X = (newWidth * WIDTH_WINDOW2_X) / WWIDTH;
			WINDOW2_Y = (newHeight * WIDTH_WINDOW2_Y) / WHEIGHT;
			WINDOW3_X = (newWidth * WIDTH_WINDOW3_X) / WWIDTH;
			WINDOW3_Y = (newHeight * WIDTH_WINDOW3_Y) / WHEIGHT;
		} else {
			WINDOW1_X = (newWidth * HEIGHT_WINDOW1_X) / HWIDTH;
			WINDOW1_Y = (newHeight * HEIGHT_WINDOW1_Y) / HHEIGHT;
			WINDOW2_X = (newWidth * HEIGHT_WINDOW2_X) / HWIDTH;
			WINDOW2_Y = (newHeight * HEIGHT_WINDOW2_Y) / HHEIGHT;
			WINDOW3_X = (newWidth * HEIGHT_WINDOW3_X) / HWIDTH;
			WINDOW3_Y = (newHeight * HEIGHT_WINDOW3_Y) / HHEIGHT;
		}
		
	}
	
	
	/**
	 * A touch inside more than one box lights each of those points.
	 */
	public void Touch(int xOffset, int yOffset) {
		
		if ((xOffset >= WINDOW1_X-TOUCH_GROUPING 
				&& xOffset <= WINDOW1_X+TOUCH_GROUPING)
				&&
				(yOffset >= WINDOW1_Y-TOUCH_GROUPING
				&& yOffset <= WINDOW1_Y+TOUCH_GROUPING))
		currentAlpha1 = 255;
		
		if ((xOffset >= WINDOW2_X-TOUCH_GROUPING 
				&& xOffset <= WINDOW2_X+TOUCH_GROUPING)
				&&
				(yOffset >= WINDOW2_Y-TOUCH_GROUPING
				&& yOffset <= WINDOW2_Y+TOUCH_GROUPING))
		currentAlpha2 = 255;
		
		if ((xOffset >= WINDOW3_X-TOUCH_GROUPING 
				&& xOffset <= WINDOW3_X+TOUCH_GROUPING)
				&&
				(yOffset >= WINDOW3_Y-TOUCH_GROUPING
				&& yOffset <= WINDOW3_Y+TOUCH_GROUPING))
		currentAlpha3 = 255;		
		
	}
	
	/**
	 * Fade trace: from 255 a point is drawn at 255, 245 and so on down to 15, which is 25 frames.
	 * It then holds 5 and stays hidden until touched again.
	 */
	public void Draw(Canvas c, float bkgOffsetInPixels) {
		if (c != null) {
			if (currentAlpha1 > TRANSPARANCY_DECREMENT) {
				paint.setAlpha(currentAlpha1);
				// Only x moves with the background offset, so the glow scrolls horizontally with
				// the scene.
				c.drawBitmap(bmp, (WINDOW1_X - halfWindowWidth) - bkgOffsetInPixels,  WINDOW1_Y - halfWindowHeight, paint);
				currentAlpha1 -= TRANSPARANCY_DECREMENT;
			}
			if (currentAlpha2 > TRANSPARANCY_DECREMENT) {
				paint.setAlpha(currentAlpha2);
				c.drawBitmap(bmp, (WINDOW2_X - halfWindowWidth) - bkgOffsetInPixels,  WINDOW2_Y - halfWindowHeight, paint);
				currentAlpha2 -= TRANSPARANCY_DECREMENT;
			}
			if (currentAlpha3 > TRANSPARANCY_DECREMENT) {
				paint.setAlpha(currentAlpha3);
				c.drawBitmap(bmp, (WINDOW3_X - halfWindowWidth) - bkgOffsetInPixels,  WINDOW3_Y - halfWindowHeight, paint);
				currentAlpha3 -= TRANSPARANCY_DECREMENT;
			}
		}
		
	}

}
