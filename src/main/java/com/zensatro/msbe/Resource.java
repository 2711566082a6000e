/*
 * Base for native resources owned by a HandwritingApi, released by release or at finalization. Its
 * static initializer registers a factory for each listed resource type, and create looks the type
 * id up in ResourceFactory to build the matching subclass.
 */
package com.zensatro.msbe;

/**
 * Resource, ancestor typed object.
 * 
 * @see ResourceType
 */
public abstract class Resource // $codepro.audit.disable badPersistenceClasses, com.instantiations.assist.eclipse.analysis.audit.rule.effectivejava.storeSimilarObjectAsMemberVar
  extends ApiHandle {
  public final boolean isReleased() {
    return super.isDisposed();
  }

  /** release */
  public final void release() {
    // An already released resource skips the native call, so a second release does nothing; on
    // native failure the exception is thrown before the handle is cleared.
    if (!this.isDisposed() && !VoHRJNI.voReleaseResource(this.getApi().getHandle(),
      this.getHandle())) {
      throw MsbeException.fromCode(VoHRJNI.voGetError(this.getApi().getHandle()));
    }
    super.clear();
  }

  // PROTECTED
  @Override
  protected void finalize() {
    try {
      if (!this.isDisposed() && !VoHRJNI.voReleaseResource(this.getApi().getHandle(),
        this.getHandle())) {

        final int errorCode = VoHRJNI.voGetError(this.getApi().getHandle());

        // An invalid-handle status is ignored during finalization; other failures are thrown, and
        // the JVM ignores exceptions thrown from finalize.
        if (errorCode != MsbeException.STATUS_INVALID_HANDLE) {
          throw MsbeException.fromCode(errorCode);
        }
      }
    } finally {
      super.finalize();
    }
  }

  /* package */Resource(final HandwritingApi api,
                             final int res) {
    super(api, res);
  }

  /* package */final static Resource create(final int typeId,
                                                 final HandwritingApi api,
                                                 final int res) {
    // Calling this static method initializes Resource first, so the registrations below are in
    // place before the lookup.
    return ResourceFactory.create(typeId, api, res);
  }

  static {
    KnowledgeTypeAh.register();
    KnowledgeTypeAe.register();
    KnowledgeTypeW.register();
    KnowledgeTypeAj.register();
    HandprintedCjkKnowledge.register();
    KnowledgeTypeBj.register();
    KnowledgeTypeBl.register();
    KnowledgeTypeC.register();
    KnowledgeTypeZ.register();
    ResourceType.register();
    KnowledgeTypeAp.register();
    KnowledgeTypeAn.register();
  }
}
