/*
 * String resource ids for the EULA dialog's title and its accept and decline buttons.
 */
package com.Lanberex.OEJavaLib;

public final class EulaResourceIds
{
	public static final int positiveButtonTextId = R.string.oe_eula_accept;

	public static final int negativeButtonTextId = R.string.oe_eula_decline;

	public static final int titleTextId = R.string.oe_eula_title;
}
