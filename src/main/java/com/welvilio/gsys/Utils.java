/*
 * Static helpers shared by the other classes: network checks, manifest meta-data lookup, the
 * expansion file path, toasts and dialogs, splash views and two native entry points. Most helpers
 * read the static mCurrentActivity, so SetCurrentActivity must be called before any of them.
 * getConnectivityStatus feeds checkInternetConnection, which the purchase helpers use to decide
 * whether to show the no-internet popup.
 */
package com.welvilio.gsys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvilio.expansion.downloader.R;

import java.io.File;

public class Utils {
	static Activity mCurrentActivity = null;
	static String TAG = "GsysUtils";


	/**
	 * This is implemented in the native library, and calling it before that library is loaded
	 * throws UnsatisfiedLinkError.
	 */
	public static native boolean isAmznVersion();
	public static void SetCurrentActivity( Activity activity ){mCurrentActivity = activity;}
	
	//=============================================================================================
    //  Net
    //=============================================================================================
    
    public static float getDpi() {
    	DisplayMetrics metrics = new DisplayMetrics();
    	mCurrentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    	// Returns the larger of the horizontal and vertical densities; for example, 401.0 and
    	// 403.4 give 403.4.
    	return Math.max(metrics.xdpi, metrics.ydpi);
    }

    /**
     * Returns false only when getConnectivityStatus reports TYPE_NOT_CONNECTED, after queuing the
     * no-internet popup on the UI thread if asked to.
     */
    public static boolean checkInternetConnection(boolean showPopupIfNotConnected)
    {
    	boolean connected = true;
        if (TYPE_NOT_CONNECTED == getConnectivityStatus())
        {
            Log.d(TAG, "postMessage: Network not connected");
            if (showPopupIfNotConnected) showNoInternetPopup();
            connected = false;
        }
        return connected;
    }

    /**
     * These codes are this class's own values, not the TYPE_ constants of ConnectivityManager,
     * which getConnectivityStatus maps onto them.
     */
    public static int TYPE_NOT_CONNECTED = 0;
	public static int TYPE_WIFI = 1;
	public static int TYPE_MOBILE = 2;

 	public static int getConnectivityStatus()
 	{
 		int status = TYPE_NOT_CONNECTED;
		Context context = mCurrentActivity.getApplicationContext();

	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
	    // Any active network other than Wi-Fi or mobile, such as Ethernet, stays
	    // TYPE_NOT_CONNECTED, so checkInternetConnection treats it as offline.
	    if (null != activeNetwork) 
	    {
	        if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
	            status = TYPE_WIFI;
	         
	        else if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
	        	status = TYPE_MOBILE;
	    } 
	    return status;
	}
    
 	//=============================================================================================
    //  Meta-data
    //=============================================================================================
    public static String GetApplicationString(Activity activity, String key)
    {
        Context context = activity;
        ApplicationInfo appInfo = null;
        String msg = null;
        try {
            PackageManager pm = context.getPackageManager();
            appInfo = pm.getApplicationInfo(context.getPackageName(), 
                    PackageManager.GET_META_DATA);
            if (null != appInfo.metaData) {
                // Reads a meta-data entry of the application element in the manifest; toString
                // lets numeric or boolean values come back as text, so 42 becomes "42".
                Object value = appInfo.metaData.get(key);
                if ( null != value )
                {
                     msg = value.toString();
                }
            } 
        } catch (PackageManager.NameNotFoundException e) { 
            // Failures are logged and return null, the same result as a missing key.
            Log.e(TAG, "GetApplicationString: Failed to load meta-data, NameNotFound: " + e.getMessage()); } catch (NullPointerException e) { 
            Log.e(TAG, "GetApplicationString: Failed to load meta-data, NullPointer: " + e.getMessage()); 
        } 
        return msg;
    }
    
    public static int GetApplicationInt(Activity activity, String key)
    {
        int value = 0;
        try 
        {
            String msg = GetApplicationString( activity, key );
            // A missing key passes null to parseInt, which throws; like any non-numeric text, this
            // ends as 0, so 0 is also what an absent key returns.
            value = Integer.parseInt ( msg );
            
        } catch (Exception e) { 
            Log.e(TAG, "GetApplicationInt: Error: "+e.getMessage() + ", key: " + key); 
        } 
        return value;
    }
   
    public static String GetActivityString(Activity activity, String key)
    {
        Context context = activity;
        ActivityInfo appInfo = null;
        
        String msg = null;
        
        try {
            PackageManager pm = context.getPackageManager();
            // Looks up meta-data on the activity component named by the activity's launch intent
            // rather than on the application element.
            appInfo = pm.getActivityInfo(activity.getIntent().getComponent(), 
                    PackageManager.GET_META_DATA);
            if (null != appInfo.metaData) {
                Object value = appInfo.metaData.get(key);
                if ( null != value )
                {
                     msg = value.toString();
                }
            } 
        } catch (PackageManager.NameNotFoundException e) { 
            Log.e(TAG, "GetActivityString: Failed to load meta-data, NameNotFound: " + e.getMessage()); } catch (NullPointerException e) { 
            Log.e(TAG, "GetActivityString: Failed to load meta-data, NullPointer: " + e.getMessage()); 
        } 
        return msg;
    }
    
    public static int GetActivityInt(Activity activity,  String key)
    {
        int value = 0;
        try 
        {
            String msg = GetActivityString( activity, key );
            // Parses the value the same way as GetApplicationInt, so absent or non-numeric values
            // give 0.
            value = Integer.parseInt ( msg );
            
        } catch (Exception e) { 
            Log.e(TAG, "GetActivityInt: Error: "+e.getMessage() + ", key: " + key); 
        } 
        return value;
    }

	public static String GetObbFileName()
	{
        Activity activity = mCurrentActivity;

        Context context = activity.getApplicationContext();
        
        PackageInfo packageInfo = null;
        try
        {
        	packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		}
        catch ( PackageManager.NameNotFoundException e )
        {
			e.printStackTrace();
		}
        
        // get expansion path
        String path = Environment.getExternalStorageDirectory().toString()+EXP_PATH+context.getPackageName();
        File f = new File(path);
        
        // For package p with versionCode 7, this gives the external storage root followed by
        // /Android/obb/p/main.7.p.obb.
        String expansionFilePath =  f +File.separator + "main."+ packageInfo.versionCode+"."+context.getPackageName() + ".obb";
        
        Log.d(TAG, "GetObbFileName: "+expansionFilePath);
        return expansionFilePath;
	}
	
	public static void showMessage(String message)
	{
        final String msg = message;
        // Posting to the UI thread lets callers on any thread show a long toast.
        mCurrentActivity.runOnUiThread(new Runnable() {
            public void run()
            {
                Toast toast = Toast.makeText(mCurrentActivity, msg, Toast.LENGTH_LONG);
                toast.show();
            }
 		});
	}
	//=============================================================================================
	//  Vault
	//=============================================================================================
	public static byte[] GetSalt ()
	{
		// replace with the app's own salt
		byte[] salt = new byte[] { 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		
		// A new array is built on each call, so a caller that changes its copy does not affect
		// later calls.
		return salt;
	}
	public static String GetRsaKey()
	{
        // Returns null when the manifest has no RSA_KEY meta-data.
        return GetApplicationString(mCurrentActivity, "RSA_KEY");
	}
	
	private static final String EXP_PATH = "/Android/obb/";
	
	//=============================================================================================
	//	InappPurchase
	//=============================================================================================	
	public static native void OnEndPurchase(String id);

	//=============================================================================================
	//	Splash
	//=============================================================================================	
	public static View createSplash(Activity activity, int resourceId)
	{	        
		Log.d(TAG, "createSplash: Activity: "+activity+" resource: "+resourceId);
        ImageView image = new ImageView(activity);
        image.setImageResource(resourceId);
        // The view id is set to the resource id so that destroySplash can later find the same view
        // by that number.
        image.setId(resourceId);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return image;
	}

	public static void destroySplash(Activity activity, int resourceId)
	{
		Log.d(TAG, "destroySplash: resource: "+resourceId);
		ImageView image = activity.findViewById(resourceId);
        if ( null != image )
        {
            // Only the drawable is released; the view stays in the hierarchy.
            image.setImageDrawable(null);
        }
	}
	
    static void showNoInternetPopup()
    {
    	Log.d(TAG, "showNoInternetPopup "+mCurrentActivity.toString());
		mCurrentActivity.runOnUiThread( new Runnable() {
        public void run() {
    		// The builder is created inside the Runnable so the dialog is built on the UI thread,
    		// using the activity window's context.
    		AlertDialog.Builder builder = new AlertDialog.Builder(mCurrentActivity.getWindow().getContext());
    		builder.setTitle(R.string.m_title);
    	    builder.setMessage(R.string.m_message);
    	    builder.setPositiveButton("OK", null);
    	    builder.show();
            }
        });
    }
}
