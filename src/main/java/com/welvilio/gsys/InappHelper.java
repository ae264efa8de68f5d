/*
 * Fronts a BillingImpl built with the RSA_KEY meta-data value, passing store initialisation,
 * availability, purchase and restore calls straight through to it.
 */
package com.welvilio.gsys;

import android.app.NativeActivity;
import android.util.Log;

import com.welvilio.expansion.billing.BillingImpl;

public class InappHelper {
	
	static boolean mConsumeAll;
	BillingImpl mBillingImpl;
	
	String TAG = "GsysInapp";
	
	InappHelper(NativeActivity nativeActivity) {
		// This reads through Utils.mCurrentActivity, so SetCurrentActivity must be called before
		// this constructor.
		String key = Utils.GetRsaKey();
        Log.d(TAG,"Creating inapp billing");
        mBillingImpl = new BillingImpl(nativeActivity, key);
        mBillingImpl.enableDebugLogging(true);
        mBillingImpl.initialize();
        Log.d(TAG,"Inapp billing created");
	}
	
	public void onDestroy() {
        mBillingImpl.onDestroy();
	}
	
	//// public interface ///////////////////////////////////////////////
	
	public void StoreInit(boolean consumeAll)
	{
		// The field is static, so the last value set is shared by every instance; ConsumeAll runs
		// only when the value is true.
		mConsumeAll = consumeAll;
		if (mConsumeAll)
		{
			mBillingImpl.ConsumeAll();
		}
	}
	
	public boolean StoreIsAvailable()
	{
		return mBillingImpl.StoreIsAvailable();
	}

	public void StoreBeginPurchase(String productId)
	{
		// When offline, the no-internet popup appears and no billing flow is launched.
		if ( Utils.checkInternetConnection(true) )
	    {
	        Log.d(TAG,"StoreBeginPurchase: "+productId);
	        mBillingImpl.launchBillingFlow(productId);
	    }
	}

	public void StoreRestorePurchases()
	{
		mBillingImpl.StoreRestorePurchases();
	}
}
