/*
 * Twinkles star bitmaps across the top band of the canvas. Each star's alpha rises by 1 per frame,
 * and on reaching 255 the star jumps to a random spot and starts again at 0. The constructor
 * decodes resource ids from min_img to max_img and gives them to the stars in round-robin order.
 * SetParameters scatters positions and alphas again for a new band height and width, and each star
 * keeps its image. Draw and SetParameters index the arrays filled by the constructor, which sizes
 * them by stars_count.
 */
package melmevio.lwp.lighthouse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class MbmpStars {
	private Bitmap bmps[]=null;
	private int[] x_coords=null;
	private int[] y_coords=null;
	private int[] alpha=null;
	int starsHeight;
	private final int ALPHA_INCREMENT=1;
	
	int[] imgIndecies=null;
	
	Random rr=new Random();

	Paint paint=new Paint();
	MbmpStars(Context context,int min_img,int max_img,int stars_count, int mStarsHeight,int canvasWidth)
	{
		bmps=new Bitmap[max_img-min_img+1];
		starsHeight=mStarsHeight;
		
		x_coords=new int[stars_count];
		y_coords=new int[stars_count];
		imgIndecies=new int[stars_count];
		alpha=new int[stars_count];

		
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inDither = true;
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;	
		for (int i=min_img;i<=max_img;i++)
		{
			bmps[i-min_img]=BitmapFactory.decodeResource(context.getResources(), i,options);	
		}
		
		int curIndex=0;
		for (int i=0;i<stars_count;i++)
		{
			if (curIndex>=bmps.length)
				curIndex=0;
			// Stars are placed anywhere in [0, starsHeight); starsHeight and canvasWidth must be
			// positive.
			y_coords[i] =rr.nextInt(starsHeight);
			x_coords[i] = rr.nextInt(canvasWidth);
			imgIndecies[i]=curIndex;
			// Starting alphas are random in 0..254, so the resets of different stars fall on
			// different frames.
			alpha[i]=rr.nextInt(255);
			curIndex++;
		}
	}
	
	public void SetParameters(int mStarsHeight,int canvasWidth)
	{
		starsHeight=mStarsHeight;
		int curIndex=0;
		for (int i=0;i<x_coords.length;i++)
		{
			if (curIndex>=bmps.length)
				curIndex=0;
			y_coords[i] =rr.nextInt(starsHeight);
			x_coords[i] = rr.nextInt(canvasWidth);
			alpha[i]=rr.nextInt(255);
			curIndex++;
		}		
	}
	public void Draw(Canvas c)
	{
		if (c!=null)
		{
			for (int i=0; i<x_coords.length;i++)
	        {
	        	// Alpha rises by 1 per frame, so one fade-in lasts at most 255 frames before the
	        	// star moves.
	        	if (alpha[i]>=255)
	        	{
	        		alpha[i]=0;
	        		x_coords[i]=rr.nextInt(c.getWidth());
	        		y_coords[i] =rr.nextInt(starsHeight);
	        	}
        		// One Paint is shared by every star, so its alpha is set again before each draw.
        		paint.setAlpha(alpha[i]);
	        	c.drawBitmap(bmps[imgIndecies[i]],x_coords[i],y_coords[i],paint);
	        	alpha[i]+=ALPHA_INCREMENT;
	        }
		}
	}
 
	
		/**
		 * An exception from any recycle call skips the assignment below, and bmps is nulled only
		 * when every recycle call succeeds.
		 */
		public void free()
		{
			try
			{
				if (bmps!=null)
				{
					for (int i=0;i<bmps.length;i++)
					{
						bmps[i].recycle();
					}
				}
				bmps=null;
			}
			catch(Exception e)
			{
				
			}
		}	
}
