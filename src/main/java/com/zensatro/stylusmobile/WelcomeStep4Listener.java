/*
 * Opens the preferences, then the tutorial (WebRendererActivity's default page) over them, from the
 * activity given at construction.
 */
package com.zensatro.stylusmobile;

import android.content.Intent;
import android.view.View;

final class WelcomeStep4Listener
    implements android.view.View.OnClickListener
{

    WelcomeStep4Listener(StylusMainActivity activity)
    {
        this.activity = activity;
    }

	public final void onClick(View view)
	{
		activity.launchPreferences();
		activity.startActivity(new Intent(activity, WebRendererActivity.class));
	}

    private StylusMainActivity activity;
}
