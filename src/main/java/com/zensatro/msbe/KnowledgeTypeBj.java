package com.zensatro.msbe;

/**
 * KnowledgeTypeBj typed object
 * 
 * @see Resource
 */
public final class KnowledgeTypeBj extends HandprintedKnowledgeBase {
  /**
   * Type id this class's factory is registered under; Resource.create finds
   * KnowledgeTypeBj through it.
   */
  private final static int typeId = VoHRJNI.makeTypeId(2, 3, 5);

  /* package */KnowledgeTypeBj(final HandwritingApi api, final int handle) {
    super(api, handle);
  }

  @Override
  public final String toString() {return "KnowledgeTypeBj";}// $codepro.audit.disable

  /* package */final static void register() {
    // Runs from Resource's static initializer, binding the type id to the factory that builds this
    // class.
    ResourceFactory.register(KnowledgeTypeBj.typeId, new KnowledgeTypeBjFactory());
  }
}
