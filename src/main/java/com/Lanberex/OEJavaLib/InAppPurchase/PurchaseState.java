/*
 * With two values, native code reads 0 as bought and 1 as not bought.
 */
package com.Lanberex.OEJavaLib.InAppPurchase;

/**
 * A product's purchase state. Native code receives ordinal(), so new values must be added at the
 * end.
 */
public enum PurchaseState {
    PURCHASED, // the product is bought
    CANCELED // the product is not bought: the purchase was cancelled, or never made
}
