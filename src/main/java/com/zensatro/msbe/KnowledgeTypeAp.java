package com.zensatro.msbe;

/**
 * KnowledgeTypeAp typed object
 * 
 * @see Resource
 */
public final class KnowledgeTypeAp extends HandprintedKnowledgeBase {
  /**
   * Type id this class's factory is registered under; Resource.create finds
   * KnowledgeTypeAp through it.
   */
  private final static int typeId = VoHRJNI.makeTypeId(2, 3, 9);

  /* package */KnowledgeTypeAp(final HandwritingApi api, final int handle) {
    super(api, handle);
  }

  @Override
  public final String toString() {return "KnowledgeTypeAp";}// $codepro.audit.disable

  /* package */final static void register() {
    // Runs from Resource's static initializer, binding the type id to the factory that builds this
    // class.
    ResourceFactory.register(KnowledgeTypeAp.typeId, new KnowledgeTypeApFactory());
  }
}
