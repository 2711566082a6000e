package com.zensatro.msbe;

/**
 * Represents STATUS_OUT_OF_MEMORY (1); the constructors are package-private, so only this
 * package creates instances.
 */
@SuppressWarnings ("serial")
public final class OutOfMemoryException extends MsbeException // $codepro.audit.disable badPersistenceClasses, com.instantiations.assist.eclipse.analysis.audit.rule.effectivejava.storeSimilarObjectAsMemberVar
{
  /* package */OutOfMemoryException (final int code, final String message) {
    super (code, message);
  }

  /* package */OutOfMemoryException (final int code, final String message, final Throwable throwable) {
    super (code, message, throwable);
  }
}
