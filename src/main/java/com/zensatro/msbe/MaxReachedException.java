package com.zensatro.msbe;

/**
 * Represents STATUS_MAX_REACHED (7); the constructors are package-private, so only this
 * package creates instances.
 */
@SuppressWarnings ("serial")
public final class MaxReachedException extends MsbeException // $codepro.audit.disable badPersistenceClasses, com.instantiations.assist.eclipse.analysis.audit.rule.effectivejava.storeSimilarObjectAsMemberVar
{
  /* package */MaxReachedException (final int code, final String message) {
    super (code, message);
  }

  /* package */MaxReachedException (final int code, final String message, final Throwable throwable) {
    super (code, message, throwable);
  }
}
