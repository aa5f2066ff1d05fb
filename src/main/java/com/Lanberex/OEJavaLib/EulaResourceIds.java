package com.Lanberex.OEJavaLib;

/**
 * String resource ids for the EULA dialog's title and two buttons.
 */
public final class EulaResourceIds
{
	public static final int positiveButtonTextId;

	public static final int negativeButtonTextId;

	public static final int titleTextId;

	static
	{
		positiveButtonTextId = R.string.oe_eula_accept;
		negativeButtonTextId = R.string.oe_eula_decline;
		titleTextId = R.string.oe_eula_title;
	}
}
