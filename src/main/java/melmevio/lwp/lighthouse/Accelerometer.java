/*
 * Registers for accelerometer updates at game rate when it is built, and keeps the latest x, y and
 * z readings and the sensor's maximum range in public fields for other code to poll. The enabled
 * flag records whether registration went through, and readings are stored only while it is true.
 */
package melmevio.lwp.lighthouse;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class Accelerometer implements SensorEventListener {
	private SensorManager mSensorManager;
	public float mSensorX;
	public float mSensorY;
	public float mSensorZ;
	public float max_range=0;
	public boolean enabled=false;

	public Accelerometer(Context context) {
		try{
		// Any exception here, such as a null service, leaves enabled false, so onSensorChanged
		// stores nothing.
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);		
		enabled=true;
		}catch(Exception e)  {
			enabled=false;
		}
	}

	protected void finalize() throws Throwable {
		StopListenSensor();
		super.finalize();
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
	
	/**
	 * Exceptions are swallowed, including the one thrown when the constructor failed before
	 * mSensorManager was set.
	 */
	public void StopListenSensor(){
		try{
		mSensorManager.unregisterListener(this);
		}catch(Exception e)  {}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if((enabled) && (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)){
		mSensorX = event.values[0];
		mSensorY = event.values[1];
		mSensorZ = event.values[2];
		max_range=event.sensor.getMaximumRange();
		}
	}

}
