package com.zensatro.msbe;

/**
 * Represents STATUS_REGEX_INVALID_CHARACTER (15); the constructors are package-private, so only this
 * package creates instances.
 */
@SuppressWarnings ("serial")
public final class RegexInvalidCharacterException extends MsbeException // $codepro.audit.disable badPersistenceClasses, com.instantiations.assist.eclipse.analysis.audit.rule.effectivejava.storeSimilarObjectAsMemberVar
{
  /* package */RegexInvalidCharacterException (final int code, final String message) {
    super (code, message);
  }

  /* package */RegexInvalidCharacterException (final int code, final String message, final Throwable throwable) {
    super (code, message, throwable);
  }
}
