package com.zensatro.stylusmobile.langpack;

import android.content.Context;

// SKELETON (to be replaced)
public class LangPackChecker {
  public boolean updateRequired, noSpace, langPackMissing;
  public String localeToManage, previousLocale;
  public LangPackChecker(Context context) { }
  public void check() { }
}
