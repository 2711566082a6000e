/*
 * Forwards a click to StylusMainActivity.showStep2 with the activity given at construction.
 */
package com.zensatro.stylusmobile;

import android.view.View;

final class WelcomeStep1Listener
    implements android.view.View.OnClickListener
{

    WelcomeStep1Listener(StylusMainActivity activity)
    {
        this.activity = activity;
    }

	public final void onClick(View view)
	{
		activity.showStep2();
	}

    private StylusMainActivity activity;
}
