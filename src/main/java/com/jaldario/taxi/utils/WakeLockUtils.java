/*
 * Creates a wake lock that turns the screen on at full brightness when acquired. It also acquires
 * and releases such a lock after checking isHeld, which keeps calls from acquiring twice or
 * releasing a lock that is not held.
 */
package com.jaldario.taxi.utils;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockUtils {
	
	public static PowerManager.WakeLock createWakeLock(Context context){	    
	    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
	    return pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP , "SomeTag");
	}
	
	public static void releaseWakeLock(PowerManager.WakeLock acquiredWakeLock){ 
		if(acquiredWakeLock != null && acquiredWakeLock.isHeld()){
			acquiredWakeLock.release();
		}
	}
	
	public static void acquireWakeLock(PowerManager.WakeLock acquiredWakeLock){ 
		if(acquiredWakeLock != null && !acquiredWakeLock.isHeld()){
			// Acquires with no timeout, so the lock stays held until releaseWakeLock is called.
			acquiredWakeLock.acquire();
		}
	}
}
