package com.zensatro.msbe;

/**
 * KnowledgeTypeBl typed object
 * 
 * @see Resource
 */
public final class KnowledgeTypeBl extends HandprintedKnowledgeBase {
  /**
   * Type id this class's factory is registered under; Resource.create finds
   * KnowledgeTypeBl through it.
   */
  private final static int typeId = VoHRJNI.makeTypeId(2, 3, 6);

  /* package */KnowledgeTypeBl(final HandwritingApi api, final int handle) {
    super(api, handle);
  }

  @Override
  public final String toString() {return "KnowledgeTypeBl";}// $codepro.audit.disable

  /* package */final static void register() {
    // Runs from Resource's static initializer, binding the type id to the factory that builds this
    // class.
    ResourceFactory.register(KnowledgeTypeBl.typeId, new KnowledgeTypeBlFactory());
  }
}
