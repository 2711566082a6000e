package com.zensatro.stylusmobile.ui;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.zensatro.stylusmobile_mot.R;

/**
 * Language list: when the user picks a new language, the one it replaces is stored as the next
 * (alternate) language.
 */
public class LangListPreference extends ListPreference {

  public LangListPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onDialogClosed(boolean positiveResult) {
    final String previous = getValue();
    super.onDialogClosed(positiveResult);
    if (previous != null && !previous.equals(getValue())) {
      getSharedPreferences().edit().putString(getContext().getString(R.string.pref_next_charset_key), previous).commit();
    }
  }
}
