/*
 * Declares an empty final class with no fields or methods.
 */
package com.Lanberex.OEJavaLib;

public final class PlaceholderHolder {
}
