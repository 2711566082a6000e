package com.zensatro.msbe;

/**
 * Reads a loaded resource's info from the engine into a ResourceBuffer.
 */
final class ResourceLoader {
  /** Copies info fields first to first + count - 1 of the resource into the buffer. */
  /* package */static final void readInfo(final int api, final int first, final int count,
                                          final int resource, final ResourceBuffer buffer) {
    final int[] info = VoHRJNI.voGetResourceInfo(api, resource);
    if (info == null) {
      throw MsbeException.fromCode(VoHRJNI.voGetError(api));
    }
    System.arraycopy(info, first, buffer.info, first, count);
  }
}
