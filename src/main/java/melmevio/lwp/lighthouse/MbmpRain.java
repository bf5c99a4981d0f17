/*
 * Scatters copies of one raindrop bitmap over the canvas and drops each one by a random 0..59
 * pixels per frame. A drop that passes the bottom restarts up to 99 pixels above the top at a
 * random x.
 */
package melmevio.lwp.lighthouse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.util.Random;

public class MbmpRain {
	private Bitmap bmp;
	private int[] x_coords=null;
	private int[] y_coords=null;
	private final int RAIN_SPEED=60;
	
	int count;
	Random rr=new Random();
	
	MbmpRain(Context context,int canvasWidth,
			int canvasHeight,int RainType)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		bmp=BitmapFactory.decodeResource(context.getResources(), R.drawable.raindrop,options);

		int canvasArea=canvasWidth*canvasHeight;
		int dropArea=bmp.getWidth()*bmp.getHeight();
		// RainType divides the density. For example, 480x800 = 384000 with a 4x16 drop and
		// RainType 2 gives 384000/128 = 3000 drops.
		count=canvasArea/(dropArea*RainType);
		
		x_coords=new int[count];
		y_coords=new int[count];
		for (int i=0;i<x_coords.length;i++)
		{
			x_coords[i]=rr.nextInt(canvasWidth);
			y_coords[i]=rr.nextInt(canvasHeight);
		}
	}
	
	public void free()
	{
		if (bmp!=null)
		{
			try
			{
				bmp.recycle();
				bmp=null;
			}
			catch(Exception e)
			{
				
			}
		}		
		x_coords=null;
		y_coords=null;
	}
	
	public void Draw(Canvas c)
	{
		// free() nulls both the bitmap and the arrays, and after that Draw does nothing.
		if (c!=null && x_coords!=null && bmp!=null)
		{
			for (int i=0;i<x_coords.length;i++)
			{
				if (y_coords[i]>c.getHeight())
				{
					y_coords[i]=rr.nextInt(100)*-1;
					x_coords[i]=rr.nextInt(c.getWidth());
				}
	        	c.drawBitmap(bmp,x_coords[i],y_coords[i],null);
	        	y_coords[i]+=rr.nextInt(RAIN_SPEED);				
			}
		}
	}
	
}
