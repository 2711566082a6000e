package com.zensatro.msbe;

/**
 * Represents STATUS_REGEX_INVALID_REFERENCE (16); the constructors are package-private, so only this
 * package creates instances.
 */
@SuppressWarnings ("serial")
public final class RegexInvalidReferenceException extends MsbeException // $codepro.audit.disable badPersistenceClasses, com.instantiations.assist.eclipse.analysis.audit.rule.effectivejava.storeSimilarObjectAsMemberVar
{
  /* package */RegexInvalidReferenceException (final int code, final String message) {
    super (code, message);
  }

  /* package */RegexInvalidReferenceException (final int code, final String message, final Throwable throwable) {
    super (code, message, throwable);
  }
}
