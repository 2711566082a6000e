/*
 * STAND-IN for the native handwriting engine (libVoHRJNI.so), which can't be had here: a pure-Java
 * engine with the entry points that the com.zensatro.msbe binding calls. Objects live in a map by
 * handle (never 0); each api keeps its last status for voGetError, and api 0 the last install
 * failure. Its recogniser is plain: a stroke becomes its sequence of dominant moves (R, L, U, D,
 * repeats collapsed; "." for a stroke too small to move), and gives the text of the attached
 * knowledge resource's entry with that sequence. A knowledge resource is UTF-8 text: first line its
 * type id in decimal, then one "<text> <moves>" entry a line.
 */
package com.zensatro.msbe;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class VoHRJNI {
  /** Distance in pixels that the pen travels before a move counts. */
  private static final float STEP = 10f;

  private static final class Knowledge {
    int typeId;
    final Map<String, String> entries = new HashMap<String, String>();
  }

  private static final class Context {
    int knowledge;
    final StringBuilder text = new StringBuilder();
  }

  private static int lastHandle = 0;
  private static final Set<Integer> apis = new HashSet<Integer>();
  private static final Map<Integer, Integer> status = new HashMap<Integer, Integer>();
  private static final Map<Integer, Object> objects = new HashMap<Integer, Object>();
  private static final Map<Integer, Integer> owners = new HashMap<Integer, Integer>();

  public static int makeTypeId(final int family, final int group, final int index) {
    return (family << 16) | (group << 8) | index;
  }

  /** Options come as key and value pairs; an odd count is malformed. */
  public static synchronized int voInstallApi(final int[] options) {
    if (options != null && options.length % 2 != 0) {
      record(0, MsbeException.STATUS_INVALID_VALUE);
      return 0;
    }
    final int api = ++lastHandle;
    apis.add(api);
    record(api, MsbeException.STATUS_OK);
    return api;
  }

  public static synchronized void voUninstallApi(final int api) {
    apis.remove(api);
    for (final Integer handle : owners.keySet().toArray(new Integer[0])) {
      if (owners.get(handle) == api) {
        owners.remove(handle);
        objects.remove(handle);
      }
    }
  }

  public static synchronized int voGetError(final int api) {
    final Integer code = status.get(api);
    return code == null ? MsbeException.STATUS_OK : code;
  }

  public static synchronized int voCreateHandwritingContext(final int api, final int typeId, final int options) {
    if (!installed(api)) {
      return 0;
    }
    return add(api, new Context());
  }

  public static synchronized int voCreateResource(final int api, final int typeId, final int[] properties,
                                                  final int length, final int options) {
    if (!installed(api)) {
      return 0;
    }
    final Knowledge knowledge = new Knowledge();
    knowledge.typeId = typeId;
    return add(api, knowledge);
  }

  /** Reads a knowledge resource to the channel's end; returns 0 when the api or the data is bad. */
  public static synchronized int voLoadResource(final int api, final ReadableByteChannel channel) throws IOException {
    if (!installed(api)) {
      return 0;
    }
    final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    final ByteBuffer buffer = ByteBuffer.allocate(4096);
    try {
      while (channel.read(buffer) >= 0) {
        bytes.write(buffer.array(), 0, buffer.position());
        buffer.clear();
      }
    } catch (final IOException e) {
      record(api, MsbeException.STATUS_IO_FAILURE);
      throw e;
    }
    final String[] lines = new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("\r?\n");
    final Knowledge knowledge = new Knowledge();
    try {
      knowledge.typeId = Integer.parseInt(lines[0].trim());
    } catch (final NumberFormatException e) {
      record(api, MsbeException.STATUS_INVALID_VALUE);
      return 0;
    }
    for (int i = 1; i < lines.length; i++) {
      if (lines[i].trim().length() == 0) {
        continue;
      }
      final String[] entry = lines[i].trim().split(" ");
      if (entry.length != 2 || !entry[1].matches("\\.|[RLUD]+")) {
        record(api, MsbeException.STATUS_INVALID_VALUE);
        return 0;
      }
      knowledge.entries.put(entry[1], entry[0]);
    }
    return add(api, knowledge);
  }

  /** Type id, entry count and options of a resource, or null. */
  public static synchronized int[] voGetResourceInfo(final int api, final int resource) {
    final Knowledge knowledge = get(api, resource, Knowledge.class);
    return knowledge == null ? null : new int[] {knowledge.typeId, knowledge.entries.size(), 0};
  }

  public static synchronized boolean voReleaseResource(final int api, final int resource) {
    if (get(api, resource, Knowledge.class) == null) {
      return false;
    }
    objects.remove(resource);
    owners.remove(resource);
    return true;
  }

  public static synchronized boolean voAttach(final int api, final int context, final int resource) {
    final Context target = get(api, context, Context.class);
    if (target == null || get(api, resource, Knowledge.class) == null) {
      return false;
    }
    target.knowledge = resource;
    return true;
  }

  /** Recognises one stroke; a stroke that no entry has adds nothing. */
  public static synchronized boolean voAddStroke(final int api, final int context, final float[] x, final float[] y) {
    final Context target = get(api, context, Context.class);
    if (target == null) {
      return false;
    }
    if (x == null || y == null || x.length == 0 || x.length != y.length) {
      return record(api, MsbeException.STATUS_INVALID_VALUE);
    }
    final Knowledge knowledge = get(api, target.knowledge, Knowledge.class);
    if (knowledge == null) {
      return false;
    }
    final String text = knowledge.entries.get(moves(x, y));
    if (text != null) {
      target.text.append(text);
    }
    return true;
  }

  public static synchronized String voGetText(final int api, final int context) {
    final Context target = get(api, context, Context.class);
    return target == null ? null : target.text.toString();
  }

  public static synchronized boolean voReset(final int api, final int context) {
    final Context target = get(api, context, Context.class);
    if (target != null) {
      target.text.setLength(0);
    }
    return target != null;
  }

  /* package */static String moves(final float[] x, final float[] y) {
    final StringBuilder moves = new StringBuilder();
    float anchorX = x[0];
    float anchorY = y[0];
    for (int i = 1; i < x.length; i++) {
      final float dx = x[i] - anchorX;
      final float dy = y[i] - anchorY;
      if (Math.abs(dx) < STEP && Math.abs(dy) < STEP) {
        continue;
      }
      final char move = Math.abs(dx) >= Math.abs(dy) ? (dx > 0 ? 'R' : 'L') : (dy > 0 ? 'D' : 'U');
      if (moves.length() == 0 || moves.charAt(moves.length() - 1) != move) {
        moves.append(move);
      }
      anchorX = x[i];
      anchorY = y[i];
    }
    return moves.length() == 0 ? "." : moves.toString();
  }

  private static int add(final int api, final Object object) {
    final int handle = ++lastHandle;
    objects.put(handle, object);
    owners.put(handle, api);
    return handle;
  }

  /** The api's object of that type, or null with STATUS_INVALID_HANDLE recorded. */
  private static <T> T get(final int api, final int handle, final Class<T> type) {
    final Object object = objects.get(handle);
    final Integer owner = owners.get(handle);
    if (!apis.contains(api) || owner == null || owner != api || !type.isInstance(object)) {
      record(api, MsbeException.STATUS_INVALID_HANDLE);
      return null;
    }
    record(api, MsbeException.STATUS_OK);
    return type.cast(object);
  }

  /** True for an installed api; otherwise STATUS_INVALID_HANDLE is recorded. */
  private static boolean installed(final int api) {
    return record(api, apis.contains(api) ? MsbeException.STATUS_OK : MsbeException.STATUS_INVALID_HANDLE);
  }

  /** Records the status for the api; true when it is STATUS_OK. */
  private static boolean record(final int api, final int code) {
    status.put(api, code);
    return code == MsbeException.STATUS_OK;
  }
}
