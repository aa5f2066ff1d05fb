/*
 * Turns each billing result into one of three outcomes: a stored PURCHASED state reported to
 * native code, a stored CANCELED state reported the same way, or an error report that leaves the
 * stored state alone. States are kept in a map keyed by product id, and each new manager starts
 * with it empty. After a restart nothing is known until resume asks the service for owned
 * products. Store availability is a static flag: the latest constructor sets it and release clears
 * it.
 */
package com.Lanberex.OEJavaLib.InAppPurchase;

import android.content.Context;

import com.Lanberex.OEJavaLib.OEJavaEngine;
import com.android.vending.billing.BillingClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Buys products through the billing service. Each product's new state, and each request the
 * service refuses, reaches native code through OEJavaEngine.activity.
 */
public class InAppPurchaseManager {
    private static boolean storeAvailable = false;
    private final BillingClient billing;
    /**
     * ConcurrentHashMap refuses null keys, so a null product id makes getPurchaseState throw
     * NullPointerException instead of reading CANCELED.
     */
    private final Map<String, PurchaseState> states = new ConcurrentHashMap<String, PurchaseState>();

    public InAppPurchaseManager(Context context) {
        billing = new BillingClient(context);
        storeAvailable = billing.connect();
    }

    public static boolean isStoreAvailable() {
        return storeAvailable;
    }

    public void activate(String productId) {
        int result = billing.purchase(productId);
        if (result == BillingClient.RESULT_OK) {
            setState(productId, PurchaseState.PURCHASED);
        } else if (result == BillingClient.RESULT_USER_CANCELED) {
            setState(productId, PurchaseState.CANCELED);
        } else if (OEJavaEngine.activity != null) {
            OEJavaEngine.activity.iapError(productId, result, 0);
        }
    }

    /**
     * A product never seen reads CANCELED, as OEJavaEngine's fallback does.
     */
    public int getPurchaseState(String productId) {
        PurchaseState state = states.get(productId);
        // Native code gets 0 for PURCHASED and 1 for CANCELED.
        return (state != null ? state : PurchaseState.CANCELED).ordinal();
    }

    /**
     * Asks the service which products are owned, and passes on each one not yet known as bought.
     */
    public void resume() {
        for (String productId : billing.queryOwned()) {
            // Skipping known purchases avoids a repeat notification; resume never sets any product
            // back to CANCELED.
            if (states.get(productId) != PurchaseState.PURCHASED) {
                setState(productId, PurchaseState.PURCHASED);
            }
        }
    }

    public void release() {
        billing.disconnect();
        storeAvailable = false;
    }

    private void setState(String productId, PurchaseState state) {
        states.put(productId, state);
        if (OEJavaEngine.activity != null) {
            OEJavaEngine.activity.iapProductChanged(productId, state.ordinal());
        }
    }
}
