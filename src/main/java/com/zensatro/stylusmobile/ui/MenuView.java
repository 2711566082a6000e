/*
 * The keyboard's menu: a button for each mode of the language, one that switches to the alternate
 * language while the language switch is on and one is stored, and one for the settings.
 */
package com.zensatro.stylusmobile.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zensatro.stylusmobile.StylusService;
import com.zensatro.stylusmobile.engine.LangPackParser;
import com.zensatro.stylusmobile_mot.R;

import java.util.LinkedHashMap;

public class MenuView extends LinearLayout implements View.OnClickListener {
	private StylusService service;
	private String[] modes;
	private LinkedHashMap<String, String> charsets;

	public MenuView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
	}

	/**
	 * Tags: the mode index, -1 for the language switch, -2 for the settings.
	 */
	public void setup(StylusService service, String[] modes, int selectedMode, LangPackParser parser) {
		this.service = service;
		this.modes = modes;
		for(int i = 0; i < modes.length; i++)
			addButton(modes[i], i).setTypeface(null, i == selectedMode ? Typeface.BOLD : Typeface.NORMAL);
		SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
		String nextCharset = sharedpreferences.getString(getContext().getString(R.string.pref_next_charset_key), null);
		if(parser != null && nextCharset != null && sharedpreferences.getBoolean(getContext().getString(R.string.pref_lang_chkbox_key), false))
		{
			charsets = parser.getCharsetNames();
			if(charsets.get(nextCharset) != null)
				addButton(getContext().getString(R.string.menu_switch_lang, charsets.get(nextCharset)), -1);
		}
		addButton(getContext().getString(R.string.menu_settings), -2);
	}

	private Button addButton(String text, int tag) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setTag(tag);
		button.setOnClickListener(this);
		addView(button, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		return button;
	}

	public void onClick(View view) {
		int tag = (Integer)view.getTag();
		if(tag >= 0)
		{
			service.setInputMode(tag);
			service.restoreMainView(true, modes[tag]);
		} else
		if(tag == -1)
		{
			// The alternate language becomes the language and the other way round; an unset
			// language is the first installed one.
			SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
			String charsetKey = getContext().getString(R.string.pref_charset_key);
			String nextCharsetKey = getContext().getString(R.string.pref_next_charset_key);
			String charset = sharedpreferences.getString(charsetKey, charsets.keySet().iterator().next());
			sharedpreferences.edit().putString(charsetKey, sharedpreferences.getString(nextCharsetKey, null)).putString(nextCharsetKey, charset).commit();
			service.restoreMainView(false, null);
			service.reloadLangPack();
		} else
		{
			service.openPreferences();
		}
	}
}
