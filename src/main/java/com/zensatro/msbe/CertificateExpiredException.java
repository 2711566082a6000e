package com.zensatro.msbe;

/**
 * Represents STATUS_CERTIFICATE_EXPIRED (17); the constructors are package-private, so only this
 * package creates instances.
 */
@SuppressWarnings ("serial")
public final class CertificateExpiredException extends MsbeException // $codepro.audit.disable badPersistenceClasses, com.instantiations.assist.eclipse.analysis.audit.rule.effectivejava.storeSimilarObjectAsMemberVar
{
  /* package */CertificateExpiredException (final int code, final String message) {
    super (code, message);
  }

  /* package */CertificateExpiredException (final int code, final String message, final Throwable throwable) {
    super (code, message, throwable);
  }
}
