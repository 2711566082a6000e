package com.zensatro.msbe;

// SKELETON (to be replaced)
final class ResourceBuffer {
  int[] getProperties() { return null; }
  long getLength() { return 0; }
  int getOptions() { return 0; }
  int getTypeId() { return 0; }
}
