/*
 * Connects to Google Play Games through a GoogleApiClient and reports the outcome to native code
 * via onGCAuthenticated. connect builds the client lazily and signOut drops it, so the next
 * connect after a sign-out builds a fresh client. A failed connection that has a resolution
 * launches the sign-in UI under request code 9002, and the achievements screen uses 9003. The
 * activity must pass results back through onActivityResult for either flow to finish.
 */
package com.welvilio.gsys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;

public class GameServicesHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	Activity activity;
	private Context context;
	 
	private GoogleApiClient apiClient;
	private ConnectionResult connectionResult;

	/**
	 * True while a sign-in resolution is on screen, so further connection failures do not launch a
	 * second one. Cleared when its result arrives or when the launch fails.
	 */
	private boolean resolvingError;

	GameServicesHelper(Activity gameActivity) {

		activity = gameActivity;

		context = activity.getApplicationContext();
		resolvingError = false;
	}
	 
	 private void resolveSignInError() 
	 {
			// Reads the result saved by onConnectionFailed, so it must only be reached from there.
			if (connectionResult.hasResolution())
			{
			    try 
			    {
			    		Log.d("GsysGameServices", "try resolveSignInError");
			        resolvingError = true;
			        connectionResult.startResolutionForResult(activity, 9002);
			    } catch (IntentSender.SendIntentException e) 
			    {
			    	Log.d("GsysGameServices", "resolveSignInError exception: "+e.getMessage());
			    		resolvingError = false;
			    }
			}
	}
	
	public void connect()
	{
		// Built once from the application context and reused across calls until signOut clears it.
		if (apiClient == null)
			apiClient = new GoogleApiClient.Builder(context)
        .addApi(Games.API).addScope(Games.SCOPE_GAMES)
        .addConnectionCallbacks(this).addOnConnectionFailedListener(this)
        .build();
		
		if (apiClient != null)
		if (!apiClient.isConnecting() && !apiClient.isConnected())
		{
			apiClient.connect();
		}
		
		Log.d("GsysGameServices", "Connect");
	}
	
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) 
	{
	// RESULT_OK means the user resolved sign-in, so the connect is retried; any other code leaves
	// the client disconnected.
	if (requestCode == 9002)
		{
           	resolvingError = false;
	            Log.d("GsysGameServices", "ActivityResult resultCode: " + resultCode);
	            if (resultCode == Activity.RESULT_OK) 
	            {
	                if (apiClient != null && !apiClient.isConnecting()) 
	                    apiClient.connect(); 
	                
	            }
		}
		else if (requestCode == 9003)
	    	{
	    		resolvingError = false;
	            Log.d("GsysGameServices", "ActivityResult resultCode: " + resultCode);
	            // The user signed out from inside the achievements screen, so the local client is
	            // torn down too.
	            if (resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED)
	            {
	            	signOut();
	        }
	    	}
	}
	
	/**
	 * progress is not passed on. A connected client unlocks the achievement outright, and a
	 * disconnected one does nothing.
	 */
	public void reportAchievement (String id, float progress)
	{
		if (apiClient != null && apiClient.isConnected()) 
		{
			Games.Achievements.unlock(apiClient, id);
			Log.d("GsysGameServices", "ReportAchievement");
		}
	}

	public boolean isAuthenticated ()
	{
		Log.d("GsysGameServices", "IsAuthenticated: "+(apiClient != null && apiClient.isConnected()));
		return (apiClient != null && apiClient.isConnected());
	}

	public void signOut ()
	{
		// Callbacks are removed before disconnecting, then the reference is cleared. When not
		// connected nothing happens, so a client that is still connecting is kept.
		if (apiClient != null && apiClient.isConnected()) {
         apiClient.unregisterConnectionCallbacks(this);
        apiClient.unregisterConnectionFailedListener(this);
        apiClient.disconnect();
        apiClient = null;
        Log.d("GsysGameServices", "SignOut");
    }

	}

	public void showAchievements()
	{
		if (apiClient != null && apiClient.isConnected()) 
			activity.startActivityForResult(Games.Achievements.getAchievementsIntent(apiClient), 9003);
		
		Log.d("GsysGameServices", "ShowAchievements");
	}

	public native void onGCAuthenticated(boolean authenticated);

	  @Override
	    public void onConnected(Bundle connectionHint) 
	    {
	        Log.d("GsysGameServices", "Connected");
	        this.onGCAuthenticated (true);
	    
	    }


	    @Override
	    public void onConnectionFailed(ConnectionResult result) 
	    {
	    	connectionResult = result;
	    	
	        Log.d("GsysGameServices", "Connection failed: " + result);
	        if (result.hasResolution() && !resolvingError)
	        {
	            this.resolveSignInError();
	        }
	    }    

	    @Override
	    public void onConnectionSuspended(int i) 
	    {
	    	Log.d("GsysGameServices", "Connection suspended: " + i);
	        onGCAuthenticated (false);
	                        
	}

	

	
}
