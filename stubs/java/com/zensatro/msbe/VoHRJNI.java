package com.zensatro.msbe;

import java.nio.channels.ReadableByteChannel;

// SKELETON (to be replaced)
public final class VoHRJNI {
  public static int makeTypeId(final int a, final int b, final int c) { return (a << 16) | (b << 8) | c; }
  public static int voInstallApi(final int[] options) { return 0; }
  public static void voUninstallApi(final int api) { }
  public static int voGetError(final int api) { return 0; }
  public static int voCreateHandwritingContext(final int api, final int typeId, final int options) { return 0; }
  public static int voCreateResource(final int api, final int typeId, final int[] properties, final int length, final int options) { return 0; }
  public static int voLoadResource(final int api, final ReadableByteChannel channel) throws java.io.IOException { return 0; }
  public static boolean voReleaseResource(final int api, final int resource) { return false; }
}
