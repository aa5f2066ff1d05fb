/*
 * Stores EULA acceptance when the dialog's accept button is pressed, so later checks skip the
 * dialog.
 */
package com.Lanberex.OEJavaLib;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class EulaAcceptListener implements DialogInterface.OnClickListener 
{
	private final SharedPreferences preferences;
	private final Activity activity;
	
	EulaAcceptListener(SharedPreferences preferences, Activity activity)
	{
		this.preferences = preferences;
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// commit writes synchronously, so the flag is on disk before the dialog closes;
		// EulaDialog.checkEulaAccepted reads this same key from the "eula" preferences.
		this.preferences.edit().putBoolean("eula.accepted", true).commit();
	}
}
