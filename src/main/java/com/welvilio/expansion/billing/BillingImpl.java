/*
 * Wraps the Play Billing client for a native activity. The constructor reads the configured
 * product ids. initialize connects and, once setup succeeds, requests product details and loads
 * existing purchases. Details arrive asynchronously in onSkuDetailsResponse and must be in place
 * before launchBillingFlow can start a purchase. New purchases come back through
 * onPurchasesUpdated, are checked with Security.verifyPurchase against the stored key, reported
 * through Utils.OnEndPurchase, and then consumed or acknowledged. Verified purchases found at
 * setup wait in mRestorables until StoreRestorePurchases reports them. initialize must run before
 * any method that dereferences mBillingClient.
 */
package com.welvilio.expansion.billing;

import android.app.NativeActivity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.welvilio.gsys.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class BillingImpl implements ConsumeResponseListener, PurchasesUpdatedListener, SkuDetailsResponseListener {
	private NativeActivity mActivity = null;
	private BillingClient mBillingClient = null;
	private boolean mDebugLog = false;
	private String mDebugTag = "GsysBillingImpl";
	/**
	 * Key passed to Security.verifyPurchase for every signature check, both at setup and for new
	 * purchases.
	 */
	String mSignatureBase64 = null;
	/**
	 * Skus of purchases found at setup whose signature verified; being a set, a sku owned through
	 * several purchases is held once.
	 */
	HashSet<String> mRestorables = new HashSet();
	/**
	 * Skus from CONSUMABLE_ITEM; onPurchasesUpdated consumes purchases of these and acknowledges
	 * any other purchase.
	 */
	private HashSet<String> mConsumables = new HashSet();
	/**
	 * Purchases returned by queryPurchases at setup; null until then or when the query yields
	 * nothing. Later purchases are not added here.
	 */
	List<Purchase> mPurchases = null;
	/**
	 * Sku to details map, installed only when a details response covers as many distinct skus as
	 * mSkuList holds; null before that.
	 */
	private HashMap<String, SkuDetails> mSkusWithSkuDetails = null;
	/**
	 * Every configured sku, restorable ones first; sent in the details query and used as the
	 * expected details count.
	 */
	private List<String> mSkuList;

	public BillingImpl(NativeActivity activity, String signatureBase64) {
		this.mActivity = activity;
		this.mSignatureBase64 = signatureBase64;
		this.mSkuList = new ArrayList();

		// Ids are separated by single spaces, so "a b" yields two skus; a missing string adds
		// none.
		String skusStr = Utils.GetApplicationString(this.mActivity, "RESTORABLE_ITEM");
		String[] skus;
		if (skusStr != null) {
			skus = skusStr.split(" ");
			for (String sku : skus) {
				this.mSkuList.add(sku);
			}
		}

		// Consumable ids go into both collections, so a sku listed in both strings appears twice
		// in mSkuList and raises the count onSkuDetailsResponse expects.
		skusStr = Utils.GetApplicationString(this.mActivity, "CONSUMABLE_ITEM");
		if (skusStr != null) {
			skus = skusStr.split(" ");

			for (String sku : skus) {
				this.mConsumables.add(sku);
				this.mSkuList.add(sku);
			}
		}

	}

	/**
	 * Asks for in-app details of all of mSkuList; the answer arrives later in
	 * onSkuDetailsResponse, so nothing changes before this returns. Only logs when the client is
	 * not ready.
	 */
	final void querySkuDetails() {
		if (!this.mBillingClient.isReady()) {
			this.logError("querySkuDetails: BillingClient is not ready");
		} else {
			this.logDebug("querySkuDetails");
			SkuDetailsParams params = SkuDetailsParams.newBuilder().setType("inapp").setSkusList(this.mSkuList).build();
			this.logInfo("querySkuDetailsAsync");
			this.mBillingClient.querySkuDetailsAsync(params, this);
		}
	}

	/**
	 * Synchronously lists owned in-app purchases, returning null when the client is not ready, the
	 * result is null or its list is null.
	 */
	final List<Purchase> queryPurchases() {
		List purchasesList = null;
		if (!this.mBillingClient.isReady()) {
			this.logError("queryPurchases: BillingClient is not ready");
		} else {
			this.logDebug("queryPurchases: INAPP");
			Purchase.PurchasesResult result = this.mBillingClient.queryPurchases("inapp");
			if (result == null) {
				this.logInfo("queryPurchases: null purchase result");
			} else {
				if (result.getPurchasesList() == null) {
					this.logInfo("queryPurchases: null purchase list");
					return null;
				}

				this.logInfo("queryPurchases found " + result.getPurchasesList().size() + " purchases");
				purchasesList = result.getPurchasesList();
			}
		}

		return purchasesList;
	}

	public void initialize() {
		// A ready client makes a second call throw; otherwise a new client with this object as
		// purchase listener is built and connected.
		if (this.mBillingClient != null && this.mBillingClient.isReady()) {
			throw new IllegalStateException("initialize: BillingClient is already set up.");
		} else {
			this.logDebug("Starting in-app billing setup.");
			this.mBillingClient = BillingClient.newBuilder(this.mActivity).enablePendingPurchases().setListener(this).build();
			this.mBillingClient.startConnection(new BillingClientStateListener() {
				@Override
				public void onBillingSetupFinished(BillingResult billingResult) {
					int responseCode = billingResult.getResponseCode();
					String debugMessage = billingResult.getDebugMessage();
					BillingImpl.this.logDebug("onBillingSetupFinished: response " + responseCode + " " + debugMessage);

					// Code 0 is the library's OK code; any other setup result leaves details and
					// purchases unloaded and is only logged.
					if (responseCode == 0) {
						BillingImpl.this.querySkuDetails();
						// Runs right after the details request is sent, without waiting for its
						// answer.
						BillingImpl.this.mPurchases = BillingImpl.this.queryPurchases();
						if (BillingImpl.this.mPurchases != null) {
							Iterator iterator = BillingImpl.this.mPurchases.iterator();

							while (iterator.hasNext()) {
								Purchase purchase = (Purchase) iterator.next();
								// Only purchases whose signature verifies become restorable; the
								// rest are logged and skipped.
								boolean verificationResult = Security.verifyPurchase(BillingImpl.this.mSignatureBase64, purchase.getOriginalJson(), purchase.getSignature());
								if (verificationResult) {

									String sku = purchase.getSku();
									BillingImpl.this.logDebug("Add to restore purchase with sku: " + sku);
									BillingImpl.this.mRestorables.add(sku);
								} else {
									BillingImpl.this.logWarn("Purchase signature verification **FAILED**. Not adding item.");
									BillingImpl.this.logDebug("   Purchase data: " + purchase.getOriginalJson());
									BillingImpl.this.logDebug("   Signature: " + purchase.getSignature());
								}
							}

						}
					}
				}

				@Override
				public void onBillingServiceDisconnected() {
					// No reconnect happens here; later calls that check isReady log an error
					// instead.
					BillingImpl.this.logDebug("Billing service disconnected.");
				}
			});
		}
	}

	/**
	 * Ends the connection and drops the client only when it is ready; a client that is not ready
	 * stays assigned.
	 */
	public void onDestroy() {
		this.logDebug("onDestroy");
		if (this.mBillingClient.isReady()) {
			this.logDebug("BillingClient can only be used once -- closing connection");
			this.mBillingClient.endConnection();
			this.mBillingClient = null;
		}

	}

	public void enableDebugLogging(boolean enable) {
		this.mDebugLog = enable;
	}

	/**
	 * Also replaces the tag used by every log level, not only debug.
	 */
	public void enableDebugLogging(boolean enable, String tag) {
		this.mDebugLog = enable;
		this.mDebugTag = tag;
	}

	/**
	 * Returns -1 when the client is not ready or no details exist for sku, otherwise the launch
	 * response code. Because the details map is installed only on a complete response, one
	 * unpublished sku blocks purchases of every sku.
	 */
	public int launchBillingFlow(String sku) {
		SkuDetails skuDetails = null;
		int responseCode;
		if (!this.mBillingClient.isReady()) {
			this.logError("launchBillingFlow: BillingClient is not ready");
			responseCode = -1;
		} else {
			if (this.mSkusWithSkuDetails != null) {
				skuDetails = this.mSkusWithSkuDetails.get(sku);
			}

			if (skuDetails == null) {
				this.logError("launchBillingFlow: Could not find SkuDetails to make purchase with sku " + sku);
				responseCode = -1;
			} else {
				BillingFlowParams billingParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
				BillingResult result = this.mBillingClient.launchBillingFlow(this.mActivity, billingParams);
				responseCode = result.getResponseCode();
				this.logDebug("launchBillingFlow: BillingResponse " + responseCode + " " + result.getDebugMessage());
			}
		}

		return responseCode;
	}

	/**
	 * False before initialize, before setup completes and after onDestroy has closed the client.
	 */
	public boolean StoreIsAvailable() {
		return this.mBillingClient != null && this.mBillingClient.isReady();
	}

	/**
	 * Reports each restorable sku through Utils.OnEndPurchase; the set is not cleared, so a second
	 * call reports the same skus again.
	 */
	public void StoreRestorePurchases() {
		Iterator iterator = this.mRestorables.iterator();

		while (iterator.hasNext()) {
			String sku = (String) iterator.next();
			this.logDebug(("StoreRestorePurchases restored " + sku));

			Utils.OnEndPurchase(sku);
		}

	}

	/**
	 * Consumes every purchase found at setup, consumable or not, with results arriving in
	 * onConsumeResponse; does nothing before setup loaded purchases.
	 */
	public void ConsumeAll() {
		if (this.mPurchases != null) {
			this.logDebug(("ConsumeAll " + this.mPurchases.size() + " purchases"));
			Iterator iterator = this.mPurchases.iterator();

			while (iterator.hasNext()) {
				Purchase purchase = (Purchase) iterator.next();
				this.consumePurchase(purchase.getPurchaseToken());
			}
		}

	}

	/**
	 * Acts only on purchases in state 1 that are not yet acknowledged; the response is only
	 * logged, so nothing here retries a failed acknowledgement.
	 */
	public void acknowledgePurchase(Purchase purchase) {
		if (purchase.getPurchaseState() == 1) {
			if (!purchase.isAcknowledged()) {
				AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
				this.mBillingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
					@Override
					public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
						int responseCode = billingResult.getResponseCode();
						String debugMessage = billingResult.getDebugMessage();
						logDebug("acknowledgePurchase: response " + responseCode + " " + debugMessage);
					}
				});
			}

		}
	}

	/**
	 * The outcome is delivered to onConsumeResponse on this object.
	 */
	public void consumePurchase(String purchaseToken) {
		if (!this.mBillingClient.isReady()) {
			this.logError("consumePurchase: BillingClient is not ready");
		} else {
			ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
			this.mBillingClient.consumeAsync(consumeParams, this);
		}

	}

	/**
	 * Only logs whether consumption succeeded; nothing is retried.
	 */
	@Override
	public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
		int responseCode = billingResult.getResponseCode();
		if (responseCode == 0) {
			this.logInfo("onConsumeResponse: consume purchase success");
		} else {
			this.logWarn("onConsumeResponse: consume purchase failed with response: " + responseCode);
		}

	}

	/**
	 * Handles results of launched purchases: on code 0 each purchase in state 1 is verified,
	 * reported, then consumed or acknowledged; other codes are only logged or ignored.
	 */
	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		if (billingResult == null) {
			this.logWtf("onPurchasesUpdated: null BillingResult");
		} else {
			int responseCode = billingResult.getResponseCode();
			this.logDebug("onPurchasesUpdated: response " + responseCode + " " + billingResult.getDebugMessage());
			Iterator iterator;
			Purchase purchase;
			switch (responseCode) {
				case 0:
					if (purchases == null) {
						this.logDebug("onPurchasesUpdated: null purchase list");
						return;
					}

					iterator = purchases.iterator();

					while (iterator.hasNext()) {
						purchase = (Purchase) iterator.next();
						// Purchases in any other state are skipped without being reported.
						if (purchase.getPurchaseState() == 1) {
							boolean verificationResult = Security.verifyPurchase(this.mSignatureBase64, purchase.getOriginalJson(), purchase.getSignature());
							if (!verificationResult) {
								this.logError("Purchase signature verification FAILED for sku " + purchase.getSku());
								// Returning here also skips every later purchase in the same list.
								return;
							}
							String sku = purchase.getSku();
							// The sku is reported before the consume or acknowledge request is
							// sent, and the outcome of that request does not undo it.
							Utils.OnEndPurchase(sku);

							if (this.mConsumables.contains(purchase.getSku())) {
								this.consumePurchase(purchase.getPurchaseToken());
							} else {
								this.acknowledgePurchase(purchase);
							}
						}
					}

					return;
				case 1:
					this.logInfo("onPurchasesUpdated: User canceled the purchase");
					return;
				case 2:
				// Codes 2, 3, 4, 6 and any unlisted code get no handling beyond the debug line
				// above.
				case 3:
				case 4:
				case 6:
				default:
					return;
				case 5:
					this.logError("onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys.");
					return;
				// An already owned item is only logged, not reported through Utils.OnEndPurchase.
				case 7:
					this.logInfo("onPurchasesUpdated: The user already owns this item");
			}
		}

	}

	/**
	 * Replaces the details map only when code 0 brings a list whose distinct skus match mSkuList
	 * in number; errors, code 1 and unknown codes are logged at different levels and leave the
	 * previous map in place.
	 */
	@Override
	public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
		if (billingResult == null) {
			this.logWtf("onSkuDetailsResponse: null BillingResult");
		} else {
			int responseCode = billingResult.getResponseCode();
			String debugMessage = billingResult.getDebugMessage();

			int expectedSkuDetailsCount;
			switch (responseCode) {
				case -1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
					this.logError("onSkuDetailsResponse: response " + responseCode + " " + debugMessage);
					break;
				case 0:
					this.logInfo("onSkuDetailsResponse: response " + responseCode + " " + debugMessage);
					// The expected count is the configured list size, duplicates included.
					expectedSkuDetailsCount = this.mSkuList.size();
					if (skuDetailsList == null) {
						this.logError("onSkuDetailsResponse: Expected " + expectedSkuDetailsCount + ", Found null SkuDetails. Check to see if the SKUs you requested are correctly published in the Google Play Console.");
					} else {
						// Example: mSkuList holds three skus and details come back for two, so the
						// map has size 2, the counts differ and the earlier map, or null, stays.
						HashMap tmpSkusWithSkuDetails = new HashMap();
						Iterator iterator = skuDetailsList.iterator();

						while (iterator.hasNext()) {
							SkuDetails details = (SkuDetails) iterator.next();
							tmpSkusWithSkuDetails.put(details.getSku(), details);
						}

						int foundSkuDetailsCount = tmpSkusWithSkuDetails.size();
						if (foundSkuDetailsCount == expectedSkuDetailsCount) {
							// Replaced whole rather than merged, so a later complete response
							// discards the earlier map.
							this.mSkusWithSkuDetails = tmpSkusWithSkuDetails;
							this.logInfo("onSkuDetailsResponse: Found " + foundSkuDetailsCount + " skuDetails");
						} else {
							this.logError("onSkuDetailsResponse: Expected " + expectedSkuDetailsCount + ", Found " + foundSkuDetailsCount + " SkuDetails. Check to see if the SKUs you requested are correctly published in the Google Play Console.");
						}
					}
					break;
				case 1:
					this.logInfo("onSkuDetailsResponse: response " + responseCode + " " + debugMessage);
					break;
				default:
					this.logWtf("onSkuDetailsResponse: response " + responseCode + " " + debugMessage);
			}
		}

	}

	/**
	 * Debug output is dropped unless enableDebugLogging turned it on; the other levels always log,
	 * with a level prefix, under mDebugTag.
	 */
	void logDebug(String msg) {
		if (this.mDebugLog) {
			Log.d(this.mDebugTag, msg);
		}

	}

	void logError(String msg) {
		Log.e(this.mDebugTag, "In-app billing error: " + msg);
	}

	void logInfo(String msg) {
		Log.i(this.mDebugTag, "In-app billing info: " + msg);
	}

	void logWarn(String msg) {
		Log.w(this.mDebugTag, "In-app billing warning: " + msg);
	}

	void logWtf(String msg) {
		Log.wtf(this.mDebugTag, "In-app billing wtf: " + msg);
	}
}
