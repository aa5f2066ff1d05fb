/*
 * Refusals are posted to the main looper, so destroy can cancel any not yet delivered.
 */
package com.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Play's licence-check client, which can't be had here. It always refuses:
 * every check answers, later on the main thread, that the application is not licensed.
 */
public final class LicenseChecker {
    public interface Callback {
        void onResult(boolean licensed);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public LicenseChecker(Context context) {
    }

    public void checkAccess(final Callback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(false);
            }
        });
    }

    /**
     * Drops the answers still to come.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
