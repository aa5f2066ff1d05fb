/*
 * Ordinals run 0 to 3 as listed; LicenseManager itself sets only the first three.
 */
package com.Lanberex.OEJavaLib.licensing;

/**
 * The licence state. Native code receives ordinal(), so new values must be added at the end.
 */
public enum LicenseState {
    LICENSE_CHECKING, // the licensing service has not answered yet
    LICENSE_LICENSED, // the service answered that the user holds a licence
    LICENSE_NOT_LICENSED, // the service answered that the user holds no licence
    LICENSE_MODULE_MISSING // the game requests no CHECK_LICENSE permission
}
