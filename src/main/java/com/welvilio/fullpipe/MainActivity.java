/*
 * Runs a native engine full screen: it loads the native libraries, measures the display and builds
 * a CppToJava bridge that holds the Facebook, Chartboost and in-app helpers. onCreate derives the
 * display size and a render size 600 pixels tall, creates the bridge, then replaces the window
 * surface with its own SurfaceView, whose buffer is fixed at that render size. Lifecycle callbacks
 * forward to the bridge's helpers whenever the bridge exists, and key presses reach the engine as
 * characters.
 */
package com.welvilio.fullpipe;

import android.app.NativeActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.absolutist.fullpipe.R;
import com.welvilio.gsys.CppToJava;
import com.welvilio.gsys.Utils;

public class MainActivity extends NativeActivity implements SurfaceHolder.Callback2
{
	/**
	 * Runs once when the class loads, openal before main; if either library is missing,
	 * loadLibrary throws UnsatisfiedLinkError and the activity cannot start.
	 */
	static 
    {
		System.loadLibrary("openal");
		System.loadLibrary("main");
    }
        
    String TAG="GsysActivity";

	CppToJava mCppToJava = null;
	/**
	 * mWidth holds the longer display side and mHeight the shorter, whatever the orientation at
	 * launch.
	 */
	int mWidth = 0, mHeight = 0;
	int mScaledWidth = 0;
	int mScaledHeight = 0;
	SurfaceView mySurface = null;

	private int getNotificationIcon()
    {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? R.drawable.ic_white_notify : R.drawable.ic_launcher;
    }

	void CheckBarVisibility()
	{
		 // Below KitKat only the fullscreen flags are set. From KitKat the navigation bar is
		 // hidden as well, and IMMERSIVE keeps it hidden during touches until the user swipes it
		 // back.
		 if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) 
		 {
			 getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			 getActionBar().hide();
	     } 
	     else 
	     {
	    	 //enabled fullscreen, show/hide nav bar
			 getWindow().getDecorView().setSystemUiVisibility(
			 View.SYSTEM_UI_FLAG_IMMERSIVE| View.SYSTEM_UI_FLAG_LAYOUT_STABLE| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | 
			 View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
			 getActionBar().hide();
	     }
	}
	void SetFullscreenMode() 
	{
		CheckBarVisibility();
		 
	     // Whenever the fullscreen flag clears, the listener calls CheckBarVisibility again one
	     // second later; the Handler is built inside the callback on the UI thread, so the rerun
	     // stays on that thread.
	     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    	 getWindow().getDecorView().setOnSystemUiVisibilityChangeListener (new View.OnSystemUiVisibilityChangeListener() 
	    	 {
	    		 @Override
	    		 public void onSystemUiVisibilityChange(int visibility) 
	    		 {
	    			 // bars came back: hide them again after a second
	    			 if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
	    			 {
	    				 new Handler().postDelayed(new Runnable() 
	    				 {
	    					 public void run() 
			    			 {
			    				 CheckBarVisibility();
			    			 }
			    		 }, 1000 );
			    		 
			         }
			     }
			 });
	    }
	         
		// Keeps the display awake while this window is shown; onDestroy clears the flag.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	 }
	
	public boolean dispatchKeyEvent(final KeyEvent event) 
	{
		if (event.getAction() == KeyEvent.ACTION_DOWN) 
		{
			// Keys without a character yield 0, so the engine also receives '\0' for them; the
			// event then continues to normal dispatch and onKeyDown.
			final int unicodeChar = event.getUnicodeChar(event.getMetaState());
			if (mCppToJava != null)
				mCppToJava.onKeyDownJavaToCpp((char) unicodeChar);
		}
		return super.dispatchKeyEvent(event);
	}


	public boolean isExternalPath()
	{
		return true;
	}

	@Override 
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (mCppToJava != null)
			mCppToJava.ActivityResult(this, requestCode, resultCode, data);
    }

	
	protected void onCreate(Bundle savedInstanceState) 
	{   
		Utils.SetCurrentActivity(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
		{
	        WindowManager.LayoutParams lpl=getWindow().getAttributes();
			lpl.layoutInDisplayCutoutMode=WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
	    }
		SetFullscreenMode();
		Display display   = getWindowManager().getDefaultDisplay();
		int width, height;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) 
		{
			
		    width = display.getWidth();
		    height = display.getHeight();  // deprecated
		} 
		else 
		{
		    Point size = new Point();
		    display.getRealSize(size);
		    width = size.x;
		    height = size.y;
		}
		// Example: a 1920x1080 display gives mWidth 1920, mHeight 1080 and aspect 1.7777778, so
		// mScaledWidth becomes (int)(600 × 1.7777778) = 1066 after truncation.
		mWidth = Math.max(width, height);
		mHeight = Math.min(width, height);
		
		String szAppSaveDir = "";
		try 
		{
			// On failure the stack trace is printed and startup continues; the path is only logged
			// here.
			szAppSaveDir = getPackageManager().getPackageInfo(getPackageName(), 0).applicationInfo.dataDir;
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			e.printStackTrace();
		}
		
		mScaledHeight = 600;
		float aspect = (float)mWidth/mHeight;
		mScaledWidth = (int)(mScaledHeight * aspect);
		Log.d(TAG, "Java_Dispaly Size:"+mWidth+" x "+mHeight + " scaled to "+mScaledWidth+ " x "+mScaledHeight);
		Log.d(TAG, "Java_AppSaveDir:"+szAppSaveDir);

		// Built before super.onCreate, which starts the native side, so the bridge already exists
		// by then.
		mCppToJava = new CppToJava(this, mWidth, mHeight, mScaledWidth, mScaledHeight, getNotificationIcon(), R.drawable.ic_launcher);
		super.onCreate(savedInstanceState);

		if (mCppToJava != null)
		{
			mCppToJava.mFacebookHelper.Create(savedInstanceState);
			mCppToJava.ChartboostOpen();
		}

		  // NativeActivity takes the window surface itself in onCreate; releasing it lets the
		  // SurfaceView below supply the surface, and that surface's holder callbacks then reach
		  // this activity and its NativeActivity handlers.
		  getWindow().takeSurface(null);
	      mySurface = new SurfaceView(this);
		  mySurface.getHolder().addCallback(this); //act as callbacks
	      setContentView(mySurface); //show the surface to screen
	}

	@Override
	public void onDestroy()
	{
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    super.onDestroy();
		if (mCppToJava != null)
		{
			if(!Utils.isAmznVersion())
				mCppToJava.mInappHelper.onDestroy();
			
			mCppToJava.mFacebookHelper.Destroy();
			mCppToJava.mChartboostHelper.onDestroy();
		}
	    // Ends the whole process once the helpers are torn down, so no native state outlives the
	    // activity.
	    android.os.Process.killProcess(android.os.Process.myPid());
	}

	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back is always consumed here and passed to the Chartboost helper, so the default finish
		// never happens. Typed characters already reached the engine in dispatchKeyEvent.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			if (mCppToJava != null)
				mCppToJava.mChartboostHelper.onBackPressed();
			return true;
		}
		else 
		{
			return super.onKeyDown(keyCode, event);
		}
    }
		
	@Override
	public void onPause()
	{
	    super.onPause();
		if (mCppToJava != null)
		{
			mCppToJava.mFacebookHelper.Pause();
			mCppToJava.mChartboostHelper.onPause();
		}

	}
        
    @Override
	protected void onResume()
	{
		// Hides again any bars the system restored while the app was in the background.
		CheckBarVisibility(); 
	    super.onResume();

		if (mCppToJava != null)
		{
			mCppToJava.mFacebookHelper.Resume();
			mCppToJava.mChartboostHelper.onResume();
		}

	}

	@Override   
	protected void onSaveInstanceState(Bundle outState)
	{    
		super.onSaveInstanceState(outState);

		if (mCppToJava != null)
			mCppToJava.mFacebookHelper.SaveInstanceState(outState);

	}
	
	@Override
	protected void onStart()
	{
		Utils.SetCurrentActivity(this);
		super.onStart();

		if (mCppToJava != null)
		{
			mCppToJava.mFacebookHelper.Start();
			mCppToJava.mChartboostHelper.onStart();
		}

	}

	@Override
	protected void onStop()
	{		
		super.onStop();

		if (mCppToJava != null)
		{
			mCppToJava.mFacebookHelper.Stop();
			mCppToJava.mChartboostHelper.onStop();
		}

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{
		Log.d(TAG, "surfaceCreated");
		 super.surfaceCreated(holder);
		 // The buffer stays at the scaled size, for example 1066x600, and the system stretches it
		 // over the view, so the engine renders at that lower resolution.
		 holder.setFixedSize(mScaledWidth, mScaledHeight);
		 CheckBarVisibility();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    Log.d(TAG, "onConfigurationChanged");
	    super.onConfigurationChanged(newConfig);
	    // Resets the view to the size measured in onCreate, which a configuration change does not
	    // alter.
	    mySurface.getLayoutParams().width = mWidth; 
	    mySurface.getLayoutParams().height = mHeight;
	}
}
