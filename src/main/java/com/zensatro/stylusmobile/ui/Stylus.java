package com.zensatro.stylusmobile.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import com.zensatro.stylusmobile.StylusService;
import com.zensatro.stylusmobile.engine.LangPackParser;

// SKELETON (to be replaced)
public class Stylus extends android.widget.LinearLayout {
  /** names of the current language's modes, the selected one's index, and its name */
  public String[] modes;
  public int selectedMode;
  public String currentMode;
  public Stylus(Context context, AttributeSet attrs) { super(context, attrs); }
  public void setService(StylusService service) { }
  public void initialize() { }
  public void release() { }
  public void showMessage(String title, String text) { }
  public void onExtractedTextUnavailable() { }
  public void setEditorInfo(EditorInfo info) { }
  public void applySettings(SharedPreferences prefs, LangPackParser parser, boolean restarted) { }
  public void setInputMode(int i) { }
  public void setCompletions(CompletionInfo[] completions) { }
  public void updateSelection(int selStart, int selEnd, int candidatesStart, int candidatesEnd) { }
  public void refresh() { }
}
