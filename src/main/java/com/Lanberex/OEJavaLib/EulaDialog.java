/*
 * Gates an activity behind a license agreement kept in the private "eula" preferences. If the
 * agreement is not yet accepted, it builds an AlertDialog whose message is the text of the
 * EULA.txt asset. Accept stores the flag through EulaAcceptListener; Decline and cancelling both
 * finish the activity. The dialog is non-blocking, so the caller gets false at once and learns the
 * outcome only through those listeners.
 */
package com.Lanberex.OEJavaLib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;

final class EulaDialog
{
	/**
	 * Swallows close failures so that the finally block in readEulaText cannot replace the text it
	 * has already read.
	 */
	private static void closeQuietly(Closeable closeable)
	{
		if (closeable != null)
		{
			try
			{
				closeable.close();
			}
			catch (IOException ex)
			{
				
			}
		}
	}
	
	/**
	 * Returns true only when the flag is already stored; on a first run it shows the dialog and
	 * returns false.
	 */
	static boolean checkEulaAccepted(Activity activity)
	{
		SharedPreferences preferences = activity.getSharedPreferences("eula", Context.MODE_PRIVATE);
		
		if (!preferences.getBoolean("eula.accepted", false))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(EulaResourceIds.titleTextId);
			builder.setCancelable(true);
			builder.setPositiveButton(EulaResourceIds.positiveButtonTextId, new EulaAcceptListener(preferences, activity));
			builder.setNegativeButton(EulaResourceIds.negativeButtonTextId, new FinishOnClickListener(activity));
			builder.setOnCancelListener(new FinishOnCancelListener(activity));
			builder.setMessage(EulaDialog.readEulaText(activity));
			builder.create().show();
			// show does not wait for a choice, so false here means "undecided", not "declined".
			return false;
		}

		return true;
	}
	
	/**
	 * readLine strips line endings, so each line is re-terminated with '\n'; "a\r\nb" becomes
	 * "a\nb\n". On an IOException, such as a missing asset, it returns an empty string, so the
	 * dialog shows with no text.
	 */
	private static CharSequence readEulaText(Activity activity)
	{
		BufferedReader reader = null;
		try
		{
			AssetManager assetManager = activity.getAssets();
			reader = new BufferedReader(new InputStreamReader(assetManager.open("EULA.txt")));
			
			StringBuilder eulaBuilder = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null)
			{
				eulaBuilder.append(line).append('\n');
			}
			
			return eulaBuilder;
		}
		catch (IOException ex)
		{
			return "";
		}
		finally
		{
			closeQuietly(reader);
		}
	}
}
