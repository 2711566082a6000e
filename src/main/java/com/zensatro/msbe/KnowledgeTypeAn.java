package com.zensatro.msbe;

/**
 * KnowledgeTypeAn typed object
 * 
 * @see Resource
 */
public final class KnowledgeTypeAn extends HandprintedKnowledgeBase {
  /**
   * Type id this class's factory is registered under; Resource.create finds
   * KnowledgeTypeAn through it.
   */
  private final static int typeId = VoHRJNI.makeTypeId(2, 3, 10);

  /* package */KnowledgeTypeAn(final HandwritingApi api, final int handle) {
    super(api, handle);
  }

  @Override
  public final String toString() {return "KnowledgeTypeAn";}// $codepro.audit.disable

  /* package */final static void register() {
    // Runs from Resource's static initializer, binding the type id to the factory that builds this
    // class.
    ResourceFactory.register(KnowledgeTypeAn.typeId, new KnowledgeTypeAnFactory());
  }
}
