package com.zensatro.stylusmobile;

// SKELETON (to be replaced)
final class WelcomeStep4Listener implements android.view.View.OnClickListener {
    WelcomeStep4Listener(StylusMainActivity activity) { }
    public final void onClick(android.view.View view) { }
}
