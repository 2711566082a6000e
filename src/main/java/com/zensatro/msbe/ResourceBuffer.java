package com.zensatro.msbe;

/**
 * A resource's info: properties and options describe a resource to create; ResourceLoader.readInfo
 * fills type id, length and options (info fields 0, 1 and 2) of a loaded one.
 */
final class ResourceBuffer {
  /* package */final int[] getProperties() { return this.properties; }

  /* package */final int getLength() { return this.info[1]; }

  /* package */final int getOptions() { return this.info[2]; }

  /* package */final int getTypeId() { return this.info[0]; }

  private int[] properties;
  /* package */final int[] info = new int[3];
}
