package com.zensatro.msbe;

/**
 * Represents STATUS_INVALID_CALLBACK (9); the constructors are package-private, so only this
 * package creates instances.
 */
@SuppressWarnings ("serial")
public final class InvalidCallbackException extends MsbeException // $codepro.audit.disable badPersistenceClasses, com.instantiations.assist.eclipse.analysis.audit.rule.effectivejava.storeSimilarObjectAsMemberVar
{
  /* package */InvalidCallbackException (final int code, final String message) {
    super (code, message);
  }

  /* package */InvalidCallbackException (final int code, final String message, final Throwable throwable) {
    super (code, message, throwable);
  }
}
