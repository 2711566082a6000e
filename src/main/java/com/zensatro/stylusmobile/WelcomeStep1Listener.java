/*
 * Forwards a click to StylusMainActivity.launchPreferences with the activity given at
 * construction.
 */
package com.zensatro.stylusmobile;

import android.view.View;

final class WelcomeStep1Listener
    implements android.view.View.OnClickListener
{

    WelcomeStep1Listener(StylusMainActivity stylusmainactivity)
    {
        activity = stylusmainactivity;
    }

	public final void onClick(View view)
	{
		StylusMainActivity.launchPreferences(activity);
	}

    private StylusMainActivity activity;
}
