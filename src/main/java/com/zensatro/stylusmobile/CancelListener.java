/*
 * Closes the word dialog (id 0) of the activity given at construction without saving.
 */
package com.zensatro.stylusmobile;

import android.content.DialogInterface;

final class CancelListener
    implements android.content.DialogInterface.OnClickListener
{

    CancelListener(UserDictionaryActivity activity)
    {
        this.activity = activity;
    }

	public final void onClick(DialogInterface dialog, int which)
	{
		activity.dismissDialog(0);
	}

    private UserDictionaryActivity activity;
}
