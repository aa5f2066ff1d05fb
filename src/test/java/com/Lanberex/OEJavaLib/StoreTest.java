/*
 * Checks purchases, purchase errors and licensing from native code's side. Purchases come back
 * cancelled unless markBought was called, and the licence check is refused. Restarts come from
 * calling onTerminate and then onCreate on the application.
 */
package com.Lanberex.OEJavaLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.Lanberex.OEJavaLib.InAppPurchase.PurchaseState;
import com.Lanberex.OEJavaLib.licensing.LicenseState;
import com.android.vending.billing.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * Ordinals are read from the enum, so the expected numbers follow it if it changes.
     */
    private static final int PURCHASED = PurchaseState.PURCHASED.ordinal();
    private static final int CANCELED = PurchaseState.CANCELED.ordinal();

    @After
    public void clearLog() {
        NativeLog.clear();
    }

    @Test
    public void purchaseIsCancelledUnlessBoughtAndResumeRestoresIt() throws Exception {
        ActivityController<OEJavaActivity> controller = Robolectric.buildActivity(OEJavaActivity.class).setup();
        assertEquals(true, NativeLog.call("IAPIsStoreAvailable"));
        NativeLog.call("IAPActivatePurchase", "coins");
        // coins was never bought, so the purchase comes back user-cancelled, is reported as
        // CANCELED and reads back the same.
        assertTrue(NativeLog.waitFor("JNIActivityIAPProductChangedState coins " + CANCELED));
        assertEquals(CANCELED, NativeLog.call("IAPGetProductPurchaseState", "coins"));

        BillingClient.markBought("gems");
        NativeLog.call("IAPActivatePurchase", "gems");
        assertTrue(NativeLog.waitFor("JNIActivityIAPProductChangedState gems " + PURCHASED));
        assertEquals(PURCHASED, NativeLog.call("IAPGetProductPurchaseState", "gems"));

        // a new start knows no product until the activity resumes
        RuntimeEnvironment.getApplication().onTerminate();
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(CANCELED, NativeLog.call("IAPGetProductPurchaseState", "gems"));
        // Cleared so that the gems line logged earlier cannot satisfy the next wait.
        NativeLog.clear();
        // Pause then resume reaches the manager's resume, which finds gems owned and reports it
        // again.
        controller.pause().resume();
        assertTrue(NativeLog.waitFor("JNIActivityIAPProductChangedState gems " + PURCHASED));
        assertEquals(PURCHASED, NativeLog.call("IAPGetProductPurchaseState", "gems"));
    }

    @Test
    public void refusedPurchaseReachesNativeAsError() throws Exception {
        Robolectric.buildActivity(OEJavaActivity.class).setup();
        NativeLog.call("IAPActivatePurchase", "");
        // The empty id is refused with RESULT_DEVELOPER_ERROR and otherError 0; the empty id
        // leaves two spaces after the event name.
        assertTrue(NativeLog.waitFor("JNIActivityIAPError  " + BillingClient.RESULT_DEVELOPER_ERROR + " 0"));
    }

    @Test
    public void licenceIsRefusedAndStaysRefusedAfterResume() throws Exception {
        ActivityController<OEJavaActivity> controller = Robolectric.buildActivity(OEJavaActivity.class).setup();
        // The licence answer arrives only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LicenseState.LICENSE_NOT_LICENSED.ordinal(), NativeLog.call("LicensingGetState"));

        controller.pause().resume();
        // resume sees a refusal, so it sets LICENSE_CHECKING and asks again; the answer arrives at
        // the next idle.
        assertEquals(LicenseState.LICENSE_CHECKING.ordinal(), NativeLog.call("LicensingGetState"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LicenseState.LICENSE_NOT_LICENSED.ordinal(), NativeLog.call("LicensingGetState"));
    }

    @Test
    public void withoutPermissionsLicensingIsMissingAndStoreUnavailable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager manager = app.getPackageManager();
        PackageInfo info = manager.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // The requested permissions shrink to WAKE_LOCK and INTERNET. After the restart, licensing
        // reads MODULE_MISSING, the store reads unavailable, and an unknown product still reads
        // CANCELED.
        info.requestedPermissions = new String[] {Manifest.permission.WAKE_LOCK, Manifest.permission.INTERNET};
        shadowOf(manager).installPackage(info);

        app.onTerminate();
        app.onCreate();
        assertEquals(LicenseState.LICENSE_MODULE_MISSING.ordinal(), NativeLog.call("LicensingGetState"));
        assertEquals(false, NativeLog.call("IAPIsStoreAvailable"));
        assertEquals(CANCELED, NativeLog.call("IAPGetProductPurchaseState", "coins"));
    }
}
