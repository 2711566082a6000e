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

/** Issues 6 and 7. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreensTest.AndroidDialogs.class)
public class ScreensTest {
	/** Android's managed dialogs (Robolectric prepares them once, before onCreate). */
	@Implements(Activity.class)
	public static class AndroidDialogs extends ShadowActivity {
		@Implementation protected boolean showDialog(int i, Bundle b) { return reflector(A.class, realActivity).showDialog(i, b); }
		@Implementation protected void dismissDialog(int i) { reflector(A.class, realActivity).dismissDialog(i); }
		@ForType(Activity.class) interface A { @Direct boolean showDialog(int i, Bundle b); @Direct void dismissDialog(int i); }
	}

	Context c = RuntimeEnvironment.getApplication();
	String page = StringUtils.getIntentAction(c, 5);
	StylusPreferenceActivity a;

	void ime(String s) { Settings.Secure.putString(c.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, s); }

	static void step(StylusMainActivity w, int title, int button) {
		assertTrue(((TextView) w.findViewById(title)).getText().toString().contains("Stylus Mobile"));
		w.findViewById(button).performClick();
	}

	static Intent settings(IntentForResult r) {
		assertEquals(StylusPreferenceActivity.class.getName() + 2, r.intent.getComponent().getClassName() + r.requestCode);
		return r.intent;
	}

	@Test
	public void wizardWalksToSettings() {
		// No default keyboard yet: step 1.
		assertNotNull(Robolectric.setupActivity(StylusMainActivity.class).findViewById(R.id.welcomeStep1Bt));
		ime("com.android.inputmethod.latin/.LatinIME");
		var w = Robolectric.setupActivity(StylusMainActivity.class);
		var s = shadowOf(w);
		step(w, R.id.txtview_wizard_step1_title, R.id.welcomeStep1Bt);
		step(w, R.id.txtview_wizard_step2_content, R.id.welcomeStep2Bt);
		var r = s.getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS + 1, r.intent.getAction() + r.requestCode);
		shadowOf(w.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(List.of(
				new InputMethodInfo(c.getPackageName(), StylusService.class.getName(), "Stylus", null)));
		s.receiveResult(r.intent, 0, null);
		step(w, R.id.txtview_wizard_step3_content, R.id.welcomeStep3Bt);
		ime(c.getPackageName() + "/" + StylusService.class.getName());
		w.onWindowFocusChanged(true);
		step(w, R.id.txtview_wizard_step4_title, R.id.welcomeStep4Bt1);
		assertEquals(WebRendererActivity.class.getName(), s.getNextStartedActivityForResult().intent.getComponent().getClassName());
		settings(s.getNextStartedActivityForResult());
		w.findViewById(R.id.welcomeStep4Bt2).performClick();
		s.receiveResult(settings(s.getNextStartedActivityForResult()), 0, null);
		assertTrue(w.isFinishing());
		// Already the default: to the settings.
		settings(shadowOf(Robolectric.setupActivity(StylusMainActivity.class)).getNextStartedActivityForResult());
	}

	Preference p(int key) { return a.findPreference(c.getString(key)); }

	String v(int key) { return ((ListPreference) p(key)).getValue(); }

	Intent click(Preference p) {
		p.performClick(a.getPreferenceScreen());
		idleMainLooper();
		return shadowOf(a).getNextStartedActivity();
	}

	@Before @After
	public void clean() throws Exception { Runtime.getRuntime().exec("rm -rf " + StringUtils.getAppFilesDir(c)).waitFor(); }

	@Test
	public void settingsShowValuesAndOpenPages() {
		ShadowStatFs.registerStats(StringUtils.getAppFilesDir(c), 100, 100, 100);
		PreferenceManager.getDefaultSharedPreferences(c).edit().putString(c.getString(R.string.pref_scroll_key), "200")
				.putString(c.getString(R.string.pref_charset_key), "en_US").commit();
		var ac = Robolectric.buildActivity(StylusPreferenceActivity.class).setup();
		a = ac.get();
		Robolectric.buildActivity(Updater.class, shadowOf(a).getNextStartedActivity()).setup();
		idleMainLooper();
		var l = (ListPreference) p(R.string.pref_charset_key);
		assertArrayEquals(new String[] {"English"}, l.getEntries());
		assertEquals("en_US", l.getValue());
		assertEquals("150", v(R.string.pref_fullscreen_transparency_key));
		assertTrue(((CheckBoxPreference) p(R.string.pref_arrow_keys_chkbox_key)).isChecked());
		assertEquals("10000", v(R.string.pref_clr_timeout_key));
		assertEquals("200", v(R.string.pref_scroll_key));
		assertNull(p(R.string.pref_lang_chkbox_key));
		assertEquals(R.raw.welcome_stylus, click(p(R.string.pref_welcome_screen_key)).getIntExtra(page, 0));
		assertEquals(R.raw.tutorial, click(p(R.string.pref_tutorial_key)).getIntExtra(page, 0));
		assertEquals(LangPackUrls.market, click(p(R.string.pref_add_lang_key)).getDataString());
		shadowOf((Application) c).checkActivities(true);
		PreferenceGroup g = (PreferenceGroup) a.findPreference("lang_settings");
		assertEquals(UserDictionaryActivity.class.getName(), click(g.getPreference(g.getPreferenceCount() - 1)).getComponent().getClassName());
		click(p(R.string.pref_add_lang_key));
		assertEquals(c.getString(R.string.market_error_title), shadowOf(getLatestAlertDialog()).getTitle());
		ac.destroy();
	}

	@Test
	public void tutorialAndWelcomePages() {
		var w = Robolectric.setupActivity(WebRendererActivity.class);
		assertTrue(shadowOf((WebView) shadowOf(w).getContentView()).getLastLoadDataWithBaseURL().data.contains("Stylus Mobile tutorial"));
		w = Robolectric.buildActivity(WebRendererActivity.class, new Intent(c, WebRendererActivity.class)
				.putExtra(page, R.raw.welcome_stylus)).setup().get();
		shadowOf(w).getContentView().performClick();
		assertTrue(w.isFinishing());
	}

	static String words(UserDictionaryActivity d) {
		idleMainLooper();
		String s = "";
		for (int i = 0; i < d.getListAdapter().getCount(); i++) s += ((Cursor) d.getListAdapter().getItem(i)).getString(1) + " ";
		return s;
	}

	static EditText text() { return getLatestAlertDialog().findViewById(R.id.edittext); }

	static void dialog(String s, int button) {
		text().setText(s);
		getLatestAlertDialog().getButton(button).performClick();
	}

	@Test
	public void dictionaryListsAddsEditsDeletes() {
		Robolectric.setupContentProvider(UserDictionaryProvider.class, "user_dictionary");
		var d = Robolectric.setupActivity(UserDictionaryActivity.class);
		assertEquals(c.getText(R.string.user_dict_settings_empty_text), ((TextView) d.findViewById(R.id.empty)).getText());
		shadowOf(d).clickMenuItem(1);
		assertEquals("", text().getText().toString());
		dialog("Charlie", AlertDialog.BUTTON_POSITIVE);
		Words.addWord(c, "alpha", 1, Words.LOCALE_TYPE_CURRENT);
		Words.addWord(c, "Bravo", 1, null, Locale.FRANCE);
		assertEquals("alpha Charlie ", words(d));
		shadowOf(d.getListView()).performItemClick(1);
		shadowOf(getLatestAlertDialog()).clickOnItem(0);
		assertEquals("Charlie", text().getText().toString());
		dialog("delta", AlertDialog.BUTTON_POSITIVE);
		assertEquals("alpha delta ", words(d));
		shadowOf(d).clickMenuItem(1);
		dialog("echo", AlertDialog.BUTTON_NEGATIVE);
		assertEquals("alpha delta ", words(d));
		shadowOf(d.getListView()).performItemClick(0);
		shadowOf(getLatestAlertDialog()).clickOnItem(1);
		assertEquals("delta ", words(d));
	}
}
