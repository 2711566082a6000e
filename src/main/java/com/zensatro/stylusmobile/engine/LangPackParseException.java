package com.zensatro.stylusmobile.engine;

/**
 * Thrown when an installed langpack file is malformed; the message names the file and the line.
 */
public class LangPackParseException extends Exception {
  public LangPackParseException(String file, int line) {
    super(file + ", line " + line);
  }

  public String getErrorMessage() {
    return getMessage();
  }
}
