/*
 * Opens the system's input method settings for result code 1 from the activity given at construction.
 */
package com.zensatro.stylusmobile;

import android.content.Intent;
import android.view.View;

final class WelcomeStep2Listener
    implements android.view.View.OnClickListener
{

    WelcomeStep2Listener(StylusMainActivity activity)
    {
        this.activity = activity;
    }

	public final void onClick(View view)
	{
		activity.startActivityForResult(new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS), 1);
	}

    private StylusMainActivity activity;
}
