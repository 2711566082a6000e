/*
 * Skips the tutorial: forwards a click to StylusMainActivity.launchPreferences with the activity
 * given at construction.
 */
package com.zensatro.stylusmobile;

import android.view.View;

final class WelcomeStep4SkipListener
    implements android.view.View.OnClickListener
{

    WelcomeStep4SkipListener(StylusMainActivity activity)
    {
        this.activity = activity;
    }

	public final void onClick(View view)
	{
		activity.launchPreferences();
	}

    private StylusMainActivity activity;
}
