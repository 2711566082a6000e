/*
 * Robolectric tests, in landscape, of the keyboard's input view inside StylusService. start
 * creates the service, runs the Updater to install English, binds the service to an EditText in a
 * plain activity and shows the input window. open then taps past the welcome screen and applies
 * the settings to the Stylus view. write turns a move string into touch strokes on the writing
 * area. press, click and idle advance the main looper clock, so timed behaviour such as the
 * composing timeout and key repeat can be checked; the editor's key events collect in keys.
 */
package com.zensatro.stylusmobile.ui;

import static com.zensatro.stylusmobile.langpack.LangPackTest.delete;
import static com.zensatro.stylusmobile.langpack.LangPackTest.serve;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.*;
import android.widget.EditText;
import android.widget.TextView;
import com.zensatro.stylusmobile.StringUtils;
import com.zensatro.stylusmobile.StylusPreferenceActivity;
import com.zensatro.stylusmobile.StylusService;
import com.zensatro.stylusmobile.engine.LangPackParser;
import com.zensatro.stylusmobile.langpack.Updater;
import com.zensatro.stylusmobile_mot.R;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class KeyboardTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final String files = StringUtils.getAppFilesDir(app);
  private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
  private final EditorInfo info = new EditorInfo();
  /**
   * Key codes of the key-down events the editor received, each followed by a space, e.g. "67 21 22
   * " for delete, left and right.
   */
  private final StringBuilder keys = new StringBuilder();
  private StylusService service;
  private EditText et;
  private Stylus stylus;

  @Before @After
  public void clean() {
    delete(new File(files));
  }

  @Test
  public void welcomeTapShowsTheLicenceMessage() {
    var welcome = start();
    assertTrue(welcome.getText().toString().startsWith("Welcome to Stylus Mobile"));
    // Tapping the welcome screen reaches the licence check, which shows its message here and hides
    // the writing area.
    welcome.performClick();
    stylus = find(Stylus.class);
    assertEquals("Unsupported device\n\nStylus Mobile is not licensed for this device.", text(R.id.message));
    assertEquals(View.GONE, stylus.findViewById(R.id.writing_area).getVisibility());
  }

  @Test
  public void writesIntoTheEditor() throws Exception {
    open();
    // "UD" writes a and "DRL" writes b in the English letters mode.
    write("UD");
    write("DRL");
    assertEquals("ab", typed());
    assertEquals(View.GONE, stylus.findViewById(R.id.message).getVisibility());
    // Composed text stays until the default clear timeout of 10000 ms: it is still composing after
    // 9999 ms and committed at 10000 ms.
    idle(9999);
    assertTrue(composing());
    idle(1);
    assertFalse(composing());
    write("UD");
    // A letter written after the commit comes after a space.
    assertEquals("ab a", typed());
    click(R.id.key_space);
    assertFalse(composing());
    click(R.id.key_space);
    click(R.id.key_space);
    // Of three spaces and one delete, only one space is left, so the first space just ends
    // composing; delete and the arrow keys reach the editor as key events.
    click(R.id.key_delete);
    press(R.id.key_left, 0);
    press(R.id.key_right, 0);
    assertEquals("ab a ", typed());
    assertEquals("67 21 22 ", "" + keys);
    // The completion goes through the editor's onCommitCompletion, which this test's EditText
    // overrides to append the text.
    service.onDisplayCompletions(new CompletionInfo[] {new CompletionInfo(0, 0, "go")});
    ((ViewGroup) stylus.findViewById(R.id.completions)).getChildAt(0).performClick();
    assertEquals("ab a go", typed());
  }

  @Test
  public void menuModesBackKeyAndSettings() throws Exception {
    open();
    stylus.layout(0, 0, 400, 300);
    // "D" gives i in abc and 1 in the 123 mode; choosing 123 shows a toast and closes the menu.
    write("D");
    click(R.id.key_menu);
    var menu = find(MenuView.class);
    assertEquals("abc ABC 123 #+= Settings ", labels(menu));
    menu.getChildAt(2).performClick();
    assertEquals("Mode: 123", ShadowToast.getTextOfLatestToast());
    assertNull(find(MenuView.class));
    write("D");
    assertEquals("i 1", typed());
    click(R.id.key_menu);
    // A back key down and up sent through the input method session closes the menu.
    var session = (InputMethodSession) service.onCreateInputMethodSessionInterface();
    session.dispatchKeyEvent(0, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), null);
    session.dispatchKeyEvent(0, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK), null);
    assertNull(find(MenuView.class));
    click(R.id.key_menu);
    // Child 4 is Settings when no language switch entry is shown.
    find(MenuView.class).getChildAt(4).performClick();
    assertEquals(StylusPreferenceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void parseFailureShowsTheParseError() throws Exception {
    open();
    Files.write(new File(files, "en_US/langpack").toPath(), "English\nabc\n".getBytes(UTF_8));
    app.sendBroadcast(new Intent(StringUtils.getIntentAction(app, 1)));
    idle(0);
    assertEquals("Language pack error\n\nThe language pack could not be read (" + files
        + "/en_US/langpack, line 2). Reinstall it to use Stylus Mobile.", text(R.id.message));
  }

  @Test
  public void preferencesChangeTheKeyboard() throws Exception {
    String pkg = "com.zensatro.stylusmobile_mot.data.fr_FR";
    serve(pkg, "langpack", "Français\nabc=fr_letters\n");
    serve(pkg, "fr_letters", "131841\né RD\n");
    // Set before the keyboard opens: transparency 100, no arrow keys, a 2000 ms clear timeout, and
    // French as the next charset with the language switch on.
    prefs.edit().putString("pref_fullscreen_transparency", "100").putBoolean("pref_arrow_keys_chkbox", false)
        .putString("pref_clr_timeout", "2000").putString("pref_next_charset", "fr_FR").putBoolean("pref_lang_chkbox", true).commit();
    open();
    assertEquals(100, stylus.getBackground().getAlpha());
    assertEquals(View.GONE, stylus.findViewById(R.id.key_left).getVisibility());
    write("RD");
    // With the 2000 ms timeout, the letter is committed after 2000 ms.
    idle(2000);
    assertFalse(composing());
    var p = new PackageInfo();
    p.packageName = pkg;
    shadowOf(app.getPackageManager()).installPackage(p);
    app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
    idle(0);
    // Runs the Updater that the package broadcast started, which installs French.
    update();
    prefs.edit().putBoolean("pref_arrow_keys_chkbox", true).putString("pref_scroll", "50").commit();
    stylus.layout(0, 0, 400, 300);
    click(R.id.key_menu);
    var menu = find(MenuView.class);
    // The switch entry sits at index 4 and pushes Settings to 5; choosing it swaps pref_charset
    // and pref_next_charset.
    assertEquals("abc ABC 123 #+= Switch to Français Settings ", labels(menu));
    menu.getChildAt(4).performClick();
    assertEquals("fr_FR en_US", prefs.getString("pref_charset", null) + " " + prefs.getString("pref_next_charset", null));
    write("RD");
    // "RD" gave t in English and gives é in French, from the served line "é RD".
    assertEquals("t é", typed());
    assertEquals(View.VISIBLE, stylus.findViewById(R.id.key_left).getVisibility());
    // With arrow keys back on and scroll at 50, holding left for 120 ms sends three left-arrow
    // events.
    press(R.id.key_left, 120);
    assertEquals("21 21 21 ", "" + keys);
  }

  /** Installs en_US as the service's start does, binds it to an EditText and shows its input view. */
  private WelcomeScreen start() {
    ShadowStatFs.registerStats(files, 100, 100, 100);
    service = Robolectric.buildService(StylusService.class).create().get();
    update();
    var a = Robolectric.buildActivity(Activity.class).setup();
    et = new EditText(a.get()) {
      public void onCommitCompletion(CompletionInfo c) { append(c.getText()); }
    };
    // Records the code of each key-down; append never returns null, so the listener returns false
    // and the EditText still handles the key itself, e.g. deleting on 67.
    et.setOnKeyListener((view, code, e) -> e.getAction() == 0 && keys.append(code + " ") == null);
    a.get().setContentView(et);
    et.requestFocus();
    // Gives the activity window focus while the EditText holds view focus, then starts input with
    // the EditText's connection and the EditorInfo that onCreateInputConnection fills.
    a.windowFocusChanged(true);
    ((InputMethod) service.onCreateInputMethodInterface()).startInput(et.onCreateInputConnection(info), info);
    try {
      service.showWindow(true);
    } catch (IllegalStateException e) {
      // All ran but the showing: the host has no window token.
    }
    return find(WelcomeScreen.class);
  }

  /** Starts, taps the welcome screen and, behind the licence check, does what dismiss would. */
  private void open() throws Exception {
    start().performClick();
    stylus = find(Stylus.class);
    stylus.setEditorInfo(info);
    stylus.applySettings(prefs, new LangPackParser(app), false);
  }

  private void update() {
    Robolectric.buildActivity(Updater.class, shadowOf(app).getNextStartedActivity()).create();
    idle(0);
  }

  /**
   * Starts at (100, 100) and moves 20 pixels per letter: R right, L left, D down, U up; "DRL" goes
   * to (100, 120), then (120, 120), then back to (100, 120) before lifting.
   */
  private void write(String moves) {
    View area = stylus.findViewById(R.id.writing_area);
    int x = 100, y = 100;
    touch(area, MotionEvent.ACTION_DOWN, x, y);
    for (char c : moves.toCharArray()) {
      x += c == 'R' ? 20 : c == 'L' ? -20 : 0;
      y += c == 'D' ? 20 : c == 'U' ? -20 : 0;
      touch(area, MotionEvent.ACTION_MOVE, x, y);
    }
    touch(area, MotionEvent.ACTION_UP, x, y);
  }

  private static void touch(View view, int action, float x, float y) {
    // Down time, event time and meta state are all 0; only the action and the position vary.
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
  }

  private void press(int id, long ms) {
    View key = stylus.findViewById(id);
    touch(key, MotionEvent.ACTION_DOWN, 0, 0);
    // Holds the key for ms on the looper clock before releasing it; the idle after the release
    // runs whatever the release posted.
    idle(ms);
    touch(key, MotionEvent.ACTION_UP, 0, 0);
    idle(0);
  }

  private void click(int id) {
    stylus.findViewById(id).performClick();
    idle(0);
  }

  private String text(int id) {
    return ((TextView) stylus.findViewById(id)).getText().toString();
  }

  private String typed() {
    return et.getText().toString();
  }

  private boolean composing() {
    // -1 means the editor's text has no composing span.
    return BaseInputConnection.getComposingSpanStart(et.getText()) != -1;
  }

  private static String labels(ViewGroup g) {
    String s = "";
    for (int i = 0; i < g.getChildCount(); i++)
      s += ((TextView) g.getChildAt(i)).getText() + " ";
    return s;
  }

  private static void idle(long ms) {
    // Advances the main looper clock by ms and runs the tasks due by then; 0 runs only the tasks
    // already due.
    ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
  }

  private <T> T find(Class<T> type) {
    // Searches the input window's view tree; returns null when the tree has no such view, as with
    // a closed menu.
    return find(service.getWindow().getWindow().getDecorView(), type);
  }

  private static <T> T find(View view, Class<T> type) {
    // Searches depth-first, so the first match in child order is returned.
    if (type.isInstance(view)) return type.cast(view);
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      T found = find(((ViewGroup) view).getChildAt(i), type);
      if (found != null) return found;
    }
    return null;
  }
}
