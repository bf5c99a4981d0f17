/*
 * Animates one crow as a cycle of frames decoded from resource ids min_img to max_img. DrawCrow
 * moves the crow by its per-axis speed and reverses an axis at the box bounds or at random, then
 * draws the next frame. ScatterObjects reverses both axes when a touch lands inside the crow and
 * moves it two steps in the new direction.
 */
package melmevio.lwp.lighthouse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.util.Random;

public class MbmpCrow {
	private Bitmap bmps[]=null;

	int currentCrow=0;
	float CROW_SPEED_X=5f;
	float CROW_SPEED_Y=5f;

	float crowX=0f;
	float crowY=0f;

	int skyHeight=0;
	
	Random rr=new Random();

	MbmpCrow(Context context,int min_img,int max_img,int mSkyHeight)
	{
		skyHeight=mSkyHeight;
		bmps=new Bitmap[max_img-min_img+1];
     	BitmapFactory.Options options = new BitmapFactory.Options();
     	options.inDither = true;
     	options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		for (int i=min_img;i<=max_img;i++)
		{
			bmps[i-min_img]=BitmapFactory.decodeResource(context.getResources(), i,options);
		}
	}
	
	public void RecycleAll()
	{
		if (bmps!=null)
		{
			for (int i=0;i<bmps.length;i++)
			{
				TryRecycleImage(bmps[i]);
			}
		}
	}	
	private void TryRecycleImage(Bitmap bmp)
	{
		if (bmp!=null)
		{
			try
			{
				bmp.recycle();
			}
			catch (Exception e)
			{
			}
		}
	}	
	public void ScatterObjects(int x,int y)
	{
		if (bmps!=null)
		{
			// The hit test uses the first frame's size for every frame.
			if (x>=crowX && x<=(crowX+bmps[0].getWidth()) && y<=(crowY+bmps[0].getHeight()) && y>=crowY )
			{
				CROW_SPEED_X*=-1f;
				crowX+=CROW_SPEED_X*2;
				CROW_SPEED_Y*=-1f;
				crowY+=CROW_SPEED_Y*2;
			}
		}
	}
        
	public void DrawCrow(Canvas c)
	{
		if (c!=null)
		{
			final int cWidth=c.getWidth();
			final int cHeight=c.getHeight();
        	
        	crowX+=CROW_SPEED_X;
        	crowY+=CROW_SPEED_Y;
        	// The crow may roam 100 pixels beyond each side. Vertically it is held between -100
        	// and skyHeight-32.
        	if (crowX>=(cWidth+100) || crowX<-100f)
        	{
        		CROW_SPEED_X*=-1f;
        	}
        	if (crowY>=(skyHeight-32) || crowY<-100f)
        	{
        		CROW_SPEED_Y*=-1f;
        	}
        	// nextInt(500)==50 is true with probability 1/500, checked separately for each axis
        	// every frame.
        	if (rr.nextInt(500)==50)
        	{
        		CROW_SPEED_X*=-1f;        	
        	}        	
        	if (rr.nextInt(500)==50)
        	{
        		CROW_SPEED_Y*=-1f;        	
        	}        	
        	// The index moves before drawing, so the first frame drawn is index 1 when there is
        	// more than one image.
        	currentCrow++;        	
        	if (currentCrow>=bmps.length)
        		currentCrow=0;
        	
        	c.drawBitmap(bmps[currentCrow],crowX,crowY,null);
		}
	}	
}
