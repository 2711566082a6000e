/*
 * Robolectric tests of language pack installation: creating StylusService with no pack starts the
 * Updater activity. runUpdater runs that intent and idles the main looper, so the Updater's
 * broadcast reaches the service or the settings screen. Results are read back from the locales
 * file, the per-language directories and LangPackParser. installFrench makes a data package look
 * installed by serving its raw files through the content resolver and registering the package; a
 * package broadcast or a settings resume then starts the Updater again. clean empties the files
 * directory and registers free space before and after each test.
 */
package com.zensatro.stylusmobile.langpack;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.ListPreference;
import com.zensatro.stylusmobile.StringUtils;
import com.zensatro.stylusmobile.StylusPreferenceActivity;
import com.zensatro.stylusmobile.StylusService;
import com.zensatro.stylusmobile.engine.LangPackParseException;
import com.zensatro.stylusmobile.engine.LangPackParser;
import com.zensatro.stylusmobile_mot.R;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class LangPackTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final String files = StringUtils.getAppFilesDir(app);
  /**
   * File listing the installed locale ids one per line, e.g. en_US then fr_FR once French is
   * added.
   */
  private final String locals = StringUtils.getLocalesFilePath(app);

  @Before @After
  public void clean() {
    delete(new File(files));
    // Gives 100 free blocks by default; tooLittleSpaceGivesNoSpaceAndNoUpdate overrides this with
    // none.
    ShadowStatFs.registerStats(files, 100, 100, 100);
  }

  @Test
  public void firstStartInstallsEnglishAndServiceReloads() throws Exception {
    ServiceController<StylusService> service = Robolectric.buildService(StylusService.class).create();
    StylusService s = service.get();
    // With no pack, creating the service flags the pack as missing and starts an update.
    assertTrue(s.updating && s.langPackStatus.langPackMissing);
    // The Updater intent names the locale to install under extra key 3; English is the first.
    assertEquals("en_US", runUpdater().getStringExtra(StringUtils.getIntentAction(app, 3)));
    // The first broadcast after the update carries extra 2 as true.
    assertTrue(shadowOf(app).getBroadcastIntents().get(0).getBooleanExtra(StringUtils.getIntentAction(app, 2), false));
    assertFalse(s.updating || s.langPackStatus.langPackMissing || s.langPackStatus.updateRequired);
    assertEquals("en_US\n", read(locals));
    LangPackParser parser = new LangPackParser(app);
    assertEquals("{en_US=English}", parser.getCharsetNames().toString());
    Map<String, String> modes = parser.getModes("en_US");
    assertEquals("[abc, ABC, 123, #+=]", modes.keySet().toString());
    // Each resource: the KnowledgeTypeAh id, then one distinct move sequence a character.
    for (String path : modes.values()) {
      List<String> lines = LangPackParser.readLines(path);
      assertEquals("131841", lines.get(0));
      HashSet<String> seen = new HashSet<String>();
      for (String line : lines.subList(1, lines.size())) {
        String moves = line.substring(line.lastIndexOf(' ') + 1);
        // The moves are the text after the last space, e.g. "é RD" gives "RD". Each must be "." or
        // one to three of R, L, U, D with no letter twice in a row, so "RLR" passes and "RR"
        // fails. seen.add rejects a repeat within the file.
        assertTrue(line, moves.matches("\\.|[RLUD]{1,3}") && !moves.matches(".*(.)\\1.*") && seen.add(moves));
      }
    }
    service.destroy();
  }

  @Test
  public void dataPackageAddedOrRemovedStartsUpdater() throws Exception {
    ServiceController<StylusService> service = Robolectric.buildService(StylusService.class).create();
    runUpdater();
    String pkg = installFrench();
    // The package-added broadcast for a data package sets the service updating and starts the
    // Updater for that locale.
    app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(service.get().updating);
    assertEquals("fr_FR", runUpdater().getStringExtra(StringUtils.getIntentAction(app, 3)));
    assertEquals("en_US\nfr_FR\n", read(locals));
    // The served raw file ends up as the fr_letters file in the fr_FR directory.
    assertEquals("131841\né RD\n", read(files + "/fr_FR/fr_letters"));
    assertEquals("Français", new LangPackParser(app).getCharsetNames().get("fr_FR"));
    service.destroy();

    StylusPreferenceActivity activity = Robolectric.buildActivity(StylusPreferenceActivity.class).get();
    // The removal goes straight through the receiver singleton, with this not-yet-created activity
    // attached; clearing it afterwards keeps the activity out of later tests.
    SystemInstallReceiver.getInstance().setActivity(activity);
    // The package is gone before the broadcast, as when the system announces a removal.
    shadowOf(app.getPackageManager()).removePackage(pkg);
    SystemInstallReceiver.getInstance().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
    SystemInstallReceiver.getInstance().setActivity(null);
    assertTrue(activity.updating);
    // A removal names its locale under extra key 4 and takes fr_FR out of both the locales file
    // and the files directory.
    assertEquals("fr_FR", runUpdater().getStringExtra(StringUtils.getIntentAction(app, 4)));
    assertEquals("en_US\n", read(locals));
    assertFalse(new File(files, "fr_FR").exists());
  }

  @Test
  public void settingsBackFromHomeSeeNewPack() {
    ActivityController<StylusPreferenceActivity> settings = Robolectric.buildActivity(StylusPreferenceActivity.class).setup();
    runUpdater();
    // The screen is left and stopped while French is installed; restarting it is what starts the
    // second Updater run.
    settings.userLeaving().pause().stop();
    installFrench();
    settings.restart().resume();
    runUpdater();
    assertArrayEquals(new String[] {"English", "Français"}, ((ListPreference) settings.get().findPreference(app.getString(R.string.pref_charset_key))).getEntries());
    settings.destroy();
  }

  @Test
  public void malformedLangpackNamesFileAndLine() throws Exception {
    new File(files, "en_US").mkdirs();
    Files.write(new File(locals).toPath(), "en_US\n".getBytes(UTF_8));
    Files.write(new File(files, "en_US/langpack").toPath(), "English\nabc=en_letters\nabc\n".getBytes(UTF_8));
    try {
      new LangPackParser(app);
      fail();
    } catch (LangPackParseException e) {
      assertEquals(files + "/en_US/langpack, line 3", e.getErrorMessage());
    }
  }

  @Test
  public void tooLittleSpaceGivesNoSpaceAndNoUpdate() throws Exception {
    // No free and no available blocks.
    ShadowStatFs.registerStats(files, 100, 0, 0);
    ServiceController<StylusService> service = Robolectric.buildService(StylusService.class).create();
    LangPackChecker status = service.get().langPackStatus;
    // The service marks the pack as both missing and out of space, starts no Updater, and no
    // charset is loaded.
    assertTrue(status.noSpace && status.langPackMissing);
    assertFalse(status.updateRequired || service.get().updating);
    assertNull(shadowOf(app).getNextStartedActivity());
    assertTrue(new LangPackParser(app).getCharsetNames().isEmpty());
    service.destroy();
    // The settings screen tells of both.
    ActivityController<StylusPreferenceActivity> settings = Robolectric.buildActivity(StylusPreferenceActivity.class).setup();
    // There are two dialogs: the first one shown is about the missing language, the latest about
    // space.
    assertEquals("No language", shadowOf((AlertDialog) ShadowDialog.getShownDialogs().get(0)).getTitle());
    assertEquals("Not enough space", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    settings.destroy();
  }

  /** Runs the Updater the program started, and delivers its broadcast. */
  private Intent runUpdater() {
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertEquals(Updater.class.getName(), intent.getComponent().getClassName());
    // The Updater does its work in onCreate and finishes there.
    assertTrue(Robolectric.buildActivity(Updater.class, intent).create().get().isFinishing());
    // Delivers the broadcast the Updater sent.
    shadowOf(Looper.getMainLooper()).idle();
    return intent;
  }

  /**
   * Makes the French data package look installed without sending any broadcast; callers send one
   * themselves or resume a screen.
   */
  private String installFrench() {
    String pkg = "com.zensatro.stylusmobile_mot.data.fr_FR";
    serve(pkg, "langpack", "Français\nabc=fr_letters\n");
    serve(pkg, "fr_letters", "131841\né RD\n");
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    shadowOf(app.getPackageManager()).installPackage(info);
    return pkg;
  }

  /** Serves a data package's raw file, as the installed package would. */
  public static void serve(String pkg, String name, String text) {
    // Each open gets a new stream from the supplier, so a file can be read more than once.
    shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(Uri.parse("android.resource://" + pkg + "/raw/" + name),
        () -> new ByteArrayInputStream(text.getBytes(UTF_8)));
  }

  private static String read(String path) throws Exception {
    return new String(Files.readAllBytes(new File(path).toPath()), UTF_8);
  }

  /**
   * Deletes a file or directory tree; listFiles gives null for a plain or missing file, which ends
   * the recursion, and failed deletes are ignored.
   */
  public static void delete(File file) {
    File[] children = file.listFiles();
    if (children != null)
      for (File child : children)
        delete(child);
    file.delete();
  }
}
