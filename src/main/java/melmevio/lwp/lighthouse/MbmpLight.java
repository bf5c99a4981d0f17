package melmevio.lwp.lighthouse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Light beam bitmap scaled to the new sky and drawn at the origin, with alpha pulsing between 20
 * and 254.
 */
public class MbmpLight {

	private Bitmap bmp=null;
	
	private static final int TRANSPARANCY_INCREMENT=10;
	int curTransparancy=0;
	boolean positiveIncrement=true;
	
	Paint paint = new Paint();
	
	MbmpLight(Context context,int drawableLight,int oldSkyHeight, int oldSkyWidth,int newSkyHeight,int newSkyWidth)
	{
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inDither = true;
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		bmp=BitmapFactory.decodeResource(context.getResources(), drawableLight,options);
		
		int curHeight=bmp.getHeight();
		int curWidth=bmp.getWidth();
		
		int newHeight=curHeight;
		// Integer scaling: a 300 px bitmap with the sky going from 400 to 800 becomes 600 px. A
		// zero old height keeps the original height.
		if (oldSkyHeight!=0)
			newHeight=curHeight*newSkyHeight/oldSkyHeight;
		
		// The width always stretches to the full new sky width, whatever the source width.
		// The argument order is height then width, matching getResizedBitmap.
		bmp=getResizedBitmap(bmp, newHeight, newSkyWidth);
	}
	
	public void free()
	{
		if (bmp!=null)
		{
			try
			{
				bmp.recycle();
			}
			catch(Exception e)
			{
				
			}
			bmp=null;
		}		
	}
	 private Bitmap getResizedBitmap(Bitmap bm, int CanvasHeight,int CanvasWidth) 
	 {
		 Bitmap resizedBitmap=null;
		 if (bm!=null)
		 {
			// A height or width change triggers scaling. When both already match, the bitmap
			// is returned as is.
			if (bm.getHeight()!=CanvasHeight || bm.getWidth()!=CanvasWidth)
			{
				int width = bm.getWidth();   
				int height = bm.getHeight();   
			
				if (width!=0 && height!=0 && CanvasHeight!=0)
				{
					float newHeight = CanvasHeight;  
					float newWidth = CanvasWidth;  
				
					float scaleWidth = newWidth / width;   
					float scaleHeight = newHeight / height;   
				
					// CREATE A MATRIX FOR THE MANIPULATION   
					Matrix matrix = new Matrix();   
					
					// RESIZE THE BIT MAP   
					matrix.postScale(scaleWidth, scaleHeight);   
					
					// RECREATE THE NEW BITMAP   
					resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
					// The source is recycled once the scaled copy exists, so only the returned
					// bitmap may be used.
					bm.recycle();
				}
				else
				{
					resizedBitmap=bm;
				}
			}
			else
			{
				resizedBitmap=bm;
			}
		 }
		 else
		 {
			 resizedBitmap=null;				 
		 }
	   return resizedBitmap;   
	}

	public void Draw(Canvas c)
	{
		if (c!=null)
		{
			if (positiveIncrement)
			{
				curTransparancy+=TRANSPARANCY_INCREMENT;	
			}
			else
			{
				curTransparancy-=TRANSPARANCY_INCREMENT;	
			}
				
			// With a step of 10 starting from 0, alpha runs 20, 30 ... 250, clamps to 254, then
			// 244 ... 24 and clamps back to 20.
			if (curTransparancy<=20)
			{
				curTransparancy=20;
				positiveIncrement=true;
			}
			if (curTransparancy>=254)
			{
				curTransparancy=254;
				positiveIncrement=false;
			}
			paint.setAlpha(curTransparancy);					

			c.drawBitmap(bmp,0,0,paint);
		}
	}	
}
