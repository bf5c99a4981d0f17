/*
 * Holds process-wide static state for the wallpaper: hour boundaries that split the day into four
 * periods, weather and snowflake settings copied from the default shared preferences by GetPrefs,
 * and a launch counter stored under "prfRunCount". OnStart and WriteRunCount each act at most once
 * per process, guarded by static flags. ReloadPrefs is a request flag that drawing code checks to
 * decide when to call GetPrefs.
 */
package melmevio.lwp.lighthouse;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

public class App extends Application {
	public static final int MORNING_BEGIN=6;
	public static final int DAY_BEGIN=9;
	public static final int EVENING_BEGIN=18;
	public static final int NIGHT_BEGIN=23;
	
	public static int prfSnowflakescount=80;
	public static boolean isSnowing=false;
	public static boolean isRainning=false;
	public static boolean isThunderbolt=false;
	public static boolean onStartRuunedinThisApp=false;
	public static boolean wasWriteCount=false;
	public static boolean ReloadPrefs = false;
	
	public static void OnStart(Context ctx) {
		 if(!onStartRuunedinThisApp){
			try {
				Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(ctx.getApplicationContext()));
			} catch (Exception e) {  }
	         onStartRuunedinThisApp=true;
	    }
	}
	
	/**
	 * True once the stored counter is above 1; a missing key reads as 0.
	 */
	public static boolean isSecondRun(Context ctx) {
		SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
		int prfRunCount = sharedpreferences.getInt("prfRunCount",0);  
        return (prfRunCount>1);
 	}
	
	/**
	 * Increments the stored counter once per process and returns whether it was already above
	 * zero: a first call moving 0 to 1 returns false, one moving 1 to 2 returns true. Later calls
	 * in the same process return false without touching storage.
	 */
	public static boolean  WriteRunCount(Context ctx) {
		 if(!wasWriteCount){
				SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
				int prfRunCount = sharedpreferences.getInt("prfRunCount",0);
				SharedPreferences.Editor editor = sharedpreferences.edit();
				editor.putInt("prfRunCount",prfRunCount+1);
				editor.commit();
				wasWriteCount=true;
				return prfRunCount>0;
		 }
		 return false;
	}
	
	/**
	 * Maps the current hour to the start hour of its period, with day as the starting value. For
	 * example, hour 4 fails the first three ranges and matches hour < 6, giving NIGHT_BEGIN (23),
	 * while hour 20 gives EVENING_BEGIN (18).
	 */
	public static int GetPeriodOfDay() {
		int hh = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		int currentPeriodOfDay=DAY_BEGIN;
		if ((hh>=MORNING_BEGIN)&&(hh<DAY_BEGIN)){currentPeriodOfDay=MORNING_BEGIN;}
		if ((hh>=DAY_BEGIN)&&(hh<EVENING_BEGIN)){currentPeriodOfDay=DAY_BEGIN;}
		if ((hh>=EVENING_BEGIN)&&(hh<NIGHT_BEGIN)){currentPeriodOfDay=EVENING_BEGIN;}
		if ((hh>=NIGHT_BEGIN)||(hh<MORNING_BEGIN)){currentPeriodOfDay=NIGHT_BEGIN;}
		return currentPeriodOfDay;
	}
	
	public static void GetPrefs(Context context) {
		SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context); 
		// The default is 80 flakes.
		prfSnowflakescount = sharedpreferences.getInt("prfSnowflakescount",80);
        isSnowing=sharedpreferences.getBoolean("prfisSnowing",false);
        isRainning=sharedpreferences.getBoolean("prfisRainning",false);
        isThunderbolt=sharedpreferences.getBoolean("prfisThunderbolt",false);
	}

}
