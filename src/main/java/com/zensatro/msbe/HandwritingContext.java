package com.zensatro.msbe;

// SKELETON (to be replaced)
public final class HandwritingContext extends ApiHandle {
  /* package */HandwritingContext(final HandwritingApi api, final int handle) { super(api, handle); }
  /* package */final static int typeId() { return 0; }
  /** Attaches a knowledge resource; strokes are recognised against its entries. */
  public final void attach(final Resource knowledge) { }
  /** Adds one finished stroke, its points as parallel coordinate arrays (screen pixels). */
  public final void addStroke(final float[] x, final float[] y) { }
  /** The text recognised from the strokes added since the last clear. */
  public final String getText() { return ""; }
  /** Forgets the strokes added so far. */
  public final void reset() { }
}
