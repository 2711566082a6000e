/*
 * Works out whether the installed language packs match the available ones. check gathers en_US
 * plus the locale of each installed data package, compares that list with locals.txt, sums the
 * bytes of the pack to install, and sets the public flags and locales. The fields hold only the
 * last check's result, so callers run check before reading them, as Updater.start does. readPack
 * is shared with Updater, which copies exactly the files it returns.
 */
package com.zensatro.stylusmobile.langpack;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.StatFs;

import com.zensatro.stylusmobile.StringUtils;
import com.zensatro.stylusmobile.engine.LangPackParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Compares the available packs (en_US, built in, and the installed data packages) with the
 * locales listed in locals.txt.
 */
public class LangPackChecker {
  /** Data packages are named this prefix plus their locale. */
  static final String DATA_PACKAGE = "com.zensatro.stylusmobile_mot.data.";

  /**
   * Set only by check; updateRequired stays false whenever noSpace is true, even if a locale must
   * be added or removed.
   */
  public boolean updateRequired, noSpace, langPackMissing;
  /** The first available pack not installed, and the first installed one no longer available. */
  public String localeToManage, previousLocale;
  private final Context context;

  public LangPackChecker(Context context) {
    this.context = context;
  }

  public void check() {
    ArrayList<String> available = new ArrayList<String>();
    available.add("en_US");
    // For example, a package named DATA_PACKAGE + "de_DE" adds "de_DE" to the available list.
    for (PackageInfo info : context.getPackageManager().getInstalledPackages(0))
      if (info.packageName.startsWith(DATA_PACKAGE))
        available.add(info.packageName.substring(DATA_PACKAGE.length()));
    ArrayList<String> installed = LangPackParser.readLines(StringUtils.getLocalesFilePath(context));
    // An empty or unreadable locals.txt counts as no pack installed.
    langPackMissing = installed.isEmpty();
    // Reset first so an earlier check's result can't carry over; only the first match of each loop
    // is kept, so one update adds at most one locale and removes at most one.
    localeToManage = previousLocale = null;
    for (String locale : available)
      if (localeToManage == null && !installed.contains(locale))
        localeToManage = locale;
    for (String locale : installed)
      if (previousLocale == null && !available.contains(locale))
        previousLocale = locale;
    // If readPack throws, nothing has been added yet, so needed stays 0 and the space test passes.
    long needed = 0;
    try {
      if (localeToManage != null)
        for (byte[] file : readPack(context, localeToManage).values())
          needed += file.length;
    } catch (IOException e) {
      // Updater reports the failure.
    }
    File dir = new File(StringUtils.getAppFilesDir(context));
    // Creates the folder so StatFs is given an existing path on first run.
    dir.mkdirs();
    StatFs stat = new StatFs(dir.getPath());
    // The long cast keeps the product from overflowing int: 1000 free blocks of 4096 bytes give
    // 4,096,000 bytes, so a 5,000,000-byte pack sets noSpace.
    noSpace = needed > (long) stat.getAvailableBlocks() * stat.getBlockSize();
    updateRequired = !noSpace && (localeToManage != null || previousLocale != null);
  }

  /** A pack's files by name: its langpack, then each resource it names. */
  static LinkedHashMap<String, byte[]> readPack(Context context, String locale) throws IOException {
    LinkedHashMap<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    byte[] langpack = read(context, locale, "langpack");
    files.put("langpack", langpack);
    // The langpack is read first because its lines after the first name the other files; keys are
    // file names, so a name listed twice keeps one entry.
    String[] lines = new String(langpack, "UTF-8").split("\n");
    for (int i = 1; i < lines.length; i++) {
      // Takes the text after the last '=' and trims it, so "#+=sym.res" yields "sym.res" and a
      // trailing '\r' is dropped.
      String name = lines[i].substring(lines[i].lastIndexOf('=') + 1).trim();
      files.put(name, read(context, locale, name));
    }
    return files;
  }

  private static byte[] read(Context context, String locale, String name) throws IOException {
    // Each file is read through the content resolver from the locale's resource URI plus "/raw/"
    // plus the file name.
    Uri uri = Uri.parse(StringUtils.getLocaleResourceUri(context, locale) + "/raw/" + name);
    InputStream in = context.getContentResolver().openInputStream(uri);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    // Copies in 4096-byte chunks until read returns no more bytes.
    for (int n; (n = in.read(buffer)) > 0;)
      out.write(buffer, 0, n);
    in.close();
    return out.toByteArray();
  }
}
