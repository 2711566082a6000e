package com.zensatro.msbe;

/**
 * HandwritingContext typed object: recognises strokes against the knowledge resource attached to
 * it and keeps the text recognised since the last reset.
 */
public final class HandwritingContext extends ApiHandle {
  /* package */HandwritingContext(final HandwritingApi api, final int handle) {
    super(api, handle);
  }

  /* package */final static int typeId() {
    return VoHRJNI.makeTypeId(1, 1, 0);
  }

  /** Attaches a knowledge resource; later strokes are recognised against its entries. */
  public final void attach(final Resource knowledge) {
    this.checkUsable();
    knowledge.checkUsable();
    this.check(VoHRJNI.voAttach(this.getApi().getHandle(), this.getHandle(), knowledge.getHandle()));
  }

  /** Adds one finished stroke, its points as parallel coordinate arrays. */
  public final void addStroke(final float[] x, final float[] y) {
    this.checkUsable();
    this.check(VoHRJNI.voAddStroke(this.getApi().getHandle(), this.getHandle(), x, y));
  }

  /** The text recognised from the strokes added since the last reset. */
  public final String getText() {
    this.checkUsable();
    final String text = VoHRJNI.voGetText(this.getApi().getHandle(), this.getHandle());
    this.check(text != null);
    return text;
  }

  /** Forgets the strokes added so far. */
  public final void reset() {
    this.checkUsable();
    this.check(VoHRJNI.voReset(this.getApi().getHandle(), this.getHandle()));
  }

  @Override
  public final String toString() {return "HandwritingContext";}// $codepro.audit.disable

  private void check(final boolean done) {
    if (!done) {
      throw MsbeException.fromCode(VoHRJNI.voGetError(this.getApi().getHandle()));
    }
  }
}
