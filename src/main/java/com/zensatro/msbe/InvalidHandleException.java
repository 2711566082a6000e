package com.zensatro.msbe;

/**
 * Represents STATUS_INVALID_HANDLE (2); the constructors are package-private, so only this
 * package creates instances.
 */
@SuppressWarnings ("serial")
public final class InvalidHandleException extends MsbeException // $codepro.audit.disable badPersistenceClasses, com.instantiations.assist.eclipse.analysis.audit.rule.effectivejava.storeSimilarObjectAsMemberVar
{
  /* package */InvalidHandleException (final int code, final String message) {
    super (code, message);
  }

  /* package */InvalidHandleException (final int code, final String message, final Throwable throwable) {
    super (code, message, throwable);
  }
}
