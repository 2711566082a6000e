/*
 * Resource subclass for one native type id, which register maps to a factory that builds instances
 * from handles.
 */
package com.zensatro.msbe;

/**
 * HandprintedCjkKnowledge typed object
 * 
 * @see Resource
 */
public final class HandprintedCjkKnowledge extends HandprintedKnowledgeBase {
  private final static int typeId = VoHRJNI.makeTypeId(2, 3, 16);

  /* package */HandprintedCjkKnowledge(final HandwritingApi api, final int handle) {
    super(api, handle);
  }

  @Override
  public final String toString() {return "HandprintedCJKAlphabetKnowledge";}// $codepro.audit.disable

  /* package */final static void register() {
    // Called from the Resource static initializer, before any Resource.create lookup.
    ResourceFactory.register(HandprintedCjkKnowledge.typeId, new HandprintedCjkKnowledgeFactory());
  }
}
