/*
 * Finishes the activity when the EULA dialog is cancelled, for example with the Back key.
 */
package com.Lanberex.OEJavaLib;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener
{
	private final Activity activity;

	FinishOnCancelListener(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		this.activity.finish();
	}
}
