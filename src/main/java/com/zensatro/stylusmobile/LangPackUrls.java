package com.zensatro.stylusmobile;

import android.os.Build;

/**
 * Where to get more language packs, and the licence check of this build.
 */
public final class LangPackUrls {
  /** Market search listing the data packages. */
  public static String market = "market://search?q=com.zensatro.stylusmobile_mot.data";

  /** True only on the hardware maker this build is licensed for. */
  public static boolean isCompliant() {
    return "motorola".equalsIgnoreCase(Build.MANUFACTURER);
  }
}
