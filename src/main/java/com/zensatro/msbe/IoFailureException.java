package com.zensatro.msbe;

/**
 * Represents STATUS_IO_FAILURE (6); the constructors are package-private, so only this
 * package creates instances.
 */
@SuppressWarnings ("serial")
public final class IoFailureException extends MsbeException // $codepro.audit.disable badPersistenceClasses, com.instantiations.assist.eclipse.analysis.audit.rule.effectivejava.storeSimilarObjectAsMemberVar
{
  /* package */IoFailureException (final int code, final String message) {
    super (code, message);
  }

  /* package */IoFailureException (final int code, final String message, final Throwable throwable) {
    super (code, message, throwable);
  }
}
