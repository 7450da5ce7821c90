package com.quabenex.billing;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;

import com.quabenex.R;
import com.quabenex.entity.Receipt;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.Utilities;

import java.util.List;

/**
 * Wraps the In-app billing helper for an activity and forwards purchase
 * results to the given listeners.
 */
public class BTInAppHelper {

	private Activity mActivity;

	private BTInAppHelperListener mMainListener;
	private BTInAppHelperBuyListener mBuyListener;


	// The helper object
	private IabHelper mHelper;
	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
	
	protected static final String TAG = "BTInAppHelper";

	/** Product id of the purchase in progress, reported in the receipt */
	private String mCurrentProductId;

	public BTInAppHelper(final Activity activity,
			BTInAppHelperListener mainListener) {
		mActivity = activity;

		mMainListener = mainListener;

		// Shared by item and subscription flows; it reports to whichever buy listener was set by
		// the last buy call.
		mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
			@Override
			public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
				String toast;
				if (result.isFailure()) {
					toast = "Error purchasing: " + result;
					BTLiveLog.debug(TAG, toast);
					// The message is the IabResult text, including the response description.
					mBuyListener.onBuyProductError(result.getMessage());
				} else {
					toast = "compra feita: " + purchase.getSku();
					BTLiveLog.debug(TAG, toast);

					// Receipt fields come from the completed purchase, the product id recorded
					// when the flow started and the coupon stored for this activity.
					Receipt r = new Receipt();
					r.productId = mCurrentProductId;
					r.productStoreCode = purchase.getSku();
					r.receiptPurchaseToken = purchase.getToken();
					r.couponId = Utilities.CouponUtils.getCoupon(mActivity).id.intValue();

					mBuyListener.onBuyProductSuccess(r);
				}

			}
		};

		mHelper = new IabHelper(mActivity, "YOUR_BASE64_PUBLIC_KEY");

		Resources res = mActivity.getResources();
		mHelper.enableDebugLogging(res.getInteger(R.integer.log_level) != res.getInteger(R.integer.NONE));

		// Setup is asynchronous; the main listener hears nothing until this callback runs.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					BTLiveLog.debug(TAG, "Problem setting up In-app Billing: "
								+ result);
					// On failure the offline callback fires first, and onFinishedLoading still
					// follows, so listeners get both.
					mMainListener.onFinishedButOffline();
				}
				mMainListener.onFinishedLoading();
			}
		});
	}

	/**
	 * Releases the billing helper if the object is collected without an explicit release.
	 */
	@Override
	public void finalize() throws Throwable {
		super.finalize();
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
	}

	public void queryInventory(IabHelper.QueryInventoryFinishedListener listener) {
		mHelper.queryInventoryAsync(listener);
	}

	/**
	 * purchase an in-app item
	 *
	 * @param googlecode Google product code
	 * @throws IllegalStateException
	 */
	private void purchaseItem(String googlecode) throws IllegalStateException {
		// Request code 10001 marks item purchases; handleActivityResult routes results back
		// through this helper.
		mHelper.launchPurchaseFlow(mActivity, googlecode, 10001,
				mPurchaseFinishedListener, "YOUR_DEVELOPER_PAYLOAD");
	}

	/**
	 * purchase a subscription
	 *
	 * @param googlecode Google product code
	 * @throws IllegalStateException
	 */
	private void purchaseSubscription(String googlecode) throws IllegalStateException {
		// Request code 10002 marks subscription purchases.
		mHelper.launchSubscriptionPurchaseFlow(mActivity, googlecode, 10002,
				mPurchaseFinishedListener, "YOUR_DEVELOPER_PAYLOAD");
	}

	/**
	 * Passes results from `onActivityResult` on to the In-App Helper
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @return whether Google Play InAppBilling should handle this
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return mHelper.handleActivityResult(requestCode, resultCode, data);
	}

	/**
	 *
	 * wrapper for purchaseSubscription
	 *
	 * @param  productId
	 * @param  storecode
	 * @param  listener the listener to be notified
	 */
	public void buySubscription(String productId, String storecode, BTInAppHelperBuyListener listener){
		try {
			// The listener is set before launching so the purchase callback has a target.
			mBuyListener = listener;
			purchaseSubscription(storecode);
			// The product id is recorded only when the launch does not throw.
			mCurrentProductId = productId;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			listener.onBuyProductError(BTInAppHelperBuyListener.ERROR_PREVIOUS_PURCHASE_NOT_ENDED);
		}
	}

	/**
	 *
	 * wrapper for purchaseItem
	 *
	 * @param  productId
	 * @param  storecode
	 * @param  listener the listener to be notified
	 */
	public void buyProduct(String productId, String storecode, BTInAppHelperBuyListener listener) {
		try {
			mBuyListener = listener;
			purchaseItem(storecode);
			mCurrentProductId = productId;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			listener.onBuyProductError(BTInAppHelperBuyListener.ERROR_PREVIOUS_PURCHASE_NOT_ENDED);
		}
	}

	public void getProductInformationAsync(List<String> storecode,
			IabHelper.QueryInventoryFinishedListener qinvl) {
		mHelper.queryInventoryAsync(true, storecode, qinvl);
	}

	/**
	 * Blocking query that includes item details; returns null when the query throws.
	 */
	public Inventory getProductInformation(List<String> storecode) {
		Inventory inv = null;
		try {
			inv = mHelper.queryInventory(true, storecode);
		} catch (Exception e) {
			BTLiveLog.error("Error querying inventory.", e);
		}

		return inv;
	}

}
