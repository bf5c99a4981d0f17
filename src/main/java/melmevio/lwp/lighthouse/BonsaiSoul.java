/*
 * Renders each frame of the lighthouse scene onto a canvas and keeps its bitmaps in step with the
 * settings, the screen size and the time of day. DrawOnCanvas is the per-frame entry point. It
 * reloads preferences when App.ReloadPrefs is set, adds or frees the weather layers, reloads the
 * base images when the canvas height, the period or the reload flag changes, then paints back to
 * front. onOffsetsChanged stores the scroll fraction that the draw helpers turn into a pixel
 * shift, and TouchScreen hands touches to the crow, window light and snowflakes. Bitmaps are
 * recycled before they are replaced.
 */
package melmevio.lwp.lighthouse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.Toast;

public class BonsaiSoul {
	Context context;
	BitmapFactory.Options options;
	/**
	 * Set by NeedRealoadImages and cleared after the next LoadImages, forcing one reload whatever
	 * the size or period.
	 */
	private boolean reloadImages = false;
	/**
	 * -1 never equals a real canvas height, so the first frame always loads images.
	 */
	private int canvasHeight = -1;
	/**
	 * Period start hour the images were loaded for; -1 forces a reload on the next frame.
	 */
	int currentPeriodOfDay=-1;

	Bitmap bmpSky = null;
	Bitmap bmpLightHouse = null;
	Bitmap[] bmpsWater = new Bitmap[5];
	MbmpCrow mbmpCrow = null;
	MbmpClouds mbmpCloud = null;
	MbmpLight mbmplight = null;
	WindowLight windowlight = null;
	MbmpStars mbmpStars = null;
	MbmpsSnowflakes mbmpSnowflake = null;	
	MbmpRain mbmpRain = null;
	MbmpLightning mbmpThunder = null;		
	/**
	 * Horizontal scroll fraction from onOffsetsChanged, multiplied by a bitmap's overflow width
	 * when drawing.
	 */
	private float bkg_offset = 0;
	/**
	 * Last pixel shift used when drawing; TouchScreen adds it to touch x to reach image
	 * coordinates.
	 */
	float bkgOffsetInPixels = 0;
	/**
	 * Height of the scaled sky band; the water frames are drawn starting at this y.
	 */
	int newSkyHeight = 0;
	/**
	 * Each of the five water frames is drawn SHOW_WATER_FRAME_TIMES times in a row before the
	 * index advances.
	 */
	int currentWaterFrame = 0;
	int currentWaterFrameShowTimes = 0;
	
	private static final int MORNING_CLOUD_TRASPARANCY = 5;
	private static final int EVENING_CLOUD_TRASPARANCY = 5;
	private static final int NIGHT_CLOUD_TRASPARANCY = 50;
	private static final int DAY_CLOUD_TRASPARANCY = 255;
	private static final int SHOW_WATER_FRAME_TIMES = 2;



	/**
	 * Every decode in this class uses these dithered ARGB_8888 options. Setting App.ReloadPrefs
	 * makes the first frame read the preferences.
	 */
	BonsaiSoul(Context context) {
		this.context = context;
				options = new BitmapFactory.Options();
				options.inDither = true;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		App.ReloadPrefs=true;
		App.OnStart(context);
		App.WriteRunCount(context);
	}

	
	
	/**
	 * Brings the weather layers in line with App's flags. A layer is built when its flag is on and
	 * it is missing, and freed and nulled when the flag is off. Snowflakes are also rebuilt when
	 * their count differs from prfSnowflakescount, for example 80 against 120. Running out of
	 * memory skips the remaining steps and shows a toast, and the next frame tries again.
	 */
	public void LoadAdditionalmBmps(Canvas c) {
	    	if (c != null) 
	  	     		{
		    		try	
		    		{
					   if (App.isSnowing) 
					   {
						   if (mbmpSnowflake != null) 
						   {
							if (mbmpSnowflake.GetSnoflakesCount()!=App.prfSnowflakescount)
							{
							   // Nulled first, so a new set that runs out of memory leaves no recycled one.
							   mbmpSnowflake.RecycleAll();
							   mbmpSnowflake = null;
							   mbmpSnowflake = new MbmpsSnowflakes(context,R.drawable.sf01,R.drawable.sf05,App.prfSnowflakescount, c.getWidth(), c.getHeight());
							}
						   }
						   else
						   {
						   mbmpSnowflake = new MbmpsSnowflakes(context,R.drawable.sf01,R.drawable.sf05,App.prfSnowflakescount, c.getWidth(), c.getHeight());				  
						   } 
					   }
					else
					   {
					   if (mbmpSnowflake != null) mbmpSnowflake.RecycleAll();
					   mbmpSnowflake = null;
					   }
					   
					   
					   if (App.isRainning) 
					   {
						   if (mbmpRain == null) 
						   {
							   //int nW,int nH,int raincount
						   mbmpRain=new MbmpRain(context,c.getWidth(),c.getHeight(), 10);
						   }
					   }
					else
					   {
					   if (mbmpRain != null) mbmpRain.free();
					   mbmpRain = null;
					   }
					
					   if (App.isThunderbolt) 
					   {
						   if (mbmpThunder == null) 
						   {
						   mbmpThunder=new MbmpLightning(context, R.drawable.lighting1, R.drawable.lighting2);
						   }
					   }
					else
					   {
					   if (mbmpThunder != null) mbmpThunder.free();
					   mbmpThunder = null;
					   }
										
	      	     		}catch(OutOfMemoryError e)  {
	      	     			  Toast toast = Toast.makeText(context, "Not enough memory on your device!!!", Toast.LENGTH_LONG);
	               		    	  toast.show();   }
	  	     		}
	
	
	}
	
	
	
	public void DrawOnCanvas(Canvas c) {
        if (c != null) 
  	     	   {


				// Preferences are read once per raised flag, before the weather layers below use
				// them.
				if (App.ReloadPrefs) 
				{
					App.GetPrefs(context);
					App.ReloadPrefs=false;
				}

				
  	     		   LoadAdditionalmBmps(c);

  	     		  
				  // Any of three triggers reloads the base images: a new canvas height, an
				  // explicit request, or the clock crossing into another period, such as at 18:00.
				  if ((c.getHeight()!=canvasHeight)||reloadImages||(currentPeriodOfDay!=App.GetPeriodOfDay())) {
					  LoadImages(c);
					  reloadImages=false;  }
	   	     	  // Black is painted first so that areas the bitmaps do not cover, or a frame
	   	     	  // whose loading failed, show nothing from the previous frame.
	   	     	  c.drawColor(Color.BLACK);

				  // Layers are painted back to front: sky, stars, lightning, crow, clouds,
				  // lighthouse, water, beam, window light, then snow and rain on top.
				  if (bmpSky != null)	DrawWithXOffset(bmpSky,c);
				  if (mbmpStars!=null)	 mbmpStars.Draw(c);
				  if (mbmpThunder!=null)	 mbmpThunder.Draw(c);
				  if (mbmpCrow!=null) mbmpCrow.DrawCrow(c);
	    		    
			      if (mbmpCloud != null) mbmpCloud.Draw(c);
				  
				  if (bmpLightHouse!=null) DrawWithXOffset(bmpLightHouse,c);
				  
				  // After frame 4 has been shown twice the index becomes 5, and it is reset to 0
				  // here before use.
				  if (currentWaterFrame>=bmpsWater.length)   currentWaterFrame=0;
				  
				  // Only slot 0 is checked here; DrawWithXYOffset returns early on a null frame.
				  if (bmpsWater[0] != null) DrawWithXYOffset(bmpsWater[currentWaterFrame],c,newSkyHeight);
				  currentWaterFrameShowTimes++;
				  if(currentWaterFrameShowTimes >= SHOW_WATER_FRAME_TIMES ) {
					  currentWaterFrame++;currentWaterFrameShowTimes=0;	 }
				  
			      if (mbmplight != null) mbmplight.Draw(c);
				  if (windowlight != null) windowlight.Draw(c,bkgOffsetInPixels);

				  if (mbmpSnowflake != null) mbmpSnowflake.DrawFlakes(c);
				  if (mbmpRain != null) mbmpRain.Draw(c);

		}		
	}
	
	public void TouchScreen(MotionEvent event) 
	{
	   if (event != null) 
	       {
		     int x = (int) event.getX();
	         int y = (int) event.getY();
	         // Crow and window light get x shifted into image space, and the window light reacts
	         // only outside the day period. Snowflakes get raw screen coordinates.
	         if (mbmpCrow!=null) mbmpCrow.ScatterObjects((int)(x+bkgOffsetInPixels),y);
	         if (windowlight != null && currentPeriodOfDay!=App.DAY_BEGIN) windowlight.Touch((int)(x+bkgOffsetInPixels),y);	         
	         if (mbmpSnowflake != null) mbmpSnowflake.ScatterObjects(x,y);
	       }	  		
	}


	
	/**
	 * Picks the portrait (h) or landscape (w) resources for the current period and decodes the
	 * sky, the lighthouse and five water frames. It scales them so sky plus water fill the canvas
	 * height, then creates or updates the crow, clouds, stars, beam and window light for the new
	 * sky size.
	 */
	private void LoadImages(Canvas c) 
	{
		if (c!=null) 
		{
			// Old bitmaps are recycled before the new ones are decoded, which keeps both sets from
			// being held at once. The fields are cleared, so a failed decode leaves none to draw.
			TryRecycleImage(bmpLightHouse); bmpLightHouse = null;
			TryRecycleImage(bmpSky); bmpSky = null;
			for (int f = 0; f < bmpsWater.length; f++) {TryRecycleImage(bmpsWater[f]); bmpsWater[f] = null;}
			// Asks the VM to collect the just-recycled bitmaps before the large decodes.
			System.gc();
			  int hrbmpLightHouse=R.drawable.house_height;
			  int hrbmpSky=R.drawable.hsky_day;
			  int hrbmpWater00=R.drawable.hwater_day00;
			  int hrbmpWater04=R.drawable.hwater_day04;
			  boolean widthStratch = false;
			  boolean imageCreatedForHeight = true;
			  
				  // This is set before the try; a failed decode clears it, so the next frame
				  // tries again.
				  currentPeriodOfDay=App.GetPeriodOfDay();
				  int tCloudTransparancy = DAY_CLOUD_TRASPARANCY;
				  int rbmpLight=R.drawable.hlight;
				// A canvas no wider than it is tall uses the h resources fitted to height;
				// otherwise the w resources are stretched to the width. Morning reuses the evening
				// images, and day sets rbmpLight to -1 because it has no beam.
				if (c.getWidth()<=c.getHeight()) {
					imageCreatedForHeight=true;
					switch (currentPeriodOfDay) {
						case App.MORNING_BEGIN:
							hrbmpLightHouse = R.drawable.house_height_dark;
							hrbmpSky = R.drawable.hsky_evening;
							hrbmpWater00 = R.drawable.hwater_evening00;
							hrbmpWater04 = R.drawable.hwater_evening04;
							tCloudTransparancy = MORNING_CLOUD_TRASPARANCY;
							break;
						case App.DAY_BEGIN:
							hrbmpLightHouse = R.drawable.house_height;
							hrbmpSky = R.drawable.hsky_day;
							hrbmpWater00 = R.drawable.hwater_day00;
							hrbmpWater04 = R.drawable.hwater_day04;
							tCloudTransparancy = DAY_CLOUD_TRASPARANCY;
							rbmpLight = -1;
							break;
						case App.EVENING_BEGIN:
							hrbmpLightHouse = R.drawable.house_height_dark;
							hrbmpSky = R.drawable.hsky_evening;
							hrbmpWater00 = R.drawable.hwater_evening00;
							hrbmpWater04 = R.drawable.hwater_evening04;
							tCloudTransparancy = EVENING_CLOUD_TRASPARANCY;
							break;
						case App.NIGHT_BEGIN:
							hrbmpLightHouse = R.drawable.house_height_dark;
							hrbmpSky = R.drawable.hsky_night;
							hrbmpWater00 = R.drawable.hwater_night00;
							hrbmpWater04 = R.drawable.hwater_night04;
							tCloudTransparancy = NIGHT_CLOUD_TRASPARANCY;
							break;
						}
			     }
			     else
				{
				  rbmpLight=R.drawable.wlight;
				  widthStratch = true;
				  imageCreatedForHeight=false;
				  switch (currentPeriodOfDay) {
				  case App.MORNING_BEGIN:
				  		hrbmpLightHouse = R.drawable.house_width_dark;
				  		hrbmpSky = R.drawable.wsky_evening;
				  		hrbmpWater00 = R.drawable.wwater_evening00;
				  		hrbmpWater04 = R.drawable.wwater_evening04;
				  		tCloudTransparancy = MORNING_CLOUD_TRASPARANCY;  		break;
				  case App.DAY_BEGIN:
				  	hrbmpLightHouse = R.drawable.house_width;
				  	hrbmpSky = R.drawable.wsky_day;
				  	hrbmpWater00 = R.drawable.wwater_day00;
				  	hrbmpWater04 = R.drawable.wwater_day04;
				  	rbmpLight = -1;
				  	tCloudTransparancy = DAY_CLOUD_TRASPARANCY;  		break;
				  case App.EVENING_BEGIN:
				  		hrbmpLightHouse = R.drawable.house_width_dark;
				  		hrbmpSky = R.drawable.wsky_evening;
				  		hrbmpWater00 = R.drawable.wwater_evening00;
				  		hrbmpWater04 = R.drawable.wwater_evening04;
				  		tCloudTransparancy = EVENING_CLOUD_TRASPARANCY;  		break;
				  case App.NIGHT_BEGIN:
				  		hrbmpLightHouse = R.drawable.house_width_dark;
				  		hrbmpSky = R.drawable.wsky_night;
				  		hrbmpWater00 = R.drawable.wwater_night00;
				  		hrbmpWater04 = R.drawable.wwater_night04;
				  		tCloudTransparancy = NIGHT_CLOUD_TRASPARANCY;  		break;	
				  }
				}
				
				  try{
				  bmpLightHouse = BitmapFactory.decodeResource(context.getResources(), hrbmpLightHouse, options);
				  bmpSky= BitmapFactory.decodeResource(context.getResources(), hrbmpSky, options);
				  int sourceHeight=bmpSky.getHeight();
				  int sourceWidth=bmpSky.getWidth();
				  // water frame resources are expected to have consecutive ids
				  for (int f = hrbmpWater00; f <= hrbmpWater04; f++) bmpsWater[f-hrbmpWater00] = BitmapFactory.decodeResource(context.getResources(), f, options);

				  // Example: a 600 px sky and 200 px water give AllHeight 800. On a 1200 px canvas
				  // newSkyHeight is 600*1200/800 = 900 and the water gets 300, so the sky-to-water
				  // ratio is kept.
				  int AllHeight=bmpSky.getHeight()+bmpsWater[0].getHeight();
				  int CanvasHeight=c.getHeight();
				  
				  newSkyHeight=bmpSky.getHeight();

				  if (AllHeight!=CanvasHeight&&(AllHeight!=0)){
					  newSkyHeight=bmpSky.getHeight()*CanvasHeight/AllHeight;
					  int newWaterHeight=CanvasHeight-newSkyHeight;
					  // In portrait, if the aspect-kept sky width at the new height is still
					  // narrower than the canvas, the images are stretched to the canvas width
					  // instead so they span it.
					  if (!widthStratch)
					  {
						  if (bmpSky.getHeight() != 0) {
							  int tmpWidth = bmpSky.getWidth() * newSkyHeight / bmpSky.getHeight();
							  if (c.getWidth() > tmpWidth) widthStratch = true;
						  }
						  
					  }
					 
					   // getResizedBitmap recycles its input whenever it scales, so each field is
					   // reassigned to the result.
					   bmpLightHouse=getResizedBitmap(bmpLightHouse,newSkyHeight,c.getWidth(),widthStratch);
					   bmpSky=getResizedBitmap(bmpSky,newSkyHeight,c.getWidth(),widthStratch);
					   for (int i=0;i< bmpsWater.length;i++) {
						   bmpsWater[i] = getResizedBitmap(bmpsWater[i], newWaterHeight, c.getWidth(),widthStratch);
						   }
					   }
				  if (mbmpCrow == null) 
				    mbmpCrow = new MbmpCrow(context,R.drawable.crow1,R.drawable.crow9,newSkyHeight);
				  // Like the clouds and stars, a kept crow starts again in the new sky band.
				  else {mbmpCrow.skyHeight=newSkyHeight; mbmpCrow.crowX=0; mbmpCrow.crowY=0;}

				  // Clouds and stars are kept to the sky band minus 70 px, and existing objects
				  // are updated rather than rebuilt.
				  if (mbmpCloud == null) mbmpCloud = new MbmpClouds(context,R.drawable.cl1,R.drawable.cl7, 7,	newSkyHeight-70, c.getWidth(),tCloudTransparancy);
				  else mbmpCloud.SetParameters(newSkyHeight-70, c.getWidth(), tCloudTransparancy);
				  // The beam is rebuilt on every load from the source and scaled sky sizes, and it
				  // exists only outside the day period.
				  if (mbmplight != null) {mbmplight.free();mbmplight=null;}
				  if (currentPeriodOfDay!=App.DAY_BEGIN) {
					  mbmplight= new MbmpLight(context, rbmpLight, sourceHeight, sourceWidth, bmpSky.getHeight(), bmpSky.getWidth());
				  }
				  if (windowlight == null) {
					  // The argument order differs: the constructor takes height then width, while
					  // SetParameters takes width then height.
					  windowlight = new WindowLight(context, bmpSky.getHeight(),  bmpSky.getWidth(), widthStratch, imageCreatedForHeight);
				  } else
				  {windowlight.SetParameters(bmpSky.getWidth(), bmpSky.getHeight(),widthStratch,imageCreatedForHeight);}
				  if (currentPeriodOfDay!=App.DAY_BEGIN){
				  if (mbmpStars == null) {
					  mbmpStars = new MbmpStars(context,R.drawable.star1,R.drawable.star3,100,bmpSky.getHeight()-70,c.getWidth());
				  } else {mbmpStars.SetParameters(bmpSky.getHeight()-70,c.getWidth());}
				  }
				  else
				  {
				  if (mbmpStars!=null) mbmpStars.free();
				  mbmpStars = null;
				  }
				  
			  }catch(OutOfMemoryError e)  {
				  currentPeriodOfDay=-1;
				  Toast toast = Toast.makeText(context, "Not enough memory on your device!!!", Toast.LENGTH_LONG);
				 	  toast.show();  }
			  
			  
		      // Recorded even after a failure; the retry then comes from currentPeriodOfDay being
		      // -1.
		      canvasHeight=c.getHeight();
			}
		
	}

	/**
	 * Exceptions from recycle are ignored; callers null the field afterwards.
	 */
	private void TryRecycleImage(Bitmap bmp) 
	{
		if (bmp != null) 
		{
			  try
			    {
				bmp.recycle();
				}
				catch (Exception e)
				{}			  
		}
	}



	
	public void NeedRealoadImages() {
		reloadImages=true;
	};

	
	/**
	 * Only the horizontal fraction is kept, and it takes effect at the next draw.
	 */
	public void onOffsetsChanged(float xOffset, float yOffset, float xStep,float yStep, int xPixels, int yPixels) {
		bkg_offset=xOffset;
	}

	

	/**
	 * Scales bm to the given height. The width follows the canvas when widthStratch is set and
	 * otherwise keeps the aspect ratio, so 400x800 scaled to height 1200 becomes 400*1200/800 =
	 * 600 wide. Returns bm itself when it is null, already that height or has a zero size;
	 * otherwise bm is recycled and a new bitmap is returned.
	 */
	private Bitmap getResizedBitmap(Bitmap bm, int CanvasHeight, int CanvasWidth, boolean widthStratch) {
		
	    if (bm == null) 
	       {
	        return null;
	       }
        
	    if (bm.getHeight() == CanvasHeight)
	    {
	    	return bm;
	    }
	    
	        int width = bm.getWidth();
	        int height = bm.getHeight();
	        if ((width==0)||(height==0)||(CanvasHeight==0)) { return bm;}
	       
	       float newWidth ;
	       float newHeight ;
	        
	        if (widthStratch) {
	        newHeight = CanvasHeight;
	        newWidth = CanvasWidth;
	        } else {
	        newHeight = CanvasHeight;
	        // Computed in integer arithmetic before it is widened to float, so the width is
	        // truncated.
	        newWidth = (width*CanvasHeight/height);
	        }
	 
	        // calculate the scale
	        float scaleWidth = newWidth / width;
	        float scaleHeight = newHeight / height;
	 
	        // createa matrix for the manipulation
	        Matrix matrix = new Matrix();
	        // resize the bit map
	        matrix.postScale(scaleWidth, scaleHeight);
	 
	        // recreate the new Bitmap
	        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0,
	                          width, height, matrix, false);
	        bm.recycle();
	        return resizedBitmap;
	}
	
	private void DrawWithXOffset(Bitmap bitmap, Canvas c)
	{
        if (bitmap == null || c== null) return;
        if (bitmap.getWidth() == 0) return;

		    // The shift is the overflow width times the scroll fraction: a 1440 px image on a 1080
		    // px canvas at 0.5 moves 180 px left. An image narrower than the canvas gives a
		    // negative overflow and moves right.
		    int xPix = (int) ((bitmap.getWidth() - c.getWidth()) * bkg_offset);
    	    
		    // DrawWithXYOffset also writes this field, so in DrawOnCanvas the value TouchScreen
		    // uses is the one set by the last bitmap drawn, the water.
		    bkgOffsetInPixels=xPix;

    	    c.drawBitmap(bitmap, xPix*-1, 0, null);	
				
	};	
	
	/**
	 * Uses the same horizontal shift as DrawWithXOffset but draws at y_offset, which places the
	 * water below the sky band.
	 */
	private void DrawWithXYOffset(Bitmap bitmap, Canvas c, int y_offset)
	{
        if (bitmap == null || c== null) return;
        if (bitmap.getWidth() == 0) return;

		    int xPix = (int) ((bitmap.getWidth() - c.getWidth()) * bkg_offset);
		    bkgOffsetInPixels=xPix;

    	    c.drawBitmap(bitmap, xPix*-1, y_offset, null);	
				
	};	
	
	
	public void SendErrorMail(String HeaderErr, String BodyErr)
    {
    }
	
	  
}
