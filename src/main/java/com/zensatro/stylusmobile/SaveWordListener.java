package com.zensatro.stylusmobile;

// SKELETON (to be replaced)
final class SaveWordListener implements android.content.DialogInterface.OnClickListener {
    SaveWordListener(UserDictionaryActivity activity, android.widget.EditText editText) { }
    public final void onClick(android.content.DialogInterface dialog, int which) { }
}
