/*
 * Settings screen for the keyboard that also keeps installed language packs in step with the app.
 * onCreate loads the preference XML, pushes stored values into four preferences and removes
 * entries that do not apply. It then registers a package-change receiver and an update-complete
 * receiver, runs langPackChecker, and either lists languages, warns about space or starts the
 * Updater. onUserLeaveHint drops both receivers unless an update is running, and onResume
 * registers them again and repeats the check. populateLanguages fills the charset list from the
 * packs LangPackParser reports.
 */
package com.zensatro.stylusmobile;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;

import com.zensatro.stylusmobile.langpack.SystemInstallReceiver;
import com.zensatro.stylusmobile.langpack.UpdateCompleteReceiver;
import com.zensatro.stylusmobile.langpack.Updater;
import com.zensatro.stylusmobile.langpack.LangPackChecker;
import com.zensatro.stylusmobile.engine.LangPackParseException;
import com.zensatro.stylusmobile.engine.LangPackParser;
import com.zensatro.stylusmobile.ui.LangListPreference;
import com.zensatro.stylusmobile_mot.R;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Activity class that wraps preferences.
 */
public class StylusPreferenceActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {

  /**
   * Set once the Updater has been started; while true, onUserLeaveHint keeps both receivers
   * registered.
   */
  public boolean updating = false;
  // Langpacks.
  private LangListPreference charsetPreference;
  /**
   * A shared instance; setActivity points it at the live activity, and isRegistered keeps it from
   * being registered twice.
   */
  private SystemInstallReceiver installReceiver = SystemInstallReceiver.getInstance();
  
  /**
   * Replaced in onResume because onUserLeaveHint detaches and unregisters the current one.
   */
  private UpdateCompleteReceiver updateReceiver = new UpdateCompleteReceiver(this);
  /**
   * The result fields set by its check() drive the branch at the end of onCreate and in onResume.
   */
  public LangPackChecker langPackChecker = new LangPackChecker(this);
  /** Set when onUserLeaveHint releases the receivers, so that onResume takes them back. */
  private boolean released = false;
  
  /**
   * onCreate method.
   * 
   * @param savedInstanceState Passed to the superclass.
   */
  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences (this);
    addPreferencesFromResource(R.xml.prefs);
    final Resources ressrc = this.getResources ();
    
    setTitle(ressrc.getString(R.string.app_name_full));
      
      String prefKey = ressrc.getString(R.string.pref_fullscreen_transparency_key);
      // Each stored value, or its default when the key is unset, is written into the matching
      // preference so the screen shows it; here 150 is used when the key is missing.
      String defaultVal = prefs.getString (prefKey, "150");
      ListPreference transpPref = (ListPreference)findPreference(prefKey);
      transpPref.setValue (defaultVal);
      prefKey = ressrc.getString(R.string.pref_arrow_keys_chkbox_key);
      CheckBoxPreference arrKeysPref = (CheckBoxPreference)findPreference(prefKey);
      // The checkbox defaults to checked when unset.
      boolean chkVal = prefs.getBoolean (prefKey, true);
      arrKeysPref.setChecked (chkVal);
      prefKey = ressrc.getString(R.string.pref_clr_timeout_key);
      defaultVal = prefs.getString (prefKey, "10000");
      ListPreference clrTimeoutPref = (ListPreference)findPreference(prefKey);
      clrTimeoutPref.setValue (defaultVal);
      prefKey = ressrc.getString(R.string.pref_scroll_key);
      defaultVal = prefs.getString (prefKey, "100");
      ListPreference scrollPref = (ListPreference) findPreference (prefKey);
      scrollPref.setValue (defaultVal);
      final Preference addLangPref = findPreference (ressrc.getString (R.string.pref_add_lang_key));
      addLangPref.setOnPreferenceClickListener (this);
      
      // Without a market URL the add-language entry is removed; the removal is skipped if the
      // lang_settings group is absent.
      if (LangPackUrls.market == null) {
    	  Preference pref = findPreference (ressrc.getString (R.string.pref_add_lang_key));
    	  PreferenceGroup group = (PreferenceGroup) findPreference("lang_settings");
    	  if(group != null) group.removePreference (pref);
      }
      
      Preference pref = null;
      PreferenceGroup group = null;
      // Up to API 10 (GINGERBREAD_MR1) the whole layout_settings entry leaves the screen; on later
      // versions only the language checkbox leaves lang_settings.
      if(StringUtils.getSdkVersion() <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
    	  pref = findPreference("layout_settings");
    	  group = this.getPreferenceScreen();
      } else {
    	  pref = findPreference(ressrc.getString (R.string.pref_lang_chkbox_key));
    	  group = (PreferenceGroup) findPreference ("lang_settings");
      }
      group.removePreference (pref);
      
      final Preference welcomeScreen = findPreference (ressrc.getString (R.string.pref_welcome_screen_key));
      welcomeScreen.setOnPreferenceClickListener (this);
      
      final Preference tutoScreen = findPreference (ressrc.getString (R.string.pref_tutorial_key));
      tutoScreen.setOnPreferenceClickListener (this);
      
      final Preference aboutScreen = findPreference (ressrc.getString (R.string.about_key));
      aboutScreen.setTitle (ressrc.getString (R.string.about_title, ressrc.getString (R.string.app_name_full)));
      
      // Must be set before populateLanguages runs below, since that method fills and enables it.
      charsetPreference = (LangListPreference) findPreference(getResources().getString (R.string.pref_charset_key));
      
      // The shared receiver is told about this instance whether or not it is already registered.
      installReceiver.setActivity(this);
      if(!installReceiver.isRegistered()) {
	      IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
	      filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
	      filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
	      // Package broadcasts carry a package: URI, so the filter needs this scheme to match
	      // them.
	      filter.addDataScheme("package");
	      this.registerReceiver(installReceiver, filter);
      }
      
      // Registered on every onCreate. onDestroy and onUserLeaveHint unregister it; onResume
      // registers both again after onUserLeaveHint.
      this.registerReceiver (updateReceiver, new IntentFilter (StringUtils.getIntentAction (this, 1)));
      
      // check() sets noSpace, updateRequired and the locales read below.
      langPackChecker.check();
      
      // With no space, existing packs are listed and a warning is shown. When an update is needed,
      // the Updater activity receives the locales to install and to remove, and languages are not
      // populated here.
      if(langPackChecker.noSpace) {

		  populateLanguages();
		  showNoSpaceDialog();
      } else if(langPackChecker.updateRequired) {
		  
		  // Set before starting the Updater, so onUserLeaveHint keeps the receivers while the
		  // update is pending.
		  this.updating = true;
	      Intent updateIntent = new Intent (this, Updater.class);
	      updateIntent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
	      updateIntent.putExtra (StringUtils.getIntentAction (this, 3), langPackChecker.localeToManage);
	      updateIntent.putExtra (StringUtils.getIntentAction (this, 4), langPackChecker.previousLocale);
	      this.startActivity (updateIntent);
      } else {
      populateLanguages();
      }
  }
 
  @Override
  public void onDestroy() {
	  // Detached first, then both receivers are unregistered; the catch absorbs the
	  // IllegalArgumentException Android raises for a receiver that is not registered, as after
	  // onUserLeaveHint.
	  updateReceiver.detach();
	  installReceiver.setActivity(null);
	  try {
		  this.unregisterReceiver(updateReceiver);
		  this.unregisterReceiver(installReceiver);
	  } catch (Exception e) {
		  //was not registered
	  }
	  super.onDestroy();
  }
  
  @Override
  protected void onUserLeaveHint() {
	  // Skipped while updating, so the update-complete broadcast can still reach this activity.
	  if(!updating) {
		  updateReceiver.detach();
		  installReceiver.setActivity(null);
		  try {
			  this.unregisterReceiver(updateReceiver);
			  this.unregisterReceiver(installReceiver);
		  } catch (Exception e) {
			  //was not registered
		  }
		  released = true;
	  }
	  
	  super.onUserLeaveHint();
  }

  @Override
  protected void onResume() {
	  super.onResume();
	  // Back from leaving the screen: the receivers are registered again, and packs installed or
	  // removed meanwhile are checked as onCreate does.
	  if(released) {
		  released = false;
		  installReceiver.setActivity(this);
		  if(!installReceiver.isRegistered()) {
			  IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
			  filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			  filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
			  filter.addDataScheme("package");
			  this.registerReceiver(installReceiver, filter);
		  }
		  // A fresh receiver replaces the detached one before it is registered.
		  updateReceiver = new UpdateCompleteReceiver(this);
		  this.registerReceiver (updateReceiver, new IntentFilter (StringUtils.getIntentAction (this, 1)));
		  langPackChecker.check();
		  // Only updateRequired chooses the path here; Updater.start receives the whole checker.
		  if(langPackChecker.updateRequired) {
			  this.updating = true;
			  Updater.start(this, langPackChecker);
		  } else {
			  populateLanguages();
		  }
	  }
  }
  
  /**
   * Handle click on preferences.
   * 
   * @param preference Preference that has been clicked.
   * @return Return if the preference click has been handled.
   */
  @Override
  public boolean onPreferenceClick(final Preference preference) {
    final Resources ressrc = this.getResources ();
    boolean res = true;
	final String prefKey = preference.getKey ();
    // Keys come from resources, so the clicked key is compared against each resource string in
    // turn.
    if (prefKey.equals (ressrc.getString(R.string.pref_welcome_screen_key)))
    {
      // Welcome and tutorial both open WebRendererActivity and differ only in the raw page id
      // passed as an extra.
      final Intent welcomeScreen = new Intent (this, WebRendererActivity.class);
      welcomeScreen.putExtra (StringUtils.getIntentAction(this, 5), R.raw.welcome_stylus);
      this.startActivity(welcomeScreen);
    }
    else if (prefKey.equals (ressrc.getString(R.string.pref_tutorial_key)))
    {
      final Intent welcomeScreen = new Intent (this, WebRendererActivity.class);
      welcomeScreen.putExtra (StringUtils.getIntentAction(this, 5), R.raw.tutorial);
      this.startActivity(welcomeScreen);
    }
    else if(prefKey.equals (ressrc.getString(R.string.pref_add_lang_key)))
    {
    	try {
    		// If opening the market URL throws ActivityNotFoundException, an error dialog is shown
    		// instead.
    		StylusService.openUrl (this, LangPackUrls.market);
    	} catch (ActivityNotFoundException e) {
    		showMessage(ressrc.getString (R.string.market_error_title),
    				ressrc.getString (R.string.market_error_msg));
    	}
    }
    else
      res = false;
    // False for any other key lets the default click handling run.
    return res;
  }
  
  private void showMessage(String title, String message) {
	  // Cancelable dialog whose single OK button, with a null listener, only dismisses it.
	  AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
	  alertBuilder.setCancelable(true);
	  alertBuilder.setNegativeButton(android.R.string.ok, null);
	  alertBuilder.setTitle(title);
	  alertBuilder.setMessage(message);
	  alertBuilder.show();
  }
  
  public final void populateLanguages() {
	  
	  try {
		  final LangPackParser packParser = new LangPackParser(this);
		  // A LinkedHashMap keeps the parser's order, so titles[j] and values[j] stay paired:
		  // {en→English, fr→French} gives values [en, fr] and titles [English, French].
		  final LinkedHashMap <String, String>  availableLangpacks = packParser.getCharsetNames();
		  final int size = availableLangpacks.size();
		  if(size > 0) {

			  final String[] titles = new String[size];
			  final String[] values = new String[size];
			  Set<String> locales = availableLangpacks.keySet();
			  int j = 0;
			  for(String locale: locales) {
				  values[j] = locale;
				  titles[j++] = availableLangpacks.get(locale);
			  }
			  
			  charsetPreference.setEntries(titles);
			  charsetPreference.setEntryValues(values);
			  		    
			  final String value = charsetPreference.getValue();
			  // A value that is unset or names a pack no longer available is replaced.
			  if (value == null || availableLangpacks.get(value) == null) {
		
				  final String prefKey = this.getApplicationContext ().getString (R.string.pref_charset_key);
				  final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences (this.getApplicationContext ());
				  final String prefValue = prefs.getString (prefKey, null);
		
				  // findIndexOfValue returns -1 for a null or unknown value, and then the first
				  // entry is chosen; for example, a stored fr whose pack was removed falls back to
				  // index 0.
				  int idx = charsetPreference.findIndexOfValue (prefValue);
				  if (idx != -1) {
					  
					  charsetPreference.setValueIndex (idx);
				  } else {
					  
					  charsetPreference.setValueIndex(0);
				  }
			  }
			  charsetPreference.setEnabled(true);
			  
		  } else {
		  			  
			  // With no packs the list is disabled and a missing-pack message is shown.
			  charsetPreference.setEnabled(false);
			  showMessage(getResources().getString (R.string.langpack_missing_title),
			  getResources().getString (R.string.langpack_missing_msg, getResources().getString (R.string.app_name_full)));
		  }
	  
	  } catch (LangPackParseException e) {

		  // A parse failure disables selection like the empty case, and the message includes
		  // e.getErrorMessage().
		  charsetPreference.setEnabled(false);
		  showMessage(getResources().getString (R.string.langpack_parsing_error_title),
		  getResources().getString (R.string.langpack_parsing_error_msg,
		  e.getErrorMessage(), getResources().getString (R.string.app_name_full)));
	  }
  }

  public final void showNoSpaceDialog() {
	  // Called after populateLanguages in onCreate when the checker reports no space.
	  showMessage(getResources().getString (R.string.langpack_no_space_title),
			  getResources().getString (R.string.langpack_no_space_msg));
  }

}
