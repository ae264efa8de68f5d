/*
 * Keeps a set of product ids and reports each one to native code on restore, and sends a store
 * request for a product when a network is present.
 */
package com.welvilio.gsys;

import android.app.NativeActivity;
import android.util.Log;

import com.amazon.device.iap.model.RequestId;

import java.util.HashSet;

public class AmazonInappHelper
{
	HashSet<String>	purchases;
	static boolean consumeAll;
	
	NativeActivity activity;
	String tag = "GsysAmazonInappHelper";
	
	AmazonInappHelper(NativeActivity nativeActivity)
	{
		purchases = new HashSet<String>();
		activity = nativeActivity;
	}
	
	//// public interface ///////////////////////////////////////////////
	
	public void setConsumeAll(boolean value)
	{
		consumeAll = value;
	}
	
	public boolean isAvailable()
	{
		return true;
	}

	/**
	 * With no network, checkInternetConnection shows the no-internet popup and nothing is sent;
	 * otherwise the returned RequestId is only written to the log.
	 */
	public void beginPurchase(String productId)
	{
		if ( Utils.checkInternetConnection(true) )
	    {
	        Log.d(tag, "StoreBeginPurchase: " + productId);
	        RequestId requestId = com.amazon.device.iap.b_2.a(productId);
	        Log.d(tag, "StoreBeginPurchase: requestId (" + requestId + ")");
	    }
	}

	public void restorePurchases() {
		// Each stored id goes to the native OnEndPurchase callback once, and a HashSet gives no
		// fixed order.
		for (String id : purchases) {
			Log.d(tag, "StoreRestorePurchases restored " + id);
			Utils.OnEndPurchase(id);
		}
	}
}
