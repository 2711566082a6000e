package com.zensatro.stylusmobile.engine;

// SKELETON (to be replaced)
public final class Composition {
  public Composition(String text, int cursorOffset) { }
  public int getCursorOffset() { return 0; }
}
