package com.zensatro.msbe;

/**
 * KnowledgeTypeAj typed object
 * 
 * @see Resource
 */
public final class KnowledgeTypeAj extends HandprintedKnowledgeBase {
  /**
   * Type id this class's factory is registered under; Resource.create finds
   * KnowledgeTypeAj through it.
   */
  private final static int typeId = VoHRJNI.makeTypeId(2, 3, 4);

  /* package */KnowledgeTypeAj(final HandwritingApi api, final int handle) {
    super(api, handle);
  }

  @Override
  public final String toString() {return "KnowledgeTypeAj";}// $codepro.audit.disable

  /* package */final static void register() {
    // Runs from Resource's static initializer, binding the type id to the factory that builds this
    // class.
    ResourceFactory.register(KnowledgeTypeAj.typeId, new KnowledgeTypeAjFactory());
  }
}
