/*
 * Wraps the Facebook SDK for login, friend lists, game invites and achievement sharing. Create
 * must run first, because it initializes the SDK and builds the callback manager and request
 * dialog that ActivityResult and SendInvite use. When a share or invite needs a login first, the
 * request is parked in mMessageBunlde or mInviteMessage and a login is started. Once the result
 * arrives through ActivityResult, LoginCallback.onSuccess replays the parked request. Connection
 * state is read each time from the SDK's current access token rather than kept here.
 */
package com.welvilio.gsys;

import android.app.NativeActivity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import bolts.AppLinks;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookHelper {

    NativeActivity mActivity;
    String TAG = "GsysFacebook";
    /**
     * Flat list holding three entries per friend, in the order name, id, picture URL.
     * GetFriendsInstalled returns this same list object.
     */
    ArrayList<String> mFriendsList = new ArrayList<String>();
    /**
     * Set when a friend lookup is skipped for lack of permission or connection; cleared after a
     * successful parse.
     */
    boolean mNeedCheckFriends = false;

	
    CallbackManager mCallbackManager;
    GameRequestDialog mRequestDialog;

    /**
     * Invite text waiting for a login to finish; null when nothing is pending.
     */
    String mInviteMessage = null;
    /**
     * Share parameters waiting for a login to finish. Login and Logout clear this, so a later
     * login does not publish a stale share.
     */
    public Bundle mMessageBunlde = null;
	
    FacebookHelper(NativeActivity origin)
    {
        mActivity = origin;
    }
	
    public void Create(Bundle savedInstanceState) 
    {
        FacebookSdk.sdkInitialize(mActivity.getApplicationContext());

        // The app-link target is only logged and is not used further here.
        Uri targetUrl = AppLinks.getTargetUrlFromInboundIntent(mActivity, mActivity.getIntent());
        
        if (targetUrl != null) {
            Log.i(TAG, "App Link Target URL: " + targetUrl.toString());
        }
        
        mCallbackManager = CallbackManager.Factory.create();
        // Login and game requests register on the same callback manager, so one ActivityResult
        // call dispatches both.
        LoginManager.getInstance().registerCallback(mCallbackManager, new LoginCallback());
        mRequestDialog = new GameRequestDialog(mActivity);
        mRequestDialog.registerCallback(mCallbackManager, new RequestCallback());
    }
	
    public void Destroy()
    {

    }
	
    public void Finish()
    {
        // Logging out here also drops any pending share.
        Logout();
    }

    public void SaveInstanceState(Bundle outState)
    {

    }
	
    public void Start()
    {
                
    }
	
    public void Stop()
    {
                
    }
    
    public void Pause()
    {
                
    }
    
    public void Resume()
    {
                
    }

    public void ActivityResult (int requestCode, int resultCode, Intent data) {
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }
    
    public void Delete() {
    }

    /**
     * Only checks that a token exists; no individual permission is inspected.
     */
    final boolean hasPublishPermission() 
    {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null;
    }
    
    final private boolean hasReadPermission() 
    {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Friend lookups and invites need the user_friends grant, not just a token.
        return (accessToken != null) && (accessToken.getPermissions().contains("user_friends"));
    }

    class LoginCallback implements FacebookCallback<LoginResult> {

        @Override
        public void onSuccess(LoginResult loginResult) {
            // Replays a share parked by AchievementsPublish, then an invite parked by SendInvite;
            // SendInvite clears the invite once the dialog is shown.
            if (mMessageBunlde != null) {
                if (hasPublishPermission()) {
                    publishFeedDialog(mMessageBunlde);
                }
            }
            if (mInviteMessage != null) {
                SendInvite(mInviteMessage);
            }
        }
        
        @Override
        public void onCancel() {
            Log.d(TAG, "LoginCallback: onCancel");
        }
        
        @Override
        public void onError(FacebookException exception) {
            Log.d(TAG, "LoginCallback: onError");
        }
    }
    
    class RequestCallback implements FacebookCallback<GameRequestDialog.Result> {
        @Override
        public void onSuccess(GameRequestDialog.Result result) {
            Log.d(TAG, "RequestCallback: onSuccess");
        }

        @Override
        public void onCancel() {
            Log.d(TAG, "RequestCallback: onCancel");
        }

        @Override
        public void onError(FacebookException error) {
            Log.d(TAG, "RequestCallback: onError");
        }
    }
    
    /**
     * Logs the base64 SHA-1 ("SHA" in JCA) of each signing certificate of "com.welvilio.fullpipe".
     * Base64.DEFAULT ends each hash with a newline.
     */
    private void printKeyHash() {
        
    	// Print out the key hash
        PackageInfo info;
        try {
            info = mActivity.getPackageManager().getPackageInfo("com.welvilio.fullpipe", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d(TAG, "Key Hash: " + hashKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.d(TAG, e.toString());
        }
        
    }
    
    public boolean IsConnected()
    {
        boolean isConnected = false;
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            isConnected = true;
        }
        return isConnected;
    }
    
    public boolean Login()
    {
        boolean result = false;
        mMessageBunlde = null;
        // Passing true asks checkInternetConnection to show a message when offline. In that case
        // false is returned and no login starts.
        if (Utils.checkInternetConnection(true)) {
            result = true;
            LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile", "user_friends"));
        }
        return result;
    }
    
    public boolean Logout()
    {
        boolean result = false;
        mMessageBunlde = null;
	
        if (IsConnected()) {
            LoginManager.getInstance().logOut();
            result = true;
        }
        return result;
    }
    
    /**
     * Returns false only when offline. A true result also covers the case where a login was
     * started and the share will follow from LoginCallback. The bundle is stored first so that
     * deferred path can use it.
     */
    public boolean AchievementsPublish(String name, String caption, String description, String picture, String link) 
    {
        boolean result = true;
        mMessageBunlde = prepareBundle(name, caption, description, picture, link);
        if (Utils.checkInternetConnection(true) == false) {
            result = false;
        } else if (hasPublishPermission() == false) {
            LoginManager.getInstance().logInWithPublishPermissions(mActivity, null);
        } else {
            publishFeedDialog(mMessageBunlde);
        }
        return result;
    }

    public ArrayList<String> GetFriendsInstalled() {
                
        // Passing false keeps the offline check silent for this lookup.
        if (hasReadPermission() == true && Utils.checkInternetConnection(false)) {
            mFriendsList.clear();
            GraphRequest request = GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(),null);
            Bundle parameters = new Bundle();
            parameters.putString("fields", "name,picture");
            request.setParameters(parameters);
            // executeAndWait blocks until the Graph API answers, so the calling thread waits on
            // the network.
            GraphResponse response = request.executeAndWait();
            JSONObject jObject = response.getJSONObject();
            // A missing field stops the loop, leaving whatever triples were added so far, and
            // mNeedCheckFriends keeps its previous value.
            try {
                JSONArray jArray = jObject.getJSONArray("data");
            
                // Each friend adds three entries; two friends give six, in name, id, url order.
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject fObj = jArray.getJSONObject(i);
                    String name = fObj.getString("name");
                    String id = fObj.getString("id");
                    JSONObject pObject = fObj.getJSONObject("picture");
                    JSONObject pData = pObject.getJSONObject("data");
                    String url = pData.getString("url");
                
                    mFriendsList.add(name);
                    mFriendsList.add(id);
                    mFriendsList.add(url);
                }
                mNeedCheckFriends = false;
            } catch (JSONException jex) {
                Log.e(TAG, jex.toString());
            }

        } else {
            // The previous list contents are kept and returned unchanged here.
            mNeedCheckFriends = true;
        }
    
        return mFriendsList;
    }

    public void SendInvite (String msg) {
        // The dialog lists only friends who do not have the app, and sends a turn request.
        if (hasReadPermission()) {
        
            GameRequestContent content = new GameRequestContent.Builder()
            .setActionType(GameRequestContent.ActionType.TURN)
            .setTitle("Invite Friends")
            .setMessage(msg)
            .setFilters(GameRequestContent.Filters.APP_NON_USERS)
            .build();

            mRequestDialog.show(content);
            mInviteMessage = null;
        
        } else if (Utils.checkInternetConnection(true)) {
            LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile", "user_friends"));
            mInviteMessage = msg;
        }
    }
    
    /**
     * These keys are the ones publishFeedDialog reads, and it uses only caption and picture.
     */
    public Bundle prepareBundle (String name, String caption, String description, String picture, String link) {
        
        Bundle params = new Bundle();
        params.putString("name", name);
        params.putString("caption", caption);
        params.putString("description", description);
        params.putString("link", link);
        params.putString("picture", picture);
        return params;
    }
    
    
    public void publishFeedDialog(Bundle params) {
        
        // The title comes from the bundle's caption, and the points are fixed at 100 whatever the
        // bundle holds.
        ShareOpenGraphObject achievement = new ShareOpenGraphObject.Builder()
        .putString("og:type", "game.achievement")
        .putString("og:title", params.getString("caption"))
        .putString("og:image", params.getString("picture"))
        .putString("game:points", "100")
        .build();
        
        ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
        .setActionType("fullpipe:earn")
        .putObject("achievement", achievement)
        .build();
        
        ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
        .setPreviewPropertyName("achievement")
        .setAction(action)
        .build();
        
        ShareDialog.show(mActivity, content);
    }
}
