package com.zensatro.stylusmobile;

// SKELETON (to be replaced)
final class CancelListener implements android.content.DialogInterface.OnClickListener {
    CancelListener(UserDictionaryActivity activity) { }
    public final void onClick(android.content.DialogInterface dialog, int which) { }
}
