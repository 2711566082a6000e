package com.zensatro.msbe;

/**
 * Represents STATUS_INTERNAL_ERROR (10); the constructors are package-private, so only this
 * package creates instances.
 */
@SuppressWarnings ("serial")
public final class InternalErrorException extends MsbeException // $codepro.audit.disable badPersistenceClasses, com.instantiations.assist.eclipse.analysis.audit.rule.effectivejava.storeSimilarObjectAsMemberVar
{
  /* package */InternalErrorException (final int code, final String message) {
    super (code, message);
  }

  /* package */InternalErrorException (final int code, final String message, final Throwable throwable) {
    super (code, message, throwable);
  }
}
