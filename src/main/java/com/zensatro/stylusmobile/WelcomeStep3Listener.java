/*
 * Shows the system's input method picker from the activity given at construction.
 */
package com.zensatro.stylusmobile;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class WelcomeStep3Listener
    implements android.view.View.OnClickListener
{

    WelcomeStep3Listener(StylusMainActivity activity)
    {
        this.activity = activity;
    }

	public final void onClick(View view)
	{
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
	}

    private StylusMainActivity activity;
}
