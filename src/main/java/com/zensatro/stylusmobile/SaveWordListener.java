/*
 * Saves the dialog's text through UserDictionaryActivity.saveWord.
 */
package com.zensatro.stylusmobile;

import android.content.DialogInterface;
import android.widget.EditText;

final class SaveWordListener
    implements android.content.DialogInterface.OnClickListener
{

    /**
     * Neither reference is checked here, so a null editText fails only when clicked.
     */
    SaveWordListener(UserDictionaryActivity activity, EditText editText)
    {
        this.activity = activity;
        this.editText = editText;
    }

	/**
	 * The field is read when the button is pressed, not when the listener is built, so text typed
	 * after the dialog opened is saved. Which button fired is ignored.
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		UserDictionaryActivity.saveWord(activity, editText.getText().toString());
	}

    private UserDictionaryActivity activity;
    private EditText editText;
}
