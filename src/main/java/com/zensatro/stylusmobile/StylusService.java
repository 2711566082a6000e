/*
 * Runs the handwriting input method. It picks a small or wide input view, parses the language
 * pack, and shows either an error message or the configured input view when an editor starts.
 * onCreate registers receivers and may launch a language-pack update; that sets updating, so
 * parsing is skipped until reloadLangPack runs. onStartInputView may first show a welcome screen,
 * and dismissing it calls back into dismiss, the single place where the input view is configured.
 * Composition text goes to the editor through the current input connection, and cursorPosition and
 * composing track the editor's composing span as reported by onUpdateSelection. While menuView is
 * non-null the menu replaces the input view, until the back key or restoreMainView brings it back.
 */
package com.zensatro.stylusmobile;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zensatro.stylusmobile.engine.Composition;
import com.zensatro.stylusmobile.engine.LangPackParseException;
import com.zensatro.stylusmobile.engine.LangPackParser;
import com.zensatro.stylusmobile.langpack.SystemInstallReceiver;
import com.zensatro.stylusmobile.langpack.UpdateCompleteReceiver;
import com.zensatro.stylusmobile.langpack.Updater;
import com.zensatro.stylusmobile.langpack.LangPackChecker;
import com.zensatro.stylusmobile.ui.Dismissable;
import com.zensatro.stylusmobile.ui.MenuView;
import com.zensatro.stylusmobile.ui.Stylus;
import com.zensatro.stylusmobile.ui.WelcomeScreen;
import com.zensatro.stylusmobile_mot.R;

import java.io.File;
import java.util.LinkedHashMap;

public class StylusService extends InputMethodService implements Dismissable {
	/**
	 * Editor from the latest onStartInputView; dismiss does nothing until it is set.
	 */
	private EditorInfo editorInfo;
	
	/**
	 * charsetToastPending starts true, so the first successful start always shows the full
	 * language-pack toast; cursorPosition -1 means no composing span is known.
	 */
	public StylusService() {
		inputView = null;
		menuView = null;
		welcomeScreen = null;
		langPackLoader = null;
		systemInstallReceiver = SystemInstallReceiver.getInstance();
		updateCompleteReceiver = new UpdateCompleteReceiver(this);
		updating = false;
		lastCharset = new String();
		charsetToastPending = true;
		langPackStatus = new LangPackChecker(this);
		parseError = new String();
		inputStarted = false;
		restarted = false;
		composing = false;
		cursorPosition = -1;
		showWelcome = false;
		smallScreen = false;
	}

	public void onCreate() {
		super.onCreate();
        // Point the recognizer at the bundled native library when it is installed
        String libraryPath = "/data/data/" + getPackageName() + "/lib/libVoHRJNI.so";
        File file = new File(libraryPath);
        if(file.exists() && file.isAbsolute())
            System.setProperty("com.zensatro.msbe.library", libraryPath);
        else
            System.clearProperty("com.zensatro.msbe.library");
        // The install receiver is a shared instance, so it is pointed at this service each time
        // and registered only if not already registered. The update-complete receiver belongs to
        // this service and is always registered.
        systemInstallReceiver.setService(this);
		if(!systemInstallReceiver.isRegistered())
		{
			IntentFilter intentfilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
			intentfilter.addAction("android.intent.action.PACKAGE_REMOVED");
			intentfilter.addAction("android.intent.action.PACKAGE_CHANGED");
			intentfilter.addDataScheme("package");
			registerReceiver(systemInstallReceiver, intentfilter);
		}
		// Listens for the action built by StringUtils.getIntentAction with code 1.
		registerReceiver(updateCompleteReceiver, new IntentFilter(StringUtils.getIntentAction(this, 1)));
		langPackStatus.check();
		// When an update is needed, updating makes onCreateInputView skip parsing and keeps
		// dismiss from reporting a parse error until reloadLangPack clears it. The locale extras
		// are keyed by action codes 3 and 4.
		if(langPackStatus.updateRequired)
		{
			updating = true;
			Intent intent = new Intent(this, Updater.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(StringUtils.getIntentAction(this, 3), langPackStatus.localeToManage);
			intent.putExtra(StringUtils.getIntentAction(this, 4), langPackStatus.previousLocale);
			startActivity(intent);
		}
		// The welcome preference defaults to true, so the welcome screen appears on the first
		// input view of each service instance until the preference is turned off.
		if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.pref_welcome_screen_key), true))
			showWelcome = true;
	}

	public View onCreateInputView() {
		try
		{
			// Recreating the view releases the previous one first.
			if(inputView != null)
				inputView.release();
			DisplayMetrics displaymetrics = new DisplayMetrics();
			Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			display.getMetrics(displaymetrics);
			// The view counts as small when three things hold: the longer side in inches,
			// truncated by integer division, is under 5; density is at least 1.5; and the SDK is
			// 11 or newer. Example: 800 by 480 pixels at 240 dpi gives 800 / 240 = 3, so with
			// density 1.5 on SDK 11 the small layout is chosen. A non-numeric SDK string throws
			// and is caught below, so the method returns whatever inputView then holds.
			if(Math.max(display.getWidth(), display.getHeight()) / displaymetrics.densityDpi < 5 && displaymetrics.density >= 1.5D && java.lang.Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= android.os.Build.VERSION_CODES.HONEYCOMB)
				smallScreen = true;
			else
				smallScreen = false;
			if(smallScreen)
				inputView = (Stylus)getLayoutInflater().inflate(R.layout.screen_small, null);
			else
				inputView = (Stylus)getLayoutInflater().inflate(R.layout.screen_wide, null);
			inputView.setService(this);
			inputView.initialize();
			// While updating, no parser exists; a parse failure keeps its message in parseError
			// for the error dialog in dismiss.
			try
			{
				if(updating)
					langPackLoader = null;
				else
					langPackLoader = new LangPackParser(this);
			}
			catch(LangPackParseException langpackparseexception)
			{
				langPackLoader = null;
				parseError = langpackparseexception.getErrorMessage();
			}
			// Any welcome screen belonging to a previous view is dropped along with it.
			welcomeScreen = null;
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		assert inputView != null;
		return inputView;
	}

	public void onStartInput(EditorInfo editorinfo, boolean restarting)
	{
		super.onStartInput(editorinfo, restarting);
		// restarted records whether the editor restarted input; dismiss passes it to applySettings
		// once and then clears it.
		restarted = restarting;
	}

	public void onStartInputView(EditorInfo editorinfo, boolean restarting)
	{
		super.onStartInputView(editorinfo, restarting);
		editorInfo = editorinfo;
		// Nothing is shown before onCreateInputView has built the view.
		if(inputView != null)
		{
			welcomeScreen = null;
			// showWelcome is cleared at once, so the welcome screen appears at most once per
			// service instance. It fills a frame sized to the full display and calls dismiss
			// through the Dismissable listener when closed.
			if(showWelcome)
			{
				showWelcome = false;
				WindowManager windowmanager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
				if(windowmanager != null)
				{
					FrameLayout framelayout = new FrameLayout(this);
					welcomeScreen = new WelcomeScreen(this);
					welcomeScreen.setDismissListener(this);
					DisplayMetrics displaymetrics = new DisplayMetrics();
					windowmanager.getDefaultDisplay().getMetrics(displaymetrics);
					framelayout.addView(welcomeScreen, displaymetrics.widthPixels, displaymetrics.heightPixels);
					setInputView(framelayout);
				}
			}
			// Without a welcome screen the input view is configured right away.
			if(welcomeScreen == null)
				dismiss();
		}
	}

	@Override
	public final void dismiss()
	{
		// Checks run in order: non-compliant hardware, then a missing parser outside an update,
		// and only then is the normal view configured. In every case the input view replaces
		// whatever view is current.
		if(editorInfo != null)
		{
			if(!LangPackUrls.isCompliant())
			{
				inputView.showMessage(getResources().getString(R.string.not_compliant_hardware_title), getResources().getString(R.string.not_compliant_hardware_msg, new Object[] {
					getResources().getString(R.string.app_name_full)
				}));
			} else
			if(langPackLoader == null && !updating)
			{
				inputView.showMessage(getResources().getString(R.string.langpack_parsing_error_title), getResources().getString(R.string.langpack_parsing_error_msg, new Object[] {
					parseError, getResources().getString(R.string.app_name_full)
				}));
			} else
			{
				// The input view is told when the editor returns null for its extracted text,
				// meaning editor text cannot be read back.
				ExtractedTextRequest extractedtextrequest = new ExtractedTextRequest();
				extractedtextrequest.token = 0;
				extractedtextrequest.flags = 0;
				if(getCurrentInputConnection() != null && getCurrentInputConnection().getExtractedText(extractedtextrequest, 0) == null)
					inputView.onExtractedTextUnavailable();
				inputView.setEditorInfo(editorInfo);
				inputView.applySettings(PreferenceManager.getDefaultSharedPreferences(this), langPackLoader, restarted);
				restarted = false;
				inputStarted = true;
				// Any open menu is dropped because setInputView below replaces it.
				if(menuView != null)
					menuView = null;
				// Only one language-pack notice is shown: no space first, then a missing pack,
				// otherwise the toast.
				if(langPackStatus.noSpace)
					showNoSpaceMessage();
				else
				if(langPackStatus.langPackMissing)
					inputView.showMessage(getResources().getString(R.string.langpack_missing_title), getResources().getString(R.string.langpack_missing_msg, new Object[] {
						getResources().getString(R.string.app_name_full)
					}));
				else
					showLangPackToast();
			}
			setInputView(inputView);
		}
	}

	public boolean onEvaluateFullscreenMode()
	{
		// Any reflection failure leaves screenSize at 0, which falls through to the default behaviour.
		int screenSize = 0;
		try
		{
			screenSize = Configuration.class.getField("screenLayout").getInt(getResources().getConfiguration()) & Configuration.class.getField("SCREENLAYOUT_SIZE_MASK").getInt(null);
		}
		catch(IllegalArgumentException illegalargumentexception) { }
		catch(IllegalAccessException illegalaccessexception) { }
		catch(SecurityException securityexception) { }
		catch(NoSuchFieldException nosuchfieldexception) { }
		// No fullscreen mode on extra-large screens
		if(screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE)
			return false;
		else
			return super.onEvaluateFullscreenMode();
	}
	
	private void showLangPackToast()
	{
		// Reads the current and next charset preferences; when the current one is unset nothing
		// happens, not even the state updates below.
		SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(this);
		String charset = sharedpreferences.getString(getApplicationContext().getString(R.string.pref_charset_key), null);
		String nextCharset = sharedpreferences.getString(getApplicationContext().getString(R.string.pref_next_charset_key), null);
		if(charset != null)
		{
			// The full toast appears when the charset changed since the last call or a toast is
			// pending. Example: with lastCharset empty and charset x, the toast shows the display
			// name of x from getCharsetNames, plus the next charset on wide screens and the
			// current mode if known. A later call with x again shows only the current mode, and
			// only when input did not restart.
			if(langPackLoader != null && inputStarted && (!lastCharset.equals(charset) || charsetToastPending))
			{
				LinkedHashMap<String, String> map = langPackLoader.getCharsetNames();
				String message = getResources().getString(R.string.langpack_toast_msg) + " " + map.get(charset);
				if(nextCharset != null && !smallScreen)
					message = message + "\n" + getResources().getString(R.string.langpack_alt_toast_msg) + " " + map.get(nextCharset);
				if(inputView != null && inputView.currentMode != null)
					message = message + "\n\n" + getResources().getString(R.string.currentmode_toast_msg) + " " + inputView.currentMode;
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
			} else
			if(langPackLoader != null && inputStarted && !restarted && inputView != null && inputView.currentMode != null)
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.currentmode_toast_msg) + " " + inputView.currentMode, Toast.LENGTH_SHORT).show();
			// Remembering the charset and clearing the pending flag stop the full toast from
			// repeating on each start.
			lastCharset = charset;
			charsetToastPending = false;
		}
	}
	
	public final void openPreferences() {
		// Hides the keyboard before starting the preference activity as a new task from the
		// service.
		requestHideSelf(0);
		Intent intent = new Intent(this, StylusPreferenceActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public static void openUrl(ContextWrapper context, String url)
	{
		Uri uri = Uri.parse(url);
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private boolean isStylusVisible()
	{
		// True only when the input view exists, the framework shows it and it is visible.
		return inputView != null && isInputViewShown() && inputView.getVisibility() == View.VISIBLE;
	}

	public final void showComposition(Composition composition)
	{
		InputConnection inputconnection = getCurrentInputConnection();
		// All edits are skipped when no editor is connected.
		if(inputconnection != null)
		{
			// The batch makes the composing text and the caret move reach the editor as one
			// update.
			inputconnection.beginBatchEdit();
			inputconnection.setComposingText(composition.toString(), 1);
			// cursorPosition is the composing span start from onUpdateSelection. Adding the
			// composition's cursor offset places the caret inside the text, so a span starting at
			// 10 with offset 3 selects 13 to 13. With -1 the caret stays where setComposingText
			// put it.
			if(cursorPosition != -1)
			{
				int caret = cursorPosition + composition.getCursorOffset();
				inputconnection.setSelection(caret, caret);
			}
			composing = true;
			inputconnection.endBatchEdit();
		}
	}

	public final boolean finishComposing()
	{
		boolean composed = false;
		InputConnection inputconnection = getCurrentInputConnection();
		if(inputconnection != null)
		{
			inputconnection.finishComposingText();
			// Returns whether a composition was active. It resets cursorPosition so the next
			// showComposition does not move the caret until a new span is reported.
			composed = composing;
			composing = false;
			cursorPosition = -1;
		}
		return composed;
	}

	public final void commitCompletion(CompletionInfo completioninfo)
	{
		InputConnection inputconnection = getCurrentInputConnection();
		// Commits the chosen completion inside a batch edit on the current connection, if any.
		if(inputconnection != null)
		{
			inputconnection.beginBatchEdit();
			inputconnection.commitCompletion(completioninfo);
			inputconnection.endBatchEdit();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent keyevent)
	{
		boolean handled;
		// While the menu is shown, the back key is consumed on press and tracked with startTracking,
		// looked up by reflection. If the lookup fails, the key is still consumed.
		if(menuView != null && keyCode == KeyEvent.KEYCODE_BACK)
		{
			handled = true;
			try
			{
				java.lang.reflect.Method method = KeyEvent.class.getMethod("startTracking");
				method.invoke(keyevent);
			}
			catch(Exception exception) { }
		} else
		{
			handled = super.onKeyDown(keyCode, keyevent);
		}
		return handled;
	}

	public boolean onKeyUp(int keyCode, KeyEvent keyevent)
	{
		boolean handled;
		// On release of the back key with the menu open, an untracked or canceled key goes to the default
		// handling. Otherwise, including when reflection fails, the menu closes and the key is
		// consumed.
		if(menuView != null && keyCode == KeyEvent.KEYCODE_BACK)
		{
			handled = true;
			try
			{
				java.lang.reflect.Method method = KeyEvent.class.getMethod("isTracking");
				Boolean tracking = (Boolean)method.invoke(keyevent);
				if(!tracking.booleanValue())
					return super.onKeyUp(keyCode, keyevent);
				java.lang.reflect.Method method1 = KeyEvent.class.getMethod("isCanceled");
				boolean canceled = ((Boolean)method1.invoke(keyevent)).booleanValue();
				if(canceled)
					return super.onKeyUp(keyCode, keyevent);
			}
			catch(Exception exception) { }
			restoreMainView(false, null);
		} else
		{
			handled = super.onKeyUp(keyCode, keyevent);
		}
		return handled;
	}

	public void onDestroy()
	{
		if(inputView != null)
			inputView.release();
		// Detaches both receivers from this service before unregistering them; exceptions while
		// unregistering are ignored.
		systemInstallReceiver.setService(null);
		updateCompleteReceiver.detach();
		try
		{
			unregisterReceiver(updateCompleteReceiver);
			unregisterReceiver(systemInstallReceiver);
		}
		catch(Exception exception) { }
		super.onDestroy();
	}

	public final void reloadLangPack()
	{
		// Clears the update state, forces the full toast on the next notice, then parses the pack
		// again. Settings are reapplied only when the input view is on screen.
		updating = false;
		charsetToastPending = true;
		try
		{
			langPackLoader = new LangPackParser(this);
			if(isStylusVisible() && inputView != null)
			{
				inputView.applySettings(PreferenceManager.getDefaultSharedPreferences(this), langPackLoader, false);
				// Here a missing pack is reported before a lack of space, the reverse of the order
				// in dismiss.
				if(langPackStatus.langPackMissing && inputView != null)
					inputView.showMessage(getResources().getString(R.string.langpack_missing_title), getResources().getString(R.string.langpack_missing_msg, new Object[] {
						getResources().getString(R.string.app_name_full)
					}));
				else
				if(langPackStatus.noSpace)
					showNoSpaceMessage();
				else
					showLangPackToast();
			}
		}
		catch(LangPackParseException langpackparseexception)
		{
			// A failure leaves the same state as a failed parse at view creation, so dismiss shows
			// the parse error on the next start.
			langPackLoader = null;
			parseError = langpackparseexception.getErrorMessage();
			if(isStylusVisible() && inputView != null)
				inputView.showMessage(getResources().getString(R.string.langpack_parsing_error_title), getResources().getString(R.string.langpack_parsing_error_msg, new Object[] {
					parseError, getResources().getString(R.string.app_name_full)
				}));
		}
	}

	private void showNoSpaceMessage()
	{
		if(inputView != null)
		{
			inputView.showMessage(getResources().getString(R.string.langpack_no_space_title), getResources().getString(R.string.langpack_no_space_msg));
		}
	}

	public final void restoreMainView(boolean showMode, CharSequence mode)
	{
		// Returns from the menu to the input view; when showMode is set it also toasts the mode name
		// passed in mode.
		setInputView(inputView);
		menuView = null;
		if(showMode)
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.currentmode_toast_msg) + " " + mode, Toast.LENGTH_SHORT).show();
	}

	public final void setInputMode(int mode)
	{
		if(inputView != null)
			inputView.setInputMode(mode);
	}

	public void onDisplayCompletions(CompletionInfo completioninfo[])
	{
		// Completions go to the input view only in fullscreen mode.
		if(inputView != null && isFullscreenMode())
			inputView.setCompletions(completioninfo);
	}

	public final CharSequence getTextBeforeCursor()
	{
		InputConnection inputconnection = getCurrentInputConnection();
		CharSequence charsequence;
		if(inputconnection != null)
		{
			// Asks for at most one character before the cursor; an empty string is returned when
			// no editor is connected or it returns null.
			charsequence = inputconnection.getTextBeforeCursor(1, 0);
			if(charsequence != null)
				return charsequence;
		}
		charsequence = new String();
		return charsequence;
	}

	public final int getCursorPosition()
	{
		return cursorPosition;
	}

	public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd)
	{
		// The fifth and sixth arguments are the composing span. A -1 in either means there is no
		// span, so composing is cleared; the new selection bounds are passed on to the input view.
		cursorPosition = candidatesStart;
		if(candidatesStart == -1 || candidatesEnd == -1)
			composing = false;
		if(inputView != null)
			inputView.updateSelection(newSelStart, newSelEnd, candidatesStart, candidatesEnd);
	}

	public void onUpdateExtractedText(int i, ExtractedText extractedtext)
	{
		super.onUpdateExtractedText(i, extractedtext);
	}

	public final void showMenu()
	{
		// A view not yet laid out has zero size, so no menu is shown then.
		if(inputView != null && inputView.getWidth() > 0 && inputView.getHeight() > 0)
		{
			// Snapshot of the input view, used as the menu background
			Bitmap bitmap = Bitmap.createBitmap(inputView.getWidth(), inputView.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			inputView.draw(canvas);
			menuView = (MenuView)getLayoutInflater().inflate(R.layout.menu, null);
			// The menu receives the input view's modes, its selected mode and the parser.
			menuView.setup(this, inputView.modes, inputView.selectedMode, langPackLoader);
			BitmapDrawable bitmapdrawable = null;
			try
			{
				// The constructor taking Resources is looked up by reflection; if it is missing or
				// fails, the single-argument constructor is used instead.
				java.lang.reflect.Constructor<BitmapDrawable> constructor = BitmapDrawable.class.getConstructor(Resources.class, Bitmap.class);
				if(constructor != null)
				{
					bitmapdrawable = constructor.newInstance(getResources(), bitmap);
				}
			}
			catch(Exception exception) { }
			if(bitmapdrawable == null)
				bitmapdrawable = new BitmapDrawable(bitmap);
			// The snapshot becomes the menu background, so the menu is drawn over an image of the
			// input view.
			menuView.setBackgroundDrawable(bitmapdrawable.getCurrent());
			setInputView(menuView);
		}
	}

	public final void refreshStylus()
	{
		if(inputView != null)
			inputView.refresh();
	}

	public final boolean isSmallScreen()
	{
		return smallScreen;
	}

	/**
	 * The current input view; menuView is non-null only while the menu replaces it.
	 */
	private Stylus inputView;
	private MenuView menuView;
	private WelcomeScreen welcomeScreen;
	private LangPackParser langPackLoader;
	private SystemInstallReceiver systemInstallReceiver;
	private UpdateCompleteReceiver updateCompleteReceiver;
	/**
	 * Set while a language-pack update runs and cleared by reloadLangPack.
	 */
	public boolean updating;
	/**
	 * Charset shown in the last toast, compared in showLangPackToast.
	 */
	private String lastCharset;
	private boolean charsetToastPending;
	public LangPackChecker langPackStatus;
	private String parseError;
	private boolean inputStarted;
	private boolean restarted;
	private boolean composing;
	/**
	 * Start of the editor's composing span, or -1 when unknown.
	 */
	private int cursorPosition;
	private boolean showWelcome;
	private boolean smallScreen;
}
