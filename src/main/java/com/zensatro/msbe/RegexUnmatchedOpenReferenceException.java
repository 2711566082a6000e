package com.zensatro.msbe;

/**
 * Represents STATUS_REGEX_UNMATCHED_OPEN_REFERENCE (13); the constructors are package-private, so only this
 * package creates instances.
 */
@SuppressWarnings ("serial")
public final class RegexUnmatchedOpenReferenceException extends MsbeException // $codepro.audit.disable badPersistenceClasses, com.instantiations.assist.eclipse.analysis.audit.rule.effectivejava.storeSimilarObjectAsMemberVar
{
  /* package */RegexUnmatchedOpenReferenceException (final int code, final String message) {
    super (code, message);
  }

  /* package */RegexUnmatchedOpenReferenceException (final int code, final String message, final Throwable throwable) {
    super (code, message, throwable);
  }
}
