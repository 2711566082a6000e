package com.zensatro.msbe;

/**
 * KnowledgeTypeAe typed object
 * 
 * @see Resource
 */
public final class KnowledgeTypeAe extends HandprintedKnowledgeBase {
  /**
   * Type id this class's factory is registered under; Resource.create finds
   * KnowledgeTypeAe through it.
   */
  private final static int typeId = VoHRJNI.makeTypeId(2, 3, 2);

  /* package */KnowledgeTypeAe(final HandwritingApi api, final int handle) {
    super(api, handle);
  }

  @Override
  public final String toString() {return "KnowledgeTypeAe";}// $codepro.audit.disable

  /* package */final static void register() {
    // Runs from Resource's static initializer, binding the type id to the factory that builds this
    // class.
    ResourceFactory.register(KnowledgeTypeAe.typeId, new KnowledgeTypeAeFactory());
  }
}
