package com.zensatro.msbe;

// SKELETON (to be replaced)
final class ResourceLoader {
  static void readInfo(final int api, final int first, final int count, final int resource, final ResourceBuffer buffer) { }
}
