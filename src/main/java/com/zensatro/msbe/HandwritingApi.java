/*
 * Installs the native engine and creates contexts and resources bound to it. Each creation method
 * first checks that the api handle is non-zero and then calls the native constructor. On a zero
 * result it converts voGetError into an MsbeException; otherwise it wraps the new handle in a Java
 * object that holds this api. loadResource also reads the loaded resource's info to pick its Java
 * subclass through Resource.create. uninstall and finalize release the native api once and zero
 * the handle. After that, every method guarded by checkNotDisposed throws, and handles created
 * here fail their own usability check.
 */
package com.zensatro.msbe;

import java.nio.channels.ReadableByteChannel;

/**
 * HandwritingApi class. 
 * An object that can create end-user objects such as Contexts and Resources
 */
public final class HandwritingApi {
  /**
   * HandwritingApi installation
   * 
   * @param options HandwritingApi Options configuration
   */
  public final static HandwritingApi install(final int[] options) {
    // Installation runs in the constructor, so a failing install throws and no instance is
    // returned.
    return new HandwritingApi(options);
  }

  /** HandwritingContext typed object creation */
  public final HandwritingContext createContext() {
    checkNotDisposed();
    final int contextHandle =
      VoHRJNI.voCreateHandwritingContext(this.handle,
        HandwritingContext.typeId(),
        0);
    // Zero signals failure; the reason is read from the api's last error.
    if (contextHandle == 0) {
      throw MsbeException.fromCode(VoHRJNI.voGetError(this.handle));
    }
    return new HandwritingContext(this, contextHandle);
  }

  /** ResourceType typed object creation */
  public final ResourceType createResource() {
    checkNotDisposed();

    // The buffer supplies the properties, length and options passed to the native creation call.
    ResourceBuffer resourceBuffer = new ResourceBuffer();

    final int resource = VoHRJNI.voCreateResource(this.handle,
      ResourceType.typeId(),
      resourceBuffer.getProperties(),
      resourceBuffer.getLength(),
      resourceBuffer.getOptions());

    if (resource == 0) {
      throw MsbeException.fromCode(VoHRJNI.voGetError(this.handle));
    }

    return new ResourceType(this, resource);
  }

  /** Resource instance creation by loading from a channel */
  public final Resource loadResource(final ReadableByteChannel channel) {
    checkNotDisposed();

    // The channel is checked before any native call, so a null or closed channel fails with a Java
    // exception.
    if (channel == null) {
      throw new NullPointerException("parameter channel cannot be null"); //$NON-NLS-1$
    }
    if (!channel.isOpen()) {
      throw new IllegalArgumentException(
        "parameter channel should be open"); //$NON-NLS-1$
    }
    final int resource;
    try {
      // Any Throwable from the native load, an Error included, is caught so it can become the
      // cause of the mapped exception.
      resource = VoHRJNI.voLoadResource(this.handle, channel);
    } catch (final Throwable throwable) {
      // Map the native error code to its exception, keeping the loading failure as cause
      final int errorCode = VoHRJNI.voGetError(this.handle);
      final MsbeException exception;
      // The cases match fromCode except success: a status of 0 here falls to default and raises
      // AssertionError.
      switch (errorCode) {
        case MsbeException.STATUS_OUT_OF_MEMORY:
          exception = new OutOfMemoryException(errorCode, "Out of memory", throwable); //$NON-NLS-1$
          break;
        case MsbeException.STATUS_INVALID_HANDLE:
          exception = new InvalidHandleException(errorCode, "Invalid handle", throwable); //$NON-NLS-1$
          break;
        case MsbeException.STATUS_INVALID_OPERATION:
          exception = new InvalidOperationException(errorCode, "Invalid operation", throwable); //$NON-NLS-1$
          break;
        case MsbeException.STATUS_INVALID_VALUE:
          exception = new InvalidValueException(errorCode, "Invalid value", throwable); //$NON-NLS-1$
          break;
        case MsbeException.STATUS_INCOMPATIBLE_VALUE:
          exception = new IncompatibleValueException(errorCode, "Incompatible value", throwable); //$NON-NLS-1$
          break;
        case MsbeException.STATUS_IO_FAILURE:
          exception = new IoFailureException(errorCode, "IO failure", throwable); //$NON-NLS-1$
          break;
        case MsbeException.STATUS_MAX_REACHED:
          exception = new MaxReachedException(errorCode, "Max reached", throwable); //$NON-NLS-1$
          break;
        case MsbeException.STATUS_INVALID_USER_BUFFER:
          exception = new InvalidUserBufferException(errorCode, "Invalid user buffer", throwable); //$NON-NLS-1$
          break;
        case MsbeException.STATUS_INVALID_CALLBACK:
          exception = new InvalidCallbackException(errorCode, "Invalid callback", throwable); //$NON-NLS-1$
          break;
        case MsbeException.STATUS_INTERNAL_ERROR:
          exception = new InternalErrorException(errorCode, "Internal error", throwable); //$NON-NLS-1$
          break;
        case MsbeException.STATUS_REGEX_SUB_EXPRESSION_IMBALANCE:
          exception = new RegexSubExpressionImbalanceException(errorCode, "Regular expression sub-expression imbalance", throwable); //$NON-NLS-1$
          break;
        case MsbeException.STATUS_REGEX_UNMATCHED_OPEN_SET:
          exception = new RegexUnmatchedOpenSetException(errorCode, "Regular expression unmatched open set", throwable); //$NON-NLS-1$
          break;
        case MsbeException.STATUS_REGEX_UNMATCHED_OPEN_REFERENCE:
          exception = new RegexUnmatchedOpenReferenceException(errorCode, "Regular expression unmatched open reference", throwable); //$NON-NLS-1$
          break;
        case MsbeException.STATUS_REGEX_TRAILING_ESCAPE:
          exception = new RegexTrailingEscapeException(errorCode, "Regular expression trailing escape", throwable); //$NON-NLS-1$
          break;
        case MsbeException.STATUS_REGEX_INVALID_CHARACTER:
          exception = new RegexInvalidCharacterException(errorCode, "Regular expression invalid character", throwable); //$NON-NLS-1$
          break;
        case MsbeException.STATUS_REGEX_INVALID_REFERENCE:
          exception = new RegexInvalidReferenceException(errorCode, "Regular expression invalid reference", throwable); //$NON-NLS-1$
          break;
        case MsbeException.STATUS_CERTIFICATE_EXPIRED:
          exception = new CertificateExpiredException(errorCode, "Certificate has expired or is invalid", throwable); //$NON-NLS-1$
          break;
        default:
          // An unknown code is treated as a broken native contract, the same way fromCode treats
          // it, keeping the loading failure as cause.
          throw new AssertionError("Bad error code int representation: " + errorCode, throwable); //$NON-NLS-1$
      }
      throw exception;
    }
    // A load can return zero without throwing; that path uses fromCode and carries no cause.
    if (resource == 0) {
      throw MsbeException.fromCode(VoHRJNI.voGetError(this.handle));
    }
    // readInfo fills the buffer with the resource's information, and its type id selects the
    // subclass that Resource.create builds.
    ResourceBuffer resourceBuffer = new ResourceBuffer();
    ResourceLoader.readInfo(this.handle,
      0,
      3,
      resource,
      resourceBuffer);
    return Resource.create(resourceBuffer.getTypeId(), this, resource);
  }

  /** Returns true if the invoking HandwritingApi instance has been uninstalled */
  public final boolean isUninstalled() {
    // Uninstalled and disposed are the same state here: a zero handle.
    return this.handle == 0;
  }

  /** Uninstalls the invoking HandwritingApi instance */
  public final void uninstall() {
    // The guard makes repeated calls uninstall the native api only once.
    if (this.handle != 0) {
      VoHRJNI.voUninstallApi(this.handle);
      this.handle = 0;
    }
  }

  /** toString */
  @Override
  public final String toString() {
    return "Api";
  }

  /** hashCode */
  @Override
  public final int hashCode() {
    // The identity hash, consistent with identity equality; it stays the same after uninstall.
    return super.hashCode();
  }

  /** finalize */
  @Override
  protected final void finalize() throws Throwable {
    try {
      // Same release as uninstall, for an api that was never uninstalled explicitly;
      // super.finalize runs even if the native call throws.
      if (this.handle != 0) {
        VoHRJNI.voUninstallApi(this.handle);
        this.handle = 0;
      }
    } finally {
      super.finalize();
    }
  }

  private HandwritingApi(final int[] options) {
    apiConfig = options;
    this.handle = VoHRJNI.voInstallApi(options);
    if (this.handle == 0) {
      throw MsbeException.fromCode(VoHRJNI.voGetError(this.handle));
    }
  }

  /**
   * Guards each public creation method; isUninstalled, uninstall, toString and hashCode still work
   * on an uninstalled api.
   */
  private void checkNotDisposed() {
    if (this.handle == 0) {
      throw new IllegalStateException(
        "illegal method invocation : object is disposed"); //$NON-NLS-1$
    }
  }

  /* package */final int getHandle() {
    return this.handle;
  }

  /**
   * Static, so it holds the options of the most recent install across all instances.
   */
  private static int[] apiConfig;

  /**
   * Non-zero while installed; getHandle passes it to the native calls made by Resource.
   */
  private int handle = 0;
}
