package com.zensatro.stylusmobile.ui;

import android.content.Context;

// SKELETON (to be replaced)
public class WelcomeScreen extends android.widget.TextView {
  public WelcomeScreen(Context context) { super(context); }
  public void setDismissListener(Dismissable listener) { }
}
