package com.zensatro.msbe;

/**
 * Represents STATUS_REGEX_SUB_EXPRESSION_IMBALANCE (11); the constructors are package-private, so only this
 * package creates instances.
 */
@SuppressWarnings ("serial")
public final class RegexSubExpressionImbalanceException extends MsbeException // $codepro.audit.disable badPersistenceClasses, com.instantiations.assist.eclipse.analysis.audit.rule.effectivejava.storeSimilarObjectAsMemberVar
{
  /* package */RegexSubExpressionImbalanceException (final int code, final String message) {
    super (code, message);
  }

  /* package */RegexSubExpressionImbalanceException (final int code, final String message, final Throwable throwable) {
    super (code, message, throwable);
  }
}
