/*
 * Drifts cloud bitmaps from left to right across the top band of the canvas. The constructor
 * decodes consecutive resource ids from min_img to max_img, gives them to the clouds in
 * round-robin order and scatters the clouds. SetParameters scatters them again for a new band
 * height, width and alpha, and each cloud keeps its image. Draw moves and paints every cloud once
 * per call. A cloud that passes the right edge restarts beyond the left edge at a new height.
 */
package melmevio.lwp.lighthouse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class MbmpClouds {
	
	private Bitmap bmps[]=null;
	private int[] x_coords=null;
	private int[] y_coords=null;
	int cloudHeight;
	private final float CLOUD_SPEED=2f;
	
	int[] imgIndecies=null;
	
	int tranparancy;

	Random rr=new Random();

	Paint paint=new Paint();
	MbmpClouds(Context context,int min_img,int max_img,int cloud_count, int mCloudHeight,int canvasWidth,int tranparancy)
	{
		bmps=new Bitmap[max_img-min_img+1];
		cloudHeight=mCloudHeight;
		this.tranparancy=tranparancy;
	      BitmapFactory.Options options = new BitmapFactory.Options();
	      options.inDither = true;
	      options.inPreferredConfig = Bitmap.Config.ARGB_8888;	
		for (int i=min_img;i<=max_img;i++)
		{
			bmps[i-min_img]=BitmapFactory.decodeResource(context.getResources(), i,options);	
		}
		
		x_coords=new int[cloud_count];
		y_coords=new int[cloud_count];
		imgIndecies=new int[cloud_count];
		
		int curIndex=0;
		for (int i=0;i<cloud_count;i++)
		{
			if (curIndex>=bmps.length)
				curIndex=0;
			// y runs from minus the image height up to cloudHeight-1 minus the image height, so a
			// cloud can sit partly above the top edge. cloudHeight must be positive for nextInt.
			y_coords[i] =rr.nextInt(cloudHeight)-bmps[curIndex].getHeight();
			// x equals -a + 2b with a and b in [0, width), so a width of 480 gives -479..958 and
			// some clouds start off either edge.
			x_coords[i] = rr.nextInt(canvasWidth)*-1+rr.nextInt(canvasWidth)*2;
			imgIndecies[i]=curIndex;
			curIndex++;
		}
	}
	
	public void SetParameters(int mCloudHeight,int canvasWidth,int tranparancy)
	{
		cloudHeight=mCloudHeight;
		this.tranparancy=tranparancy;
		int curIndex=0;
		for (int i=0;i<x_coords.length;i++)
		{
			if (curIndex>=bmps.length)
				curIndex=0;
			y_coords[i] =rr.nextInt(cloudHeight)-bmps[curIndex].getHeight();
			x_coords[i] = rr.nextInt(canvasWidth)*-1+rr.nextInt(canvasWidth)*2;
			curIndex++;
		}		
	}
	public void Draw(Canvas c)
	{
		if (c!=null)
		{
			for (int i=0; i<x_coords.length;i++)
	        {
	        	// The compound assignment narrows to int, so each cloud moves exactly 2 pixels per
	        	// frame.
	        	x_coords[i]+=CLOUD_SPEED;
	        	
	        	if (x_coords[i]>c.getWidth())
	        	{
	        		// Restarts fully off screen to the left: width 480 gives -958..0, less the cloud's width.
	        		x_coords[i]=rr.nextInt(c.getWidth())*-2-bmps[imgIndecies[i]].getWidth();
	        		y_coords[i] =rr.nextInt(cloudHeight)-bmps[imgIndecies[i]].getHeight();
	        	}
	        	// At full opacity the bitmap is drawn with no Paint. Otherwise the shared paint
	        	// carries the alpha.
	        	if (tranparancy==255)
	        		c.drawBitmap(bmps[imgIndecies[i]],x_coords[i],y_coords[i],null);
	        	else
	        	{
	        		paint.setAlpha(tranparancy);
	        		c.drawBitmap(bmps[imgIndecies[i]],x_coords[i],y_coords[i],paint);	
	        	}
	        }
		}
	}

}
