package com.zensatro.stylusmobile.engine;

// SKELETON (to be replaced)
public class LangPackParseException extends Exception {
  public String getErrorMessage() { return ""; }
}
