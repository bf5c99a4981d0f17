/*
 * Animates a fixed number of rotating sprites that fall down a canvas, each drawn with one of the
 * bitmaps decoded from a consecutive range of resource ids. The constructor fills parallel
 * per-sprite arrays that share one index per sprite. DrawFlakes advances every sprite by one frame
 * and draws it, so it is meant to run once per frame. ScatterObjects sets a push away from a
 * point, which DrawFlakes applies and winds down. After RecycleAll, DrawFlakes returns at once and
 * GetSnoflakesCount returns 0.
 */
package melmevio.lwp.lighthouse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.Random;

public class MbmpsSnowflakes {

	private Bitmap[] bmps = null;
	private int[] x_coords = null;
	private int[] y_coords = null;
	/**
	 * Phase counter per sprite that cycles from 0 to MAX_ADIT. While it is at most half of
	 * MAX_ADIT the sprite moves right one pixel per frame, otherwise left: 51 frames right, then
	 * 50 left.
	 */
	private int[] adit_coord = null;
	private float[] angle = null;
	private int MAX_ADIT = 100;
	private boolean[] x_pos_inc = null;
	private boolean[] y_pos_inc = null;
	
	/**
	 * Remaining push per sprite in pixels per frame; ScatterObjects sets it and DrawFlakes lowers
	 * it by SCATER_SPEED_ATENUATION each frame until it reaches 0.
	 */
	private float[] scater_speed = null;
	private final float SCATER_SPEED_ATENUATION = 1.0f;
	private final float SCATER_SPEED_KOEF = 1000.0f;
	int[] imgIndecies = null;
	Random rr = new Random();
	
	
	MbmpsSnowflakes(Context context, int min_img, int max_img, int count, int width, int height)
	{
		bmps = new Bitmap[max_img - min_img + 1];
		x_coords = new int[count];
		y_coords = new int[count];
		adit_coord = new int[count];
		angle = new float[count];
		x_pos_inc = new boolean[count];
		y_pos_inc = new boolean[count];
		scater_speed = new float[count];
		imgIndecies = new int[count];
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = true;		
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		int i = 0;
		for (i = min_img; i <= max_img; i++)
		{
			bmps[i - min_img] = BitmapFactory.decodeResource(context.getResources(), i, options);
		}
		
		int curImgIndex = 0;
		for (i = 0; i < count; i++)
		{
			// Bitmaps are handed out round-robin, so with 3 images and 5 sprites the indices are
			// 0, 1, 2, 0, 1.
			imgIndecies[i] = curImgIndex;
			curImgIndex++;
			if (curImgIndex > max_img - min_img) curImgIndex = 0;
			
			x_coords[i] = rr.nextInt(width);
			y_coords[i] = rr.nextInt(height);
			adit_coord[i] = rr.nextInt(MAX_ADIT);
			angle[i] = rr.nextInt(360);
			scater_speed[0] = 0;
		}
		
		
	}
	

	
	public int GetSnoflakesCount(){
		if (x_coords != null)
			return x_coords.length;
		else
			return 0;
		
	}
	
	public void RecycleAll()
	{
		if (bmps != null)	
		{
			for (int i = 0; i < bmps.length; i++)
			{
				TryRecycleImage(bmps[i]);
			}
			bmps = null;
			x_coords = null;
			y_coords = null;
			adit_coord = null;
			angle = null;
			x_pos_inc = null;
			y_pos_inc = null;
			scater_speed = null;
		}
	}
	
	private void TryRecycleImage(Bitmap bmp)
	{
		if (bmp == null) return;
		try
		{
			bmp.recycle();
		}
		catch (Exception ex)
		{
			
		}
	}
	
	public void ScatterObjects(int x, int y)
	{
		for (int i = 0; i < x_coords.length; i++)
		{
			scater_speed[i] = 0;
			if (x_coords[i] - x > 0)
				x_pos_inc[i] = true;
			else
				x_pos_inc[i] = false;
				
			if (y_coords[i] - y > 0)
				y_pos_inc[i] = true;
			else			
				y_pos_inc[i] = false;
		
			float xdiff = x_coords[i] - x;
			float ydiff = y_coords[i] - y;
			// Push is 1000 / distance, capped at 5. A sprite 400 px away gets 2.5, and one 100 px
			// away gets 10, capped to 5. A sprite exactly on the point gets no push.
			float dist = (float)Math.sqrt((xdiff * xdiff) + (ydiff * ydiff));
			if (dist != 0)
				scater_speed[i] = (1.0f / dist) * SCATER_SPEED_KOEF;
			if (scater_speed[i] > 5) scater_speed[i] = 5;
		}
	}
	
	
	
	public void DrawFlakes(Canvas c)
	{
		if (bmps == null || c == null) return;
		for (int i = 0; i < x_coords.length; i++)
		{
			if (adit_coord[i] <= MAX_ADIT / 2)
				x_coords[i]++;			
			else 			
				x_coords[i]--;
		
			adit_coord[i]++;					
			if (adit_coord[i] > MAX_ADIT) adit_coord[i] = 0;
			
			angle[i] += 2;						//increasung angle
			if (angle[i] >= 360) angle[i] -= 360;
			
			y_coords[i] += 3;

			if (scater_speed[i] != 0)
			{
				if (x_pos_inc[i])
				{
					// Adding the float push to an int coordinate truncates the sum toward zero, so
					// a push of 2.5 moves x = 10 to 12.
					x_coords[i] += scater_speed[i];					
				}
				else
				{
					x_coords[i] -= scater_speed[i];					
				}
				
				if (y_pos_inc[i])
				{
					y_coords[i] += scater_speed[i];					
				}
				else
				{
					y_coords[i] -= scater_speed[i];					
				}
				
				scater_speed[i] = scater_speed[i] - SCATER_SPEED_ATENUATION;
				if (scater_speed[i] < 0) scater_speed[i] = 0;
			}
			
			// Once a sprite is 50 px below the bottom or a full canvas height above the top, it
			// respawns at a random x and up to half a canvas height above the top.
			if (y_coords[i] >= c.getHeight()+50 || y_coords[i] <= c.getHeight() * -1)
			{
				y_coords[i] = rr.nextInt(c.getHeight()/2) * -1;
				x_coords[i] =   rr.nextInt(c.getWidth());
			}
			
			// Only sprites within 50 px of the canvas are drawn. Each bitmap is rotated about (25,
			// 25) in its own coordinates, then moved to the sprite position.
			if ((x_coords[i] < c.getWidth()+50 && x_coords[i] > -50) && (y_coords[i] < c.getHeight()+50 && y_coords[i] > -50))
			{
				Matrix matrix = new Matrix();
				matrix.setRotate(angle[i], 25, 25);
		        matrix.postTranslate(x_coords[i], y_coords[i]);
		        c.drawBitmap(bmps[imgIndecies[i]], matrix, null);
			}
		}
	}
}
