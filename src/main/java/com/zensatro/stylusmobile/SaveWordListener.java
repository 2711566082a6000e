/*
 * Saves the dialog's text through UserDictionaryActivity.saveWord.
 */
package com.zensatro.stylusmobile;

import android.content.DialogInterface;
import android.widget.EditText;

final class SaveWordListener
    implements android.content.DialogInterface.OnClickListener
{

    SaveWordListener(UserDictionaryActivity userdictionaryactivity, EditText edittext)
    {
        activity = userdictionaryactivity;
        editText = edittext;
    }

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		UserDictionaryActivity.saveWord(activity, editText.getText().toString());
	}

    private UserDictionaryActivity activity;
    private EditText editText;
}
