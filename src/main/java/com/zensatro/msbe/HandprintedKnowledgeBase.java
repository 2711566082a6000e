package com.zensatro.msbe;

// SKELETON (to be replaced)
public abstract class HandprintedKnowledgeBase extends Resource {
  /* package */HandprintedKnowledgeBase(final HandwritingApi api, final int handle) { super(api, handle); }
}
