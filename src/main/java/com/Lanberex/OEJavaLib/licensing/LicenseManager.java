/*
 * Keeps the licensing checker's latest answer in a volatile field, so getState returns at once and
 * sees a value the callback wrote on another thread. The constructor starts the first check, and
 * resume starts another only after a refusal. Each check sets LICENSE_CHECKING before asking, so
 * callers see that value until the callback answers. LICENSE_MODULE_MISSING is never set here.
 */
package com.Lanberex.OEJavaLib.licensing;

import com.Lanberex.OEJavaLib.OEJavaEngine;
import com.android.vending.licensing.LicenseChecker;

/**
 * Checks the licence with the licensing service. The state reads LICENSE_CHECKING until the
 * service answers.
 */
public class LicenseManager {
    private final LicenseChecker checker;
    private volatile LicenseState state = LicenseState.LICENSE_CHECKING;

    public LicenseManager() {
        checker = new LicenseChecker(OEJavaEngine.context);
        check();
    }

    public LicenseState getState() {
        return state;
    }

    /**
     * Checks again when the last answer was not a licence.
     */
    public void resume() {
        if (state == LicenseState.LICENSE_NOT_LICENSED) {
            check();
        }
    }

    public void release() {
        checker.destroy();
    }

    private void check() {
        state = LicenseState.LICENSE_CHECKING;
        checker.checkAccess(new LicenseChecker.Callback() {
            @Override
            public void onResult(boolean licensed) {
                state = licensed ? LicenseState.LICENSE_LICENSED : LicenseState.LICENSE_NOT_LICENSED;
            }
        });
    }
}
