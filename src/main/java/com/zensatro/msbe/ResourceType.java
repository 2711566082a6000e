package com.zensatro.msbe;

/**
 * ResourceType typed object
 * 
 * @see Resource
 */
public final class ResourceType extends Resource {
  /* package */ResourceType(final HandwritingApi api, final int handle) {
    super(api, handle);
  }

  @Override
  public final String toString() {return "ResourceType";}// $codepro.audit.disable

  /**
   * Type id this class's factory is registered under; computed on each call, since register runs
   * from Resource's static initializer, possibly before this class's own fields are set.
   */
  /* package */final static int typeId() {
    return VoHRJNI.makeTypeId(1, 0, 0);
  }

  /* package */final static void register() {
    // Runs from Resource's static initializer, binding the type id to the factory that builds this
    // class.
    ResourceFactory.register(ResourceType.typeId(), new ResourceTypeFactory());
  }
}
