/*
 * Shows the raw welcome_stylus page, with {#AppName} replaced by the app name, and calls its
 * dismiss listener when tapped.
 */
package com.zensatro.stylusmobile.ui;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zensatro.stylusmobile_mot.R;

import java.io.IOException;
import java.io.InputStream;

public class WelcomeScreen extends TextView implements View.OnClickListener {
	private Dismissable listener;

	public WelcomeScreen(Context context) {
		super(context);
		// The whole page is read into one buffer sized by available and decoded with the platform
		// charset; each {#AppName} is replaced before Html.fromHtml renders it.
		InputStream inputstream = getResources().openRawResource(R.raw.welcome_stylus);
		try
		{
			byte buffer[] = new byte[inputstream.available()];
			inputstream.read(buffer);
			inputstream.close();
			setText(Html.fromHtml(new String(buffer).replaceAll("\\{#AppName\\}", getResources().getString(R.string.app_name_full))));
		}
		catch(IOException ioexception)
		{
			// On a read failure the view stays empty but is still clickable, so it can still be
			// dismissed.
			ioexception.printStackTrace();
		}
		setOnClickListener(this);
	}

	public void setDismissListener(Dismissable dismissable) {
		listener = dismissable;
	}

	/**
	 * With no listener set, a tap does nothing.
	 */
	public void onClick(View view) {
		if(listener != null)
			listener.dismiss();
	}
}
