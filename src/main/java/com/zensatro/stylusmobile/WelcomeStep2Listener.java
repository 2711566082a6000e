package com.zensatro.stylusmobile;

// SKELETON (to be replaced)
final class WelcomeStep2Listener implements android.view.View.OnClickListener {
    WelcomeStep2Listener(StylusMainActivity activity) { }
    public final void onClick(android.view.View view) { }
}
