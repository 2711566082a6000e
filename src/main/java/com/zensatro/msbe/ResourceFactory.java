package com.zensatro.msbe;

// SKELETON (to be replaced)
abstract class ResourceFactory {
  /* package */static void register(final int typeId, final ResourceFactory factory) { }
  /* package */static Resource create(final int typeId, final HandwritingApi api, final int handle) { return null; }
  protected abstract Resource newResource(final HandwritingApi api, final int handle);
}
