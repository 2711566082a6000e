/*
 * Runs an update without showing anything. onCreate reads the locale to install and the one to
 * remove from the extras that start puts in, then changes the files folder and locals.txt. It
 * broadcasts the outcome and finishes. Removal happens before install, and locals.txt is rewritten
 * in every case, even after a failed copy.
 */
package com.zensatro.stylusmobile.langpack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zensatro.stylusmobile.StringUtils;
import com.zensatro.stylusmobile.engine.LangPackParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/**
 * Removes the locale under action code 4, installs the one under action code 3 into the files
 * folder, rewrites locals.txt, broadcasts action code 1 with the result under code 2 and finishes.
 */
public class Updater extends Activity {

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String locale = getIntent().getStringExtra(StringUtils.getIntentAction(this, 3));
    String previous = getIntent().getStringExtra(StringUtils.getIntentAction(this, 4));
    ArrayList<String> locales = LangPackParser.readLines(StringUtils.getLocalesFilePath(this));
    boolean success = true;
    // Removal deletes the locale's folder and drops it from the list read from locals.txt.
    if (previous != null) {
      delete(new File(StringUtils.getAppFilesDir(this), previous));
      locales.remove(previous);
    }
    if (locale != null) {
      File dir = new File(StringUtils.getAppFilesDir(this), locale);
      try {
        dir.mkdirs();
        // Every file of the pack is written under files/<locale>/ by its readPack name, langpack
        // first.
        for (Map.Entry<String, byte[]> file : LangPackChecker.readPack(this, locale).entrySet())
          write(new File(dir, file.getKey()), file.getValue());
        // The locale is listed only after every file was written, so a failed pack stays out of
        // locals.txt.
        locales.add(locale);
      } catch (IOException e) {
        // A pack that can't be copied whole is not kept.
        delete(dir);
        success = false;
      }
    }
    // One locale a line, for example "en_US\nde_DE\n", the form readLines reads back.
    StringBuilder list = new StringBuilder();
    for (String installed : locales)
      list.append(installed).append('\n');
    try {
      write(new File(StringUtils.getLocalesFilePath(this)), list.toString().getBytes("UTF-8"));
    } catch (IOException e) {
      success = false;
    }
    Intent intent = new Intent(StringUtils.getIntentAction(this, 1));
    // The extra is false if either the copy or the list write failed.
    intent.putExtra(StringUtils.getIntentAction(this, 2), success);
    sendBroadcast(intent);
    finish();
  }

  /** Starts the Updater with the locales the checker found, keyed by action codes 3 and 4. */
  public static void start(Context context, LangPackChecker checker) {
    Intent update = new Intent(context, Updater.class);
    // NEW_TASK is needed because start is called from a receiver's context rather than an
    // activity.
    update.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    update.putExtra(StringUtils.getIntentAction(context, 3), checker.localeToManage);
    update.putExtra(StringUtils.getIntentAction(context, 4), checker.previousLocale);
    context.startActivity(update);
  }

  private static void write(File file, byte[] data) throws IOException {
    FileOutputStream out = new FileOutputStream(file);
    out.write(data);
    out.close();
  }

  private static void delete(File dir) {
    // Deletes the files directly in the folder, then the folder itself; listFiles gives null when
    // the folder doesn't exist.
    File[] files = dir.listFiles();
    if (files != null)
      for (File file : files)
        file.delete();
    dir.delete();
  }
}
