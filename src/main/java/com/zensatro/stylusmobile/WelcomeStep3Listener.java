package com.zensatro.stylusmobile;

// SKELETON (to be replaced)
final class WelcomeStep3Listener implements android.view.View.OnClickListener {
    WelcomeStep3Listener(StylusMainActivity activity) { }
    public final void onClick(android.view.View view) { }
}
