package com.zensatro.msbe;

/**
 * KnowledgeTypeW typed object
 * 
 * @see Resource
 */
public final class KnowledgeTypeW extends HandprintedKnowledgeBase {
  /**
   * Type id this class's factory is registered under; Resource.create finds
   * KnowledgeTypeW through it.
   */
  private final static int typeId = VoHRJNI.makeTypeId(2, 3, 3);

  /* package */KnowledgeTypeW(final HandwritingApi api, final int handle) {
    super(api, handle);
  }

  @Override
  public final String toString() {return "KnowledgeTypeW";}// $codepro.audit.disable

  /* package */final static void register() {
    // Runs from Resource's static initializer, binding the type id to the factory that builds this
    // class.
    ResourceFactory.register(KnowledgeTypeW.typeId, new KnowledgeTypeWFactory());
  }
}
