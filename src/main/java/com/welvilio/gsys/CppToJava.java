/*
 * Exposes Java-side services to native code. The constructor builds one helper per service, then
 * hands this object and the activity to native code; native calls land on the public methods here
 * and are forwarded to the matching helper. Calls the other way go through the native methods
 * declared here, such as per-friend results and key presses. Store calls test
 * Utils.isAmznVersion() at call time to reach whichever in-app helper the constructor built, so
 * that test must answer the same way for the object's lifetime. Login and sign-in flows only
 * finish if activity results are forwarded through ActivityResult.
 */
package com.welvilio.gsys;

import android.app.Activity;
import android.app.NativeActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * <p>
 * Java part of C++ - Java bridge.
 * It is passed to native code, so C++ code
 * can run Java methods of this class.
 * </p>
 */
public class CppToJava
{
	int mSmallIcon;
	NativeActivity mActivity;

	// SDK Helpers
	SystemHelper mSystemHelper;
	public FacebookHelper mFacebookHelper;
	ObbFileSystem mFileSystem;
	public ChartboostHelper mChartboostHelper;
	/**
	 * Only one of this field and the next is set; the constructor picks it with
	 * Utils.isAmznVersion(), and the other stays null.
	 */
	public InappHelper mInappHelper;
	public AmazonInappHelper mAmazomInappHelper;
	GameServicesHelper mGameServicesHelper;
	LocalNotifier mNotifier;

	String TAG = "GsysCppToJava";
	
	/**
	 * Public constructor.
	 * Creates the SDK helpers and passes this object
	 * and the native activity to native code.
	 */
	public CppToJava(NativeActivity origin, int width, int height, int scaledWidth, int scaledHeight, int notificationIconResource, int largeNotificationIconResource)
	{
		// Every helper is assigned before InitCppToJava, so all fields are set by the time native
		// code receives this object.
		mActivity = origin;
		mSystemHelper = new SystemHelper(origin);
		mFacebookHelper = new FacebookHelper(origin);
		if (!Utils.isAmznVersion()) {
			mInappHelper = new InappHelper(origin);
		} else {
			mAmazomInappHelper = new AmazonInappHelper(origin);
		}
		mFileSystem = new ObbFileSystem();
		mChartboostHelper = new ChartboostHelper();
		mGameServicesHelper = new GameServicesHelper(origin);
		mNotifier = new LocalNotifier(origin, notificationIconResource, largeNotificationIconResource);
	
		InitCppToJava(this, origin, width, height, scaledWidth, scaledHeight);
	}

	/**
	 * Native function connects C++ and Java code.
	 * 
	 * @param jClass refers to CppToJava class
	 * @param jActivity refers to the NativeActivity
	 */
	public native void InitCppToJava(CppToJava jClass, NativeActivity jActivity, int width, int height, int scaledWidth, int scaledHeight);
    
    /**
     * Must be called from the activity's onActivityResult. The Facebook callback manager and the
     * game-services sign-in and achievements requests only complete when the result reaches them.
     */
    public void ActivityResult(Activity origin, int requestCode, int resultCode, Intent data) 
    {
    	
        mFacebookHelper.ActivityResult(requestCode, resultCode, data);
        mGameServicesHelper.onActivityResult(origin,requestCode, resultCode, data);
    }

	/*
	 * ----------------------------------------------
	 * Utils - Public Interface (C++ code using it)
	 * ----------------------------------------------
	 */
	
	public void CancelNotification( String tag )
	{ 
		mNotifier.cancel(tag);
	}
	
	public void CancelAllNotifications()
	{
		mNotifier.cancelAll();
	}
	
	public void CreateNotification(int delay, String title, String text, String tag)
	{
		mNotifier.schedule( delay, title, text, tag );	
	}
	
	/**
	 * Downloads and decodes the image at url, then scales it to exactly width×height without
	 * filtering. Returns the raw pixels in the bitmap's own layout; a 64×64 bitmap at 4 bytes per
	 * pixel gives 16384 bytes. Returns null for a malformed URL, an I/O failure or data that does
	 * not decode.
	 */
	public byte[] GetImageData(String url, int width, int height)
	{
		byte[] result = null;
		Bitmap bmp;
		try (InputStream in = new URL(url).openConnection().getInputStream()) {
			bmp = BitmapFactory.decodeStream(in);
		} catch (MalformedURLException e) {
			Log.d(TAG, e.toString());
			bmp = null;
		} catch (IOException e) {
			Log.d(TAG, e.toString());
			bmp = null;
		}
		if (bmp != null)
		{
			Bitmap  scaledBMP = Bitmap.createScaledBitmap(bmp,width,height, false);
			ByteBuffer buff = ByteBuffer.allocate(scaledBMP.getByteCount());
			scaledBMP.copyPixelsToBuffer(buff);
			result = buff.array();
		}
		return result;
	}
	
	public float getDpi()
	{
		return Utils.getDpi();
	}
    public void HideKeyBoard()
    {
        mSystemHelper.hideKeyboard();
    }
    
    public void ShowKeyBoard()
    {
        mSystemHelper.showKeyboard();
    }
	
	/**
	 * Looks up a public no-argument isExternalPath on the activity's runtime class by reflection,
	 * so the concrete subclass need not be known here. If the method is missing or throws, the
	 * stack trace is printed and false is returned.
	 */
	public boolean IsExternalPath() {
		Boolean res = false;
		try {
			Method  m = mActivity.getClass().getMethod("isExternalPath");
			res = (Boolean) m.invoke(mActivity);
		  }
		  catch (Exception e) {
			 e.printStackTrace();
		  }
		return res;		
	}	
	
	/**
	 * Only stores inputText as SystemHelper's pending text; nothing else happens here.
	 */
	public void AlertDialog(String inputText)
	{
		mSystemHelper.setPendingText(inputText);		
	}
	
	/**
	 * FlurryHelper.Done is called before finish so it runs while the activity is still alive.
	 */
	public void Finish()
	{
		FlurryHelper.Done(mActivity);
		mActivity.finish();
	}
	
	public void OpenLink (String linkURL)
	{
		Intent openlink = new Intent(Intent.ACTION_VIEW, Uri.parse(linkURL));
		mActivity.startActivity(openlink);
	}
	
	public String GetMetaDataString(String fieldName)
	{
		return mSystemHelper.getAppString(fieldName);
	}
	
	public void ShowWebView(String linkURL)
	{
		Log.d(TAG, "ShowWebView with url: " + linkURL);
		Intent intent = new Intent(mActivity.getApplicationContext(), com.welvilio.gsys.WebViewActivity.class);
		intent.putExtra("URL", linkURL);  
		mActivity.startActivity(intent); 
	}
	
    public void FlurryInit()
    {
    	FlurryHelper.Init(mActivity);
    }

    public void FlurryDone()
    {
    	FlurryHelper.Done(mActivity);
    }

    public void FlurryLogEvent(String eventName, String params)
    {
    	FlurryHelper.LogEvent(eventName, params);
    }
    
	/*
	 * ----------------------------------------------
	 * Chartboost - Public Interface (C++ code using it)
	 * ----------------------------------------------
	 */
	public void ChartboostOpen() 
	{
		// The app ID and signature are read from the app's metadata strings through
		// SystemHelper.getAppString.
		mChartboostHelper.initialize(
				mActivity, 
				GetMetaDataString ("CHARTBOOST_APP_ID"), 
				GetMetaDataString("CHARTBOOST_APP_SIGNATURE"));
	}

	public void ChartboostContent(String location)
	{
		mChartboostHelper.showPlacement(location);
	}

	
	/*
	 * ----------------------------------------------
	 * Upsight - Public Interface (C++ code using it)
	 * ----------------------------------------------
	 */
	public void UpsightOpen() {
		UpsightHelper.Open(mActivity, GetMetaDataString("UPSIGHT_APP_TOKEN"), GetMetaDataString("UPSIGHT_APP_SECRET"));
	}
	
	public void UpsightContent(String location)
	{
		UpsightHelper.Content(mActivity, location);
	}

	/*
	 * ----------------------------------------------
	 * Facebook - Public Interface (C++ code using it)
	 * ----------------------------------------------
	 */
	public void FacebookInit( String appID )
	{
	}

	public void FacebookSendInvite( String msg )
	{
		mFacebookHelper.SendInvite (msg);
	}

    public boolean FacebookIsConnected()
	{
		return mFacebookHelper.IsConnected();
	}

    public boolean FacebookLogin()
	{
		return mFacebookHelper.Login();
	}

    public boolean FacebookLogout()
	{
		return mFacebookHelper.Logout();
	}

    public void FacebookDelete()
	{
    	mFacebookHelper.Delete();
	}
	
    /**
     * The helper returns a flat list of name, id and picture-URL triples, and each element goes to
     * native code separately. lastFriend is true only on the final element. Two friends give six
     * calls, with the sixth (the second friend's URL) flagged last. An empty list gives no call at
     * all, so native code receives no end marker.
     */
    public void FacebookGetFriendsInstalled()
    {
    	ArrayList<String> friends = mFacebookHelper.GetFriendsInstalled();
    	for (int i = 0; i < friends.size(); i++)
    	{
          onFacebookFriendInstalled( friends.get(i), (i == (friends.size() -1)) );
			
    	}
    }

    /**
     * Arguments are passed on reordered: action becomes the helper's name, explanation its
     * caption, name its description, imageURL its picture and productURL its link.
     */
    public boolean FacebookAchievementsPublish(String action, String explanation, String name, String productURL, String imageURL)
	{
		return mFacebookHelper.AchievementsPublish(action, explanation, name, imageURL, productURL);
	}
    
    public native void onFacebookFriendInstalled (String friendInfo, boolean lastFriend);
	
	/*
	 * --------------------------------------------
	 * OBB Manager (C++ code using it)
	 * --------------------------------------------
	 */
	public int OpenFile( String fileName )
    {
    	return mFileSystem.OpenFile(fileName);
    }

    public void CloseFile( String fileName )
    {
	    mFileSystem.CloseFile(fileName);
    }

    public byte[] GetFileData( String fileName )
    {
    	return mFileSystem.GetFileData(fileName);
    }

	/*
	 * inapp
	 */
    boolean StoreIsAvailable() 
    {
		// Like the other store methods, this branches on the same Utils.isAmznVersion() test the
		// constructor used, so it reaches the helper that was built.
		if (!Utils.isAmznVersion()) {

		    return mInappHelper.StoreIsAvailable();
		        
		} else {

			return mAmazomInappHelper.isAvailable();
        }
    }
	 
    void StoreBeginPurchase(String productId) 
    {
    	if (!Utils.isAmznVersion()) {

	         mInappHelper.StoreBeginPurchase(productId);
	     
        } else {

        	mAmazomInappHelper.beginPurchase(productId);
        }
    }

    void StoreRestorePurchases() {

    	if (!Utils.isAmznVersion()) {

	    	mInappHelper.StoreRestorePurchases();

        } else {

        	mAmazomInappHelper.restorePurchases();
        }
    }
    
    public void StoreInit(boolean consumeAll)
    {
    	if (!Utils.isAmznVersion()) {

    		
    		mInappHelper.StoreInit(consumeAll);
    		
        } else {

        	mAmazomInappHelper.setConsumeAll(consumeAll);
        }
    }
    

  public boolean CheckInternetConnection(boolean showMessage){
	return Utils.checkInternetConnection (showMessage);
  }
  /**
   * Implemented in C++; Java code calls it to pass one typed character to native code.
   */
  public native void onKeyDownJavaToCpp(char c);


    public void GC_SignOut ()
    {
        mGameServicesHelper.signOut ();
    }


    
    /**
     * Only starts sign-in. The outcome reaches native code later through GameServicesHelper's
     * onGCAuthenticated, not through a return value.
     */
    public void GC_Authenticate ()
    {
        mGameServicesHelper.connect ();
    }
    
    public void GC_ReportAchievement (String achievementID, float progress)
    {
        mGameServicesHelper.reportAchievement (achievementID, progress);
    }
    
    public void GC_ShowAchievements ()
    {
        mGameServicesHelper.showAchievements ();
    }
    
    public boolean GC_IsAuthenticated ()
    {
        return mGameServicesHelper.isAuthenticated ();
    }
    
} // Class
