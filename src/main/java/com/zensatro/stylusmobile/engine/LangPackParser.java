package com.zensatro.stylusmobile.engine;

import android.content.Context;
import java.util.LinkedHashMap;

// SKELETON (to be replaced)
public class LangPackParser {
  public LangPackParser(Context context) throws LangPackParseException { }
  /** locale -> display name, in locals.txt's order */
  public LinkedHashMap<String, String> getCharsetNames() { return new LinkedHashMap<String, String>(); }
  /** mode name -> absolute path of the installed knowledge resource file, in the langpack's order */
  public LinkedHashMap<String, String> getModes(String locale) { return new LinkedHashMap<String, String>(); }
}
