package com.zensatro.stylusmobile;

// SKELETON (to be replaced)
final class WelcomeStep4SkipListener implements android.view.View.OnClickListener {
    WelcomeStep4SkipListener(StylusMainActivity activity) { }
    public final void onClick(android.view.View view) { }
}
