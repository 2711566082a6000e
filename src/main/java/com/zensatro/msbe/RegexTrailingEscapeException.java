package com.zensatro.msbe;

/**
 * Represents STATUS_REGEX_TRAILING_ESCAPE (14); the constructors are package-private, so only this
 * package creates instances.
 */
@SuppressWarnings ("serial")
public final class RegexTrailingEscapeException extends MsbeException // $codepro.audit.disable badPersistenceClasses, com.instantiations.assist.eclipse.analysis.audit.rule.effectivejava.storeSimilarObjectAsMemberVar
{
  /* package */RegexTrailingEscapeException (final int code, final String message) {
    super (code, message);
  }

  /* package */RegexTrailingEscapeException (final int code, final String message, final Throwable throwable) {
    super (code, message, throwable);
  }
}
