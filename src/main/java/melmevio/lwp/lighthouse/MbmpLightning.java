/*
 * Flashes lightning bitmaps, decoded from resource ids min_img to max_img, at a random x near the
 * top. Alpha moves by 50 each frame. Each flash shows one image and ends before the next image is
 * chosen.
 */
package melmevio.lwp.lighthouse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class MbmpLightning {
	private Bitmap bmps[]=null;
	int alpha=0;
	int cycle=-1;
	int curImage=0;
	boolean increment=false;
	private final int MAX_CYCLES=2;
	private final int MIN_ALPHA=50;
	private final int ALPHA_STEP=50;
	Random rr=new Random();
	int x;
	
	Paint paint=new Paint();
	MbmpLightning(Context context,int min_img,int max_img)
	{
		bmps=new Bitmap[max_img-min_img+1];
     	BitmapFactory.Options options = new BitmapFactory.Options();
     	options.inDither = true;
     	options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		for (int i=min_img;i<=max_img;i++)
		{
			bmps[i-min_img]=BitmapFactory.decodeResource(context.getResources(), i,options);
		}		

	}	
	public void free()
	{
		if (bmps!=null)
		{
			try
			{
				for (int i=0;i<bmps.length;i++)
				{
					bmps[i].recycle();
				}
			}
			catch(Exception e)
			{
				
			}
		}
		bmps=null;
	}
	
	public void Draw(Canvas c)
	{
		if (c!=null)
		{
			// cycle is -1 only on the first call. Alpha reaches a bound three times (255 to 0, to
			// 255, to 0), and then cycle exceeds MAX_CYCLES, which picks the next image and a new
			// x.
			if (cycle==-1 || cycle>MAX_CYCLES)
			{
				curImage++;
				if (curImage>=bmps.length)
					curImage=0;
				cycle=0;
				alpha=255;
				x=rr.nextInt(c.getWidth());
				increment=false;
			}
			
			paint.setAlpha(alpha);
			c.drawBitmap(bmps[curImage],x,-10f,paint);

			// Alpha is applied before the step, so the drawn values run 255, 205 and so on down to
			// 5, then 0 after the clamp.
			if (increment)
				alpha+=ALPHA_STEP;
			else
				alpha-=ALPHA_STEP;
			
			if (alpha<=0)
			{
				alpha=0;
				increment=true;
				cycle++;
			}
			if (alpha>=255)
			{
				alpha=255;
				increment=false;
				cycle++;
			}		
		}
	}
}
