/*
 * Finishes the activity when the EULA dialog's decline button is pressed, so the app closes.
 */
package com.Lanberex.OEJavaLib;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener
{
  private final Activity activity;

  FinishOnClickListener(Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.finish();
  }
}
