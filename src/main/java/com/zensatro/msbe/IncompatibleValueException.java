package com.zensatro.msbe;

/**
 * Represents STATUS_INCOMPATIBLE_VALUE (5); the constructors are package-private, so only this
 * package creates instances.
 */
@SuppressWarnings ("serial")
public final class IncompatibleValueException extends MsbeException // $codepro.audit.disable badPersistenceClasses, com.instantiations.assist.eclipse.analysis.audit.rule.effectivejava.storeSimilarObjectAsMemberVar
{
  /* package */IncompatibleValueException (final int code, final String message) {
    super (code, message);
  }

  /* package */IncompatibleValueException (final int code, final String message, final Throwable throwable) {
    super (code, message, throwable);
  }
}
