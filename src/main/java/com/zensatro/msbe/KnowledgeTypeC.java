package com.zensatro.msbe;

/**
 * KnowledgeTypeC typed object
 * 
 * @see Resource
 */
public final class KnowledgeTypeC extends HandprintedKnowledgeBase {
  /**
   * Type id this class's factory is registered under; Resource.create finds
   * KnowledgeTypeC through it.
   */
  private final static int typeId = VoHRJNI.makeTypeId(2, 3, 7);

  /* package */KnowledgeTypeC(final HandwritingApi api, final int handle) {
    super(api, handle);
  }

  @Override
  public final String toString() {return "KnowledgeTypeC";}// $codepro.audit.disable

  /* package */final static void register() {
    // Runs from Resource's static initializer, binding the type id to the factory that builds this
    // class.
    ResourceFactory.register(KnowledgeTypeC.typeId, new KnowledgeTypeCFactory());
  }
}
