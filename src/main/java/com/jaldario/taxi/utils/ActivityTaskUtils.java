/*
 * Reports on other tasks and processes through the system activity service. One method writes up
 * to ten running tasks to the debug log. The other checks whether the terminal package is loaded
 * in a foreground process.
 */
package com.jaldario.taxi.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.jaldario.log.AppLogger;

import java.util.Iterator;
import java.util.List;

public class ActivityTaskUtils {

	public static void logRunningTasks(Context context) {       
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);     
        // Asks for at most 10 tasks. On recent Android versions this call returns only the
        // caller's own tasks, so the log may show just this app.
        Iterator<ActivityManager.RunningTaskInfo> it = am.getRunningTasks(10).iterator();		
		AppLogger.debug("RunningTaskInfo");
		while(it.hasNext()){
			ActivityManager.RunningTaskInfo runningTaskInfo = it.next();            
			int id = runningTaskInfo.id;
			CharSequence desc = runningTaskInfo.description;
			String topActivity = runningTaskInfo.topActivity.getClassName();
			int numOf = runningTaskInfo.numActivities;
			AppLogger.debug("id = "+id+", desc = "+desc+", topActivity = "+topActivity+", numOf = "+numOf);
		}			
	}

	public static String findTerminalProcessPackage(Context context) {	   
	    final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    
	    if(activityManager!=null){
	    	List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
		    if(procInfos!=null){
			    for(final ActivityManager.RunningAppProcessInfo processInfo : procInfos){
			        // Only processes at foreground importance are searched. pkgList holds every
			        // package loaded into that process, so a match can come from a shared process.
			        if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
			            for(final String processName : processInfo.pkgList){
			            	if(processName.equals("com.taptaxi.terminal")){
			            		return processName;			            	
			            	}
			            }
			        }
			    }
		     }
	    }
	    
	    // Returns the literal "none" rather than null when nothing matches or when the manager or
	    // process list is missing, so callers must compare against that string.
	    return "none";
	}

}
