/*
 * Closes the word dialog (id 0) of the activity given at construction without saving.
 */
package com.zensatro.stylusmobile;

import android.content.DialogInterface;

final class CancelListener
    implements android.content.DialogInterface.OnClickListener
{

    CancelListener(UserDictionaryActivity userdictionaryactivity)
    {
        activity = userdictionaryactivity;
    }

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		activity.dismissDialog(0);
	}

    private UserDictionaryActivity activity;
}
