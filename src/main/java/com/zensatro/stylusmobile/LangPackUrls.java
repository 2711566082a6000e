package com.zensatro.stylusmobile;

// SKELETON (to be replaced)
public final class LangPackUrls {
  public static String market = null;
  public static boolean isCompliant() { return false; }
}
