package com.zensatro.stylusmobile.ui;

import android.content.Context;
import android.util.AttributeSet;

// SKELETON (to be replaced)
public class LangListPreference extends android.preference.ListPreference {
  public LangListPreference(Context context, AttributeSet attrs) { super(context, attrs); }
}
