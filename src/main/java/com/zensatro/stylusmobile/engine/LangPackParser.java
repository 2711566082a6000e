package com.zensatro.stylusmobile.engine;

import android.content.Context;

import com.zensatro.stylusmobile.StringUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Reads locals.txt and the langpack of each installed locale: a first line with the language's
 * display name, then one mode=resource line a mode.
 */
public class LangPackParser {
  private final LinkedHashMap<String, String> names = new LinkedHashMap<String, String>();
  private final HashMap<String, LinkedHashMap<String, String>> modes = new HashMap<String, LinkedHashMap<String, String>>();

  public LangPackParser(Context context) throws LangPackParseException {
    for (String locale : readLines(StringUtils.getLocalesFilePath(context))) {
      String dir = StringUtils.getAppFilesDir(context) + "/" + locale + "/";
      ArrayList<String> lines = readLines(dir + "langpack");
      // A missing or empty file fails on its first line.
      if (lines.isEmpty() || lines.get(0).length() == 0)
        throw new LangPackParseException(dir + "langpack", 1);
      LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
      for (int i = 1; i < lines.size(); i++) {
        // Split at the last '=', since a mode name such as "#+=" may hold one.
        String line = lines.get(i);
        int separator = line.lastIndexOf('=');
        if (separator < 1 || separator == line.length() - 1)
          throw new LangPackParseException(dir + "langpack", i + 1);
        map.put(line.substring(0, separator), dir + line.substring(separator + 1));
      }
      names.put(locale, lines.get(0));
      modes.put(locale, map);
    }
  }

  /** locale -> display name, in locals.txt's order */
  public LinkedHashMap<String, String> getCharsetNames() {
    return names;
  }

  /** mode name -> absolute path of the installed knowledge resource file, in the langpack's order */
  public LinkedHashMap<String, String> getModes(String locale) {
    LinkedHashMap<String, String> map = modes.get(locale);
    return map != null ? map : new LinkedHashMap<String, String>();
  }

  /** The lines of a UTF-8 file; none when it can't be read. */
  public static ArrayList<String> readLines(String path) {
    ArrayList<String> lines = new ArrayList<String>();
    try {
      BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
      for (String line; (line = reader.readLine()) != null;)
        lines.add(line);
      reader.close();
    } catch (IOException e) {
      // no file yet
    }
    return lines;
  }
}
