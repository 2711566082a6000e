package com.zensatro.msbe;

/**
 * KnowledgeTypeZ typed object
 * 
 * @see Resource
 */
public final class KnowledgeTypeZ extends HandprintedKnowledgeBase {
  /**
   * Type id this class's factory is registered under; Resource.create finds
   * KnowledgeTypeZ through it.
   */
  private final static int typeId = VoHRJNI.makeTypeId(2, 3, 8);

  /* package */KnowledgeTypeZ(final HandwritingApi api, final int handle) {
    super(api, handle);
  }

  @Override
  public final String toString() {return "KnowledgeTypeZ";}// $codepro.audit.disable

  /* package */final static void register() {
    // Runs from Resource's static initializer, binding the type id to the factory that builds this
    // class.
    ResourceFactory.register(KnowledgeTypeZ.typeId, new KnowledgeTypeZFactory());
  }
}
