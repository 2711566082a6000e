package com.zensatro.msbe;

/**
 * Ancestor of the handprinted knowledge resources that a HandwritingContext recognises against.
 */
public abstract class HandprintedKnowledgeBase extends Resource {
  /* package */HandprintedKnowledgeBase(final HandwritingApi api, final int handle) {
    super(api, handle);
  }
}
