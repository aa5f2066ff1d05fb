package com.android.vending.billing;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Google Play billing client, which can't be had here. It answers unpaid: a
 * purchase comes back cancelled by the user and no product is owned, unless a test's own call to
 * markBought has bought that product. An empty product id is refused with RESULT_DEVELOPER_ERROR.
 */
public final class BillingClient {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_DEVELOPER_ERROR = 5;

    private static final Set<String> bought = new HashSet<String>();

    public BillingClient(Context context) {
    }

    /**
     * Connects to the billing service, and answers whether the store is available.
     */
    public boolean connect() {
        // Always true here, unlike a real billing connection, which fails when the store cannot be
        // reached.
        return true;
    }

    public void disconnect() {
    }

    public int purchase(String productId) {
        if (productId == null || productId.isEmpty()) {
            return RESULT_DEVELOPER_ERROR;
        }
        synchronized (bought) {
            return bought.contains(productId) ? RESULT_OK : RESULT_USER_CANCELED;
        }
    }

    public List<String> queryOwned() {
        synchronized (bought) {
            return new ArrayList<String>(bought);
        }
    }

    /**
     * For tests only: the user has paid for productId.
     */
    public static void markBought(String productId) {
        synchronized (bought) {
            bought.add(productId);
        }
    }
}
