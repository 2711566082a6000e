package com.zensatro.msbe;

/**
 * Represents STATUS_INVALID_VALUE (4); the constructors are package-private, so only this
 * package creates instances.
 */
@SuppressWarnings ("serial")
public final class InvalidValueException extends MsbeException // $codepro.audit.disable badPersistenceClasses, com.instantiations.assist.eclipse.analysis.audit.rule.effectivejava.storeSimilarObjectAsMemberVar
{
  /* package */InvalidValueException (final int code, final String message) {
    super (code, message);
  }

  /* package */InvalidValueException (final int code, final String message, final Throwable throwable) {
    super (code, message, throwable);
  }
}
