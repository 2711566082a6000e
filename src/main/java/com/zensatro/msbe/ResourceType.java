package com.zensatro.msbe;

/**
 * ResourceType typed object
 * 
 * @see Resource
 */
public final class ResourceType extends Resource {
  /**
   * Type id this class's factory is registered under; Resource.create finds
   * ResourceType through it.
   */
  private final static int typeId = VoHRJNI.makeTypeId(1, 0, 0);

  /* package */ResourceType(final HandwritingApi api, final int handle) {
    super(api, handle);
  }

  @Override
  public final String toString() {return "ResourceType";}// $codepro.audit.disable

  /* package */final static int typeId() {
    return ResourceType.typeId;
  }

  /* package */final static void register() {
    // Runs from Resource's static initializer, binding the type id to the factory that builds this
    // class.
    ResourceFactory.register(ResourceType.typeId, new ResourceTypeFactory());
  }
}
