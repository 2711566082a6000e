/*
 * Robolectric tests walk the StylusMainActivity setup wizard by changing the system's default
 * keyboard setting and its list of enabled keyboards. They also check the values and targets of
 * the settings screen, open the tutorial and welcome pages, and add, edit and delete user
 * dictionary words through dialogs. The helpers preference, listValue and click read the
 * settingsActivity field, which only settingsShowValuesAndOpenPages sets. clean deletes the app's
 * files directory before and after each test, so each test starts with no language pack installed.
 * The AndroidDialogs shadow lets the activities' managed dialogs run through the real Activity
 * code.
 */
package com.zensatro.stylusmobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.*;
import android.provider.Settings;
import android.provider.UserDictionary.Words;
import android.view.*;
import android.view.inputmethod.*;
import android.webkit.WebView;
import android.widget.*;
import android_host.UserDictionaryProvider;
import com.zensatro.stylusmobile.langpack.Updater;
import com.zensatro.stylusmobile_mot.R;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.reflector.*;

/** The setup wizard, the settings screen, the tutorial and welcome pages, and the user dictionary. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreensTest.AndroidDialogs.class)
public class ScreensTest {
	/** Android's managed dialogs (Robolectric prepares them once, before onCreate). */
	@Implements(Activity.class)
	public static class AndroidDialogs extends ShadowActivity {
		/**
		 * Passes the call on to Activity's own showDialog, so the activity's dialog callbacks run
		 * instead of the ShadowActivity version.
		 */
		@Implementation protected boolean showDialog(int i, Bundle b) { return reflector(DirectActivity.class, realActivity).showDialog(i, b); }
		@Implementation protected void dismissDialog(int i) { reflector(DirectActivity.class, realActivity).dismissDialog(i); }
		@ForType(Activity.class) interface DirectActivity { @Direct boolean showDialog(int i, Bundle b); @Direct void dismissDialog(int i); }
	}

	Context context = RuntimeEnvironment.getApplication();
	/**
	 * Key of the intent extra that holds the raw resource id of the page a WebRendererActivity
	 * shows, as the tests below read and set it.
	 */
	String page = StringUtils.getIntentAction(context, 5);
	/**
	 * Set only in settingsShowValuesAndOpenPages, so the helpers that read it work only within
	 * that test.
	 */
	StylusPreferenceActivity settingsActivity;

	/**
	 * Writes the system's default keyboard id in package/class form; the wizard's steps depend on
	 * whether it names the Stylus service.
	 */
	void ime(String id) { Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, id); }

	static void step(StylusMainActivity wizard, int title, int button) {
		assertTrue(((TextView) wizard.findViewById(title)).getText().toString().contains("Stylus Mobile"));
		wizard.findViewById(button).performClick();
	}

	/**
	 * Checks the component and the request code together by joining them, so the expected string
	 * is the class name followed by 2; returns the intent so a test can hand it back through
	 * receiveResult.
	 */
	static Intent settings(IntentForResult result) {
		assertEquals(StylusPreferenceActivity.class.getName() + 2, result.intent.getComponent().getClassName() + result.requestCode);
		return result.intent;
	}

	@Test
	public void wizardWalksToSettings() {
		// No default keyboard yet: step 1.
		assertNotNull(Robolectric.setupActivity(StylusMainActivity.class).findViewById(R.id.welcomeStep1Bt));
		// With another keyboard as default, the wizard starts at step 1.
		ime("com.android.inputmethod.latin/.LatinIME");
		var wizard = Robolectric.setupActivity(StylusMainActivity.class);
		var shadow = shadowOf(wizard);
		step(wizard, R.id.txtview_wizard_step1_title, R.id.welcomeStep1Bt);
		step(wizard, R.id.txtview_wizard_step2_content, R.id.welcomeStep2Bt);
		var result = shadow.getNextStartedActivityForResult();
		// Step 2 opens the system keyboard settings with request code 1, checked as one joined
		// string as in settings.
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS + 1, result.intent.getAction() + result.requestCode);
		// Stylus must be in the enabled list before the result comes back, since returning from
		// the system settings is when the wizard moves on to step 3.
		shadowOf(wizard.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(List.of(
				new InputMethodInfo(context.getPackageName(), StylusService.class.getName(), "Stylus", null)));
		// Result code 0 is RESULT_CANCELED; the wizard still goes on, with Stylus now enabled.
		shadow.receiveResult(result.intent, 0, null);
		step(wizard, R.id.txtview_wizard_step3_content, R.id.welcomeStep3Bt);
		ime(context.getPackageName() + "/" + StylusService.class.getName());
		// The wizard checks the new default on a window focus change, which here moves it to step
		// 4.
		wizard.onWindowFocusChanged(true);
		step(wizard, R.id.txtview_wizard_step4_title, R.id.welcomeStep4Bt1);
		// The first button of step 4 starts the tutorial page and then the settings, in that
		// order; each call takes the next started activity off the queue.
		assertEquals(WebRendererActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
		settings(shadow.getNextStartedActivityForResult());
		wizard.findViewById(R.id.welcomeStep4Bt2).performClick();
		// Returning from the settings started by the second button finishes the wizard.
		shadow.receiveResult(settings(shadow.getNextStartedActivityForResult()), 0, null);
		assertTrue(wizard.isFinishing());
		// Already the default: to the settings.
		settings(shadowOf(Robolectric.setupActivity(StylusMainActivity.class)).getNextStartedActivityForResult());
	}

	/**
	 * Looks a preference up by the string resource that holds its key; null if the screen lacks
	 * it.
	 */
	Preference preference(int key) { return settingsActivity.findPreference(context.getString(key)); }

	String listValue(int key) { return ((ListPreference) preference(key)).getValue(); }

	/**
	 * Clicks a preference, runs the main looper so posted work is done, and returns the next
	 * activity it started, or null.
	 */
	Intent click(Preference p) {
		p.performClick(settingsActivity.getPreferenceScreen());
		idleMainLooper();
		return shadowOf(settingsActivity).getNextStartedActivity();
	}

	/**
	 * Deletes the app's files directory through a shell process and waits for it, so no language
	 * pack is left over for the next test.
	 */
	@Before @After
	public void clean() throws Exception { Runtime.getRuntime().exec("rm -rf " + StringUtils.getAppFilesDir(context)).waitFor(); }

	@Test
	public void settingsShowValuesAndOpenPages() {
		// Free space on the files directory lets the language pack install go ahead; with none
		// free, nothing is installed, as tooLittleSpaceGivesNoSpaceAndNoUpdate shows.
		ShadowStatFs.registerStats(StringUtils.getAppFilesDir(context), 100, 100, 100);
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(R.string.pref_scroll_key), "200")
				.putString(context.getString(R.string.pref_charset_key), "en_US").commit();
		var controller = Robolectric.buildActivity(StylusPreferenceActivity.class).setup();
		settingsActivity = controller.get();
		// The settings screen starts the Updater for the missing language pack; running it
		// installs English, the only entry in the language list.
		Robolectric.buildActivity(Updater.class, shadowOf(settingsActivity).getNextStartedActivity()).setup();
		idleMainLooper();
		var languages = (ListPreference) preference(R.string.pref_charset_key);
		assertArrayEquals(new String[] {"English"}, languages.getEntries());
		assertEquals("en_US", languages.getValue());
		// Preferences left unset show their defaults here: transparency 150, arrow keys on, a
		// 10000 ms clear timeout; the scroll value 200 comes from the preset above.
		assertEquals("150", listValue(R.string.pref_fullscreen_transparency_key));
		assertTrue(((CheckBoxPreference) preference(R.string.pref_arrow_keys_chkbox_key)).isChecked());
		assertEquals("10000", listValue(R.string.pref_clr_timeout_key));
		assertEquals("200", listValue(R.string.pref_scroll_key));
		assertNull(preference(R.string.pref_lang_chkbox_key));
		assertEquals(R.raw.welcome_stylus, click(preference(R.string.pref_welcome_screen_key)).getIntExtra(page, 0));
		assertEquals(R.raw.tutorial, click(preference(R.string.pref_tutorial_key)).getIntExtra(page, 0));
		assertEquals(LangPackUrls.market, click(preference(R.string.pref_add_lang_key)).getDataString());
		// From here on, an intent that no activity can handle throws, so the market link fails and
		// the settings screen shows the market error dialog.
		shadowOf((Application) context).checkActivities(true);
		PreferenceGroup group = (PreferenceGroup) settingsActivity.findPreference("lang_settings");
		// The last entry of the lang_settings group opens the user dictionary.
		assertEquals(UserDictionaryActivity.class.getName(), click(group.getPreference(group.getPreferenceCount() - 1)).getComponent().getClassName());
		click(preference(R.string.pref_add_lang_key));
		assertEquals(context.getString(R.string.market_error_title), shadowOf(getLatestAlertDialog()).getTitle());
		controller.destroy();
	}

	@Test
	public void tutorialAndWelcomePages() {
		// With no page extra, the renderer shows the tutorial.
		var renderer = Robolectric.setupActivity(WebRendererActivity.class);
		assertTrue(shadowOf((WebView) shadowOf(renderer).getContentView()).getLastLoadDataWithBaseURL().data.contains("Stylus Mobile tutorial"));
		renderer = Robolectric.buildActivity(WebRendererActivity.class, new Intent(context, WebRendererActivity.class)
				.putExtra(page, R.raw.welcome_stylus)).setup().get();
		// A tap on the welcome page finishes the activity.
		shadowOf(renderer).getContentView().performClick();
		assertTrue(renderer.isFinishing());
	}

	/**
	 * Runs the looper first so the list reflects the latest change, then joins column 1 of each
	 * row with a trailing space, e.g. "alpha Charlie ".
	 */
	static String words(UserDictionaryActivity dictionary) {
		idleMainLooper();
		String s = "";
		for (int i = 0; i < dictionary.getListAdapter().getCount(); i++) s += ((Cursor) dictionary.getListAdapter().getItem(i)).getString(1) + " ";
		return s;
	}

	static EditText text() { return getLatestAlertDialog().findViewById(R.id.edittext); }

	/**
	 * Types word into the latest dialog's field and presses the given button; the tests below show
	 * that positive saves the word and negative discards it.
	 */
	static void dialog(String word, int button) {
		text().setText(word);
		getLatestAlertDialog().getButton(button).performClick();
	}

	@Test
	public void dictionaryListsAddsEditsDeletes() {
		// Registers the dictionary provider under its authority, so Words.addWord and the
		// activity's queries reach it.
		Robolectric.setupContentProvider(UserDictionaryProvider.class, "user_dictionary");
		var dictionary = Robolectric.setupActivity(UserDictionaryActivity.class);
		assertEquals(context.getText(R.string.user_dict_settings_empty_text), ((TextView) dictionary.findViewById(R.id.empty)).getText());
		// Menu item 1 opens the add dialog with an empty field.
		shadowOf(dictionary).clickMenuItem(1);
		assertEquals("", text().getText().toString());
		dialog("Charlie", AlertDialog.BUTTON_POSITIVE);
		Words.addWord(context, "alpha", 1, Words.LOCALE_TYPE_CURRENT);
		Words.addWord(context, "Bravo", 1, null, Locale.FRANCE);
		// Bravo, stored for the French locale, is left out; alpha comes before Charlie, though
		// Charlie was added first and 'C' sorts before 'a' in plain character order.
		assertEquals("alpha Charlie ", words(dictionary));
		shadowOf(dictionary.getListView()).performItemClick(1);
		// Tapping a word opens a choice: item 0 edits, with the word filled in, and item 1
		// deletes.
		shadowOf(getLatestAlertDialog()).clickOnItem(0);
		assertEquals("Charlie", text().getText().toString());
		dialog("delta", AlertDialog.BUTTON_POSITIVE);
		assertEquals("alpha delta ", words(dictionary));
		shadowOf(dictionary).clickMenuItem(1);
		// The negative button drops the word, leaving the list as it was.
		dialog("echo", AlertDialog.BUTTON_NEGATIVE);
		assertEquals("alpha delta ", words(dictionary));
		shadowOf(dictionary.getListView()).performItemClick(0);
		shadowOf(getLatestAlertDialog()).clickOnItem(1);
		assertEquals("delta ", words(dictionary));
	}
}
