/*
 * Passes the activity, a key read from the app's strings, and parsed event parameters to the
 * com.a.a.a_2 calls.
 */
package com.welvilio.gsys;

import android.app.NativeActivity;
import android.util.Log;

import java.util.HashMap;

public class FlurryHelper {

    static String TAG = "GsysFlurry";
    
    public static void Init(NativeActivity nativeActivity)
    {
		// Retrieve the Flurry Key
	    String flurryKey = Utils.GetApplicationString(nativeActivity,"FlurryKEY");
	    
	    Log.d(TAG,  "FlurryInit");
	    com.a.a.a_2.a(nativeActivity, flurryKey);
    }

	public static void Done(NativeActivity nativeActivity)
    {
        com.a.a.a_2.a(nativeActivity);
    }

    public static void LogEvent(String eventName, String params)
    {
    	// params holds entries joined by ';', each a key and value split on one space. For
    	// example, "level 3;mode easy" gives {level=3, mode=easy}. An entry without a space
    	// throws, and a repeated key keeps its last value.
    	String[] paramsSet = params.split(";");
    	HashMap<String, String> paramValues = new HashMap<String, String>();
    	for (String s : paramsSet)
    	{
    		String[] data = s.split(" ");
    		paramValues.put(data[0], data[1]);
    	}
        com.a.a.a_2.a(eventName, paramValues);
    }

}
