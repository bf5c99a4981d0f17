/*
 * Holds bitmaps decoded from a consecutive range of resource ids along with parallel per-object
 * arrays for position, angle and speed. Several separate animation modes work on these arrays:
 * horizontal scrolling, falling and spinning with sideways drift from an Accelerometer, one
 * bouncing frame-by-frame sprite, and branches that swing about their base. The first constructor
 * makes a chosen number of objects that share the bitmaps round-robin; the second makes one object
 * per bitmap and can scale each bitmap to a height. Callers place objects with the RandomX,
 * RandomY and RandomTree setters, then call one drawing method per frame. Touch methods pick up,
 * move, drop, scatter or sway objects by changing those same arrays.
 */
package melmevio.lwp.lighthouse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

import java.util.Random;

public class MotionBmps {

	private Bitmap[] bmps = null;
	private int[] x_coords = null;
	private int[] y_coords = null;
	private int[] adit_coord = null;
	private float[] angle = null;
	/**
	 * getUpObjects sets this flag for objects near a touch. getMoveObjects and getDownObjects then
	 * move only flagged objects, and getDownObjects clears the flag.
	 */
	private boolean[] getupped = null;
	private int MAX_ADIT = 100;
	private int SCREEN_SIDE_COUNT = 3;
	private boolean[] x_pos_inc = null;
	private boolean[] y_pos_inc = null;
	
	/**
	 * Used in two ways. In the falling modes it is a decaying push in pixels per frame. In Draw
	 * and Sway it is the angular speed of a branch in degrees per frame.
	 */
	private float[] scater_speed = null;
	private final float SCATER_SPEED_ATENUATION = 1.0f;
	private final float SCATER_SPEED_KOEF = 1000.0f;
	/**
	 * Index of the bitmap that DrawCrow shows; it advances every frame, so the bitmaps play as a
	 * looping animation.
	 */
	int currentCrow = 0;
	float CROW_SPEED_X = 5.0f;
	float CROW_SPEED_Y = 5.0f;
	float crowX = 0;
	float crowY = 0;
	int[] imgIndecies = null;
	/**
	 * Draw reverses a branch's swing once its angle leaves the range from -2 to 2 degrees.
	 */
	private final float MAX_BRANCH_ANGLE = 2.0f;
	private final float MIN_BRANCH_ANGLE = -2.0f;
	private final float BRANCH_INCREMENT_ATTENUATION = 0.005f;
	private final float BRANCH_ANGLE_STEP = 0.1f;
	
	Random rr = new Random();
	Accelerometer acc;
	
	
	/**
	 * Every object starts at (0, 0), so set positions with RandomX and RandomY before drawing.
	 */
	MotionBmps(Context context, int min_img, int max_img, int count)
	{
		bmps = new Bitmap[max_img - min_img + 1];
		x_coords = new int[count];
		y_coords = new int[count];
		adit_coord = new int[count];
		angle = new float[count];
		getupped = new boolean[count];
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
			imgIndecies[i] = curImgIndex;
			curImgIndex++;
			if (curImgIndex > max_img - min_img) curImgIndex = 0;
			
			x_coords[i] = 0;
			y_coords[i] = 0;
			adit_coord[i] = rr.nextInt(MAX_ADIT);
			angle[i] = rr.nextInt(360);
			getupped[i] = false;
			scater_speed[0] = 0;
		}
		
		acc = new Accelerometer(context);
	}
	
	
	/**
	 * Index i here always uses bitmap i. When Resize is set and WorkSize differs from CanvasSize,
	 * each bitmap is replaced by a copy scaled to CanvasSize height that keeps its aspect ratio.
	 */
	MotionBmps(Context context, int min_img, int max_img, boolean Resize, int WorkSize, int CanvasSize)
	{
		bmps = new Bitmap[(max_img - min_img + 1)];
		x_coords = new int[(max_img - min_img + 1)];
		y_coords = new int[(max_img - min_img + 1)];
		adit_coord = new int[(max_img - min_img + 1)];
		angle = new float[(max_img - min_img + 1)];
		getupped = new boolean[(max_img - min_img + 1)];
		
	
		x_pos_inc = new boolean[(max_img - min_img + 1)];
		y_pos_inc = new boolean[(max_img - min_img + 1)];
		scater_speed = new float[(max_img - min_img + 1)];
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = true;		
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		int i = 0;
		for (i = min_img; i <= max_img; i++)
		{
			bmps[i - min_img] = BitmapFactory.decodeResource(context.getResources(), i, options);
			
			if (Resize && WorkSize != CanvasSize)
			{		
				bmps[i - min_img] = getResizedonHeightBitmap(bmps[i - min_img], CanvasSize);
			}
			
			x_coords[i - min_img] = 0;
			y_coords[i - min_img] = 0;
			adit_coord[i - min_img] = rr.nextInt(MAX_ADIT);
			angle[i - min_img] = rr.nextInt(360);
			getupped[i - min_img] = false;
			scater_speed[0] = 0;
		}
		
		acc = new Accelerometer(context);
	}
	
	
	
	public void RandomX(int min_x, int max_x)
	{
		if (x_coords == null) return;
		for (int i = 0; i < x_coords.length; i++)
			x_coords[i] = rr.nextInt(max_x - min_x) + min_x;			
	}
	
	public void RandomY(int min_y, int max_y)
	{
		if (y_coords == null) return;
		for (int i = 0; i < y_coords.length; i++)
			y_coords[i] = rr.nextInt(max_y - min_y) + min_y;
	}
	
	/**
	 * Sprite i is drawn with image i, the images taken in turn when there are more sprites. Once
	 * past SCREEN_SIDE_COUNT canvas widths, it wraps to just off the left edge.
	 */
	public void MoveXAndDraw(Canvas c, int step, int max_count)
	{
		if (bmps == null) return;
		// max_count limits how many objects are moved and drawn; the others keep their positions.
		for (int i = 0; i < x_coords.length && i < max_count; i++)
		{
			x_coords[i] = x_coords[i] + step; 
			// On a 480 px wide canvas the wrap happens at x >= 1440.
			if (x_coords[i] >= c.getWidth() * SCREEN_SIDE_COUNT)
			{
				x_coords[i] = 0 -  bmps[i % bmps.length].getWidth();
			}
			c.drawBitmap(bmps[i % bmps.length], x_coords[i], y_coords[i], null);
		}
	}
	
	public void MoveRandomXYAndDraw(Canvas c, int step)
	{
		
	}
	
	
	
	
	public void CheckTouchAndSetXY(MotionEvent event)
	{
		if (bmps == null) return;
		int x = (int)event.getX();
		int y = (int)event.getY();
		
		
		for (int i = 0; i < x_coords.length; i++)
		{
			// Every object whose position is within 50 px of the touch on both axes snaps to the
			// touch point, so several objects can end up stacked.
			if (Math.abs(x_coords[i] - x) <= 50 && Math.abs(y_coords[i] - y) <= 50)
			{
				x_coords[i] = x;
				y_coords[i] = y;
			}
		}
	}
	
	public void getDownObjects(int x, int y)
	{
		for (int i = 0; i < bmps.length; i++)
		{
			if (getupped[i])
			{
				getupped[i] = false;
				x_coords[i] = x;
				y_coords[i] = y;				
			}
		}
	}	
	
	public void getMoveObjects(int x, int y)
	{
		for (int i = 0; i < bmps.length; i++)
		{
			if (getupped[i])
			{
				x_coords[i] = x;
				y_coords[i] = y;				
			}
		}
	}	
	
		
	public void getUpObjects(int x, int y)
	{
		for (int i = 0; i < bmps.length; i++)
		{
			// The hit test compares the object's top-left corner with the touch, using the
			// bitmap's full width and height as the tolerance on each side. Objects outside it are
			// unflagged, so each call replaces the previous selection.
			if (Math.abs(x_coords[i] - x) <= bmps[i].getWidth() && Math.abs(y_coords[i] - y) <= bmps[i].getHeight())
			{
				getupped[i] = true;				
			}
			else
			{
				getupped[i] = false;	
			}
		}
	}
	
	public void MoveFallingDownAndDraw(Canvas c, int step, int max_count)
	{
		if (bmps == null) return;
		for (int i = 0; i < x_coords.length && i < max_count; i++)
		{			
			// Unlike DrawFlakes, both the sideways sway and the fall move by step pixels per
			// frame.
			if (adit_coord[i] <= MAX_ADIT / 2)
				x_coords[i] += step;			
			else 			
				x_coords[i] -= step;
		
			adit_coord[i]++;					
			if (adit_coord[i] > MAX_ADIT) adit_coord[i] = 0;
			
			angle[i] += 2;						//increasung angle
			if (angle[i] >= 360) angle[i] -= 360;
			
			y_coords[i] += step;

			if (scater_speed[i] != 0)
			{
				if (x_pos_inc[i])
				{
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
			// Drift is mSensorX divided by max_range, times 4, subtracted from x; the max_range
			// check skips the division when it is 0.
			if (acc != null && acc.enabled && acc.max_range != 0)
			{
				// drift sideways with device tilt
				x_coords[i] -= (acc.mSensorX / acc.max_range * 4);
			}
			
			if (y_coords[i] >= c.getHeight()+50 || y_coords[i] <= c.getHeight() * -1)
			{
				y_coords[i] = rr.nextInt(c.getHeight()/2) * -1;
				x_coords[i] =   rr.nextInt(c.getWidth());
			}
			
			if ((x_coords[i] < c.getWidth()+50 && x_coords[i] > -50) && (y_coords[i] < c.getHeight()+50 && y_coords[i] > -50))
			{
				Matrix matrix = new Matrix();
				matrix.setRotate(angle[i], 25, 25);
		        matrix.postTranslate(x_coords[i], y_coords[i]);
		        // Choosing the bitmap by i modulo the bitmap count gives the same round-robin
		        // mapping that imgIndecies holds for the first constructor.
		        c.drawBitmap(bmps[i % bmps.length], matrix, null);
			}
		}
	}
	
	
	

	
	
	
	
	public void RecycleAll()
	{
		if (bmps != null)	
		{
			for (int i = 0; i < bmps.length; i++)
			{
				TryRecycleImage(bmps[i]);
			}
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
	
	/**
	 * Push is 1000 / distance, capped at 5 px per frame. It points away from (x, y), with each
	 * axis decided separately by the sign of the offset.
	 */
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
			float dist = (float)Math.sqrt((xdiff * xdiff) + (ydiff * ydiff));
			if (dist != 0)
				scater_speed[i] = (1.0f / dist) * SCATER_SPEED_KOEF;
			if (scater_speed[i] > 5) scater_speed[i] = 5;
		}
	}
	
	
	

	public void DrawCrow(Canvas c)
	{
		int cWidth = c.getWidth();
		int cHeight = c.getHeight();
		// Moves 5 px per axis per frame and reverses an axis once the position leaves the canvas.
		// The position is not clamped, so the sprite can be up to one step outside before it turns
		// back.
		crowX += CROW_SPEED_X;
		crowY += CROW_SPEED_Y;
		
		if (crowX >= cWidth || crowX < 0)
		{
			CROW_SPEED_X *= -1;
		}
		
		if (crowY >= cHeight || crowY < 0)
		{
			CROW_SPEED_Y *= -1;
		}
		
		// Each axis also has a 1 in 500 chance per frame of reversing at random.
		if (rr.nextInt(500) == 50)
		{
			CROW_SPEED_X *= -1;
		}
		
		if (rr.nextInt(500) == 50)
		{
			CROW_SPEED_Y *= -1;
		}
		
		currentCrow++;
		if (currentCrow >= bmps.length) currentCrow = 0;
		c.drawBitmap(bmps[currentCrow], crowX, crowY, null);
	}
	
	/**
	 * Objects at rest are drawn flat, shifted left by bkgOffsetInPixels, and their angle goes back
	 * to 0. Moving ones add their angular speed to the angle and lose 0.005 of speed each frame.
	 * They stop once the speed is within ±0.005.
	 */
	public void Draw(Canvas c, int bkgOffsetInPixels)
	{
		for (int i = 0; i < bmps.length; i++)
		{
			if (scater_speed[i] == 0)
			{
				c.drawBitmap(bmps[i], x_coords[i] - bkgOffsetInPixels, y_coords[i], null);
				angle[i] = 0;
			}
			else
			{
				angle[i] = angle[i] + scater_speed[i];
				if (scater_speed[i] != 0)
				{
					if (scater_speed[i] > 0)
						scater_speed[i] -= BRANCH_INCREMENT_ATTENUATION;
					else
						scater_speed[i] += BRANCH_INCREMENT_ATTENUATION;
					
					// A swing of 0.1 from Sway decays into this band after about 19 frames. On the
					// next frame the branch is drawn flat at angle 0.
					if (scater_speed[i] <= BRANCH_INCREMENT_ATTENUATION &&  scater_speed[i] >= -BRANCH_INCREMENT_ATTENUATION)
					{	
						scater_speed[i] = 0;
					}
				}
				
				// swing back once the branch reaches its maximum tilt
				if (angle[i] > MAX_BRANCH_ANGLE || angle[i] < MIN_BRANCH_ANGLE)
				{ 
					scater_speed[i] = -1 * scater_speed[i];
				}
				
				Matrix matrix = new Matrix();
				// Pivot is the bottom centre of the bitmap, so the branch swings around its base.
				matrix.setRotate(angle[i], (bmps[i].getWidth()/2), (bmps[i].getHeight()));
		        matrix.postTranslate(x_coords[i] - bkgOffsetInPixels, y_coords[i]);
		        
		        c.drawBitmap(bmps[i], matrix, null);
			}
		}
	}
	
	public void RandomTreeY(int height)
	{
		if (y_coords == null) return;
		for (int i = 0; i < y_coords.length; i++)
		{
			// Puts each object's bottom edge 30 px below the given height.
			y_coords[i] = height - bmps[i].getHeight() + 30;
		}
	}
	
	
	public void RandomTreeX(int width)
	{
		if (x_coords == null) return;
		if (x_coords.length == 0) return;
		// Spaces objects evenly from x = 0: width 1000 with 4 objects puts them at 0, 250, 500 and
		// 750. Integer division drops any remainder.
		int increment = (width / x_coords.length);
		int length = 0;
		for (int i = 0; i < x_coords.length; i++)
		{
			x_coords[i] = length;
			length += increment;
		}
	}
		
	
	private Bitmap getResizedonHeightBitmap(Bitmap bm, int CanvasHeight) {     
	    if (bm == null) return null;
	    else if (bm.getHeight() == CanvasHeight) return bm;
	    else
	    {
	    	int width = bm.getWidth();        
	    	int height = bm.getHeight();
	    	
	    	if (width == 0 || height == 0) return bm;
	    	if (CanvasHeight == 0) return bm;
	    	
	    	float newHeight = CanvasHeight;	
			// Width is computed in integer arithmetic before conversion, keeping the aspect ratio:
			// 300x200 scaled to a height of 500 becomes 750 wide.
			float newWidth = (width * CanvasHeight) / height;
	    	
	    	float scaleWidth = newWidth / width;
	    	float scaleHeight = newHeight / height;        
	    	Matrix matrix = new Matrix();
	    	matrix.postScale(scaleWidth, scaleHeight);
	    	
	    	Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
	    	// The source is recycled once the scaled copy exists, so only the returned bitmap may
	    	// be used.
	    	bm.recycle();
	    	bm = resizedBitmap;
	    }
	    return bm; 
	}
	
	
	/**
	 * Same per-frame motion as MoveFallingDownAndDraw but with a fixed 1 px sway and 3 px fall and
	 * no tilt drift. The bitmap is chosen through imgIndecies.
	 */
	public void DrawFlakes(Canvas c)
	{
		if (bmps == null) return;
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
			
			if (y_coords[i] >= c.getHeight()+50 || y_coords[i] <= c.getHeight() * -1)
			{
				y_coords[i] = rr.nextInt(c.getHeight()/2) * -1;
				x_coords[i] =   rr.nextInt(c.getWidth());
			}
			
			if ((x_coords[i] < c.getWidth()+50 && x_coords[i] > -50) && (y_coords[i] < c.getHeight()+50 && y_coords[i] > -50))
			{
				Matrix matrix = new Matrix();
		         
				matrix.setRotate(angle[i], 25, 25);
		        matrix.postTranslate(x_coords[i], y_coords[i]);
		        c.drawBitmap(bmps[imgIndecies[i]], matrix, null);
			}
		}
	}
	
	/**
	 * Adds the scroll offset to turn the touch into background coordinates. Any object whose
	 * horizontal span contains the touch, and whose bottom edge lies below it, starts swinging at
	 * 0.1 degree per frame. A positive current swing stays positive; zero or negative becomes
	 * -0.1.
	 */
	public void Sway(int x, int y, float bkgOffsetInPixels)
	{
		for (int i = 0; i < bmps.length; i++)
		{
			int y_touch = y;
			int x_touch = x + (int)(bkgOffsetInPixels);
			
			int y_branch = y_coords[i] + bmps[i].getHeight();
			int x_branch_min = x_coords[i];
			int x_branch_max = x_coords[i] + bmps[i].getWidth();
			
			if (y_touch < y_branch)
			{
				if (x_touch >= x_branch_min && x_touch <= x_branch_max)
				{
					if (scater_speed[i] <= 0)
						scater_speed[i] = -0.1f;
					else
						scater_speed[i] = 0.1f;
						
				}
			}
		}
	}
	
	/**
	 * Draw resets the angle of objects at rest to 0, so a value set here only lasts while that
	 * object's scater_speed is non-zero.
	 */
	public void SetAngle(int _curAngle)
	{
		for (int i = 0; i < bmps.length; i++)
		{
			angle[i] = _curAngle;
		}
	}
}
