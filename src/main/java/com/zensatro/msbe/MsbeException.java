/*
 * Unchecked base exception that carries a native status code, with one subclass per non-zero code.
 * fromCode turns a code read by voGetError into the matching exception. The loadResource switch in
 * HandwritingApi mirrors the same table while attaching a cause. The constants are package-private
 * compile-time values, so switches in this package can use them as case labels.
 */
package com.zensatro.msbe;

@SuppressWarnings ("serial")
public class MsbeException extends RuntimeException // $codepro.audit.disable com.instantiations.assist.eclipse.analysis.audit.rule.effectivejava.storeSimilarObjectAsMemberVar
{
  // The native status this exception was built from, one of the STATUS_ values below.
  private final int code;

  // Codes run from 0 to 17 without gaps; 0 means success and has no exception class.
  static final int STATUS_OK = 0;
  static final int STATUS_OUT_OF_MEMORY = 1;
  static final int STATUS_INVALID_HANDLE = 2;
  static final int STATUS_INVALID_OPERATION = 3;
  static final int STATUS_INVALID_VALUE = 4;
  static final int STATUS_INCOMPATIBLE_VALUE = 5;
  static final int STATUS_IO_FAILURE = 6;
  static final int STATUS_MAX_REACHED = 7;
  static final int STATUS_INVALID_USER_BUFFER = 8;
  static final int STATUS_INVALID_CALLBACK = 9;
  static final int STATUS_INTERNAL_ERROR = 10;
  static final int STATUS_REGEX_SUB_EXPRESSION_IMBALANCE = 11;
  static final int STATUS_REGEX_UNMATCHED_OPEN_SET = 12;
  static final int STATUS_REGEX_UNMATCHED_OPEN_REFERENCE = 13;
  static final int STATUS_REGEX_TRAILING_ESCAPE = 14;
  static final int STATUS_REGEX_INVALID_CHARACTER = 15;
  static final int STATUS_REGEX_INVALID_REFERENCE = 16;
  static final int STATUS_CERTIFICATE_EXPIRED = 17;

  /* package */static final MsbeException fromCode (final int code) {
    switch (code) {
      case MsbeException.STATUS_OK:
        // Success yields null, so callers need a non-zero code before throwing the result.
        return null;
      case MsbeException.STATUS_CERTIFICATE_EXPIRED:
        return new CertificateExpiredException (code, "Certificate has expired or is invalid"); //$NON-NLS-1$;
      case MsbeException.STATUS_INCOMPATIBLE_VALUE:
        return new IncompatibleValueException (code, "Incompatible value"); //$NON-NLS-1$;
      case MsbeException.STATUS_INTERNAL_ERROR:
        return new InternalErrorException (code, "Internal error"); //$NON-NLS-1$;
      case MsbeException.STATUS_INVALID_CALLBACK:
        return new InvalidCallbackException (code, "Invalid callback"); //$NON-NLS-1$;
      case MsbeException.STATUS_INVALID_HANDLE:
        return new InvalidHandleException (code, "Invalid handle"); //$NON-NLS-1$;
      case MsbeException.STATUS_INVALID_OPERATION:
        return new InvalidOperationException (code, "Invalid operation"); //$NON-NLS-1$;
      case MsbeException.STATUS_INVALID_USER_BUFFER:
        return new InvalidUserBufferException (code, "Invalid user buffer"); //$NON-NLS-1$;
      case MsbeException.STATUS_INVALID_VALUE:
        return new InvalidValueException (code, "Invalid value"); //$NON-NLS-1$;
      case MsbeException.STATUS_IO_FAILURE:
        return new IoFailureException (code, "IO failure"); //$NON-NLS-1$;
      case MsbeException.STATUS_MAX_REACHED:
        return new MaxReachedException (code, "Max reached"); //$NON-NLS-1$;
      case MsbeException.STATUS_OUT_OF_MEMORY:
        return new OutOfMemoryException (code, "Out of memory"); //$NON-NLS-1$;
      case MsbeException.STATUS_REGEX_INVALID_CHARACTER:
        return new RegexInvalidCharacterException (code, "Regular expression invalid character"); //$NON-NLS-1$;
      case MsbeException.STATUS_REGEX_INVALID_REFERENCE:
        return new RegexInvalidReferenceException (code, "Regular expression invalid reference"); //$NON-NLS-1$;
      case MsbeException.STATUS_REGEX_SUB_EXPRESSION_IMBALANCE:
        return new RegexSubExpressionImbalanceException (code, "Regular expression sub-expression imbalance"); //$NON-NLS-1$;
      case MsbeException.STATUS_REGEX_TRAILING_ESCAPE:
        return new RegexTrailingEscapeException (code, "Regular expression trailing escape"); //$NON-NLS-1$;
      case MsbeException.STATUS_REGEX_UNMATCHED_OPEN_REFERENCE:
        return new RegexUnmatchedOpenReferenceException (code, "Regular expression unmatched open reference"); //$NON-NLS-1$;
      case MsbeException.STATUS_REGEX_UNMATCHED_OPEN_SET:
        return new RegexUnmatchedOpenSetException (code, "Regular expression unmatched open set"); //$NON-NLS-1$;
      default:
        // Any code outside 0 to 17 throws AssertionError, even with assertions disabled, because
        // it is thrown explicitly.
        throw new AssertionError ("Bad error code int representation: " + code); //$NON-NLS-1$
    }
  }

  /* package */MsbeException (final int code, final String message) {
    // The cause is left null; the three-argument constructor supplies one.
    super (message, null);
    this.code = code;
  }

  /* package */MsbeException (final int code, final String message, final Throwable throwable) {
    // Used when a native call itself threw, so the original Throwable stays reachable through
    // getCause.
    super (message, throwable);
    this.code = code;
  }
}
