package com.zensatro.msbe;

/**
 * KnowledgeTypeAh typed object
 * 
 * @see Resource
 */
public final class KnowledgeTypeAh extends HandprintedKnowledgeBase {
  /**
   * Type id this class's factory is registered under; Resource.create finds
   * KnowledgeTypeAh through it.
   */
  private final static int typeId = VoHRJNI.makeTypeId(2, 3, 1);

  /* package */KnowledgeTypeAh(final HandwritingApi api, final int handle) {
    super(api, handle);
  }

  @Override
  public final String toString() {return "KnowledgeTypeAh";}// $codepro.audit.disable

  /* package */final static void register() {
    // Runs from Resource's static initializer, binding the type id to the factory that builds this
    // class.
    ResourceFactory.register(KnowledgeTypeAh.typeId, new KnowledgeTypeAhFactory());
  }
}
