/*
 * Shows the raw resource named by the intent extra, defaulting to the tutorial. The welcome
 * resource gets a native WelcomeScreen that finishes the activity when dismissed; any other
 * resource is loaded as HTML into a WebView.
 */
package com.zensatro.stylusmobile;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.webkit.WebView;

import com.zensatro.stylusmobile.ui.Dismissable;
import com.zensatro.stylusmobile.ui.WelcomeScreen;
import com.zensatro.stylusmobile_mot.R;

import java.io.IOException;
import java.io.InputStream;

public class WebRendererActivity extends Activity implements Dismissable
{

	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		if(getIntent().getIntExtra(StringUtils.getIntentAction(this, 5), R.raw.tutorial) == R.raw.welcome_stylus) {
			WelcomeScreen welcomescreen = new WelcomeScreen(this);
			welcomescreen.setDismissListener(this);
			setContentView(welcomescreen);
		} else {
			WebView webview = new WebView(this);
			setContentView(webview);
			Resources resources = getResources();
			InputStream inputstream = resources.openRawResource(getIntent().getIntExtra(StringUtils.getIntentAction(this, 5), R.raw.tutorial));
			try
			{
				// The resource is read into a buffer sized by available() and decoded with the
				// default charset. Every {#AppName} is replaced by the app name and _CUSTO_DIR_ is
				// removed before loading.
				byte buffer[] = new byte[inputstream.available()];
				inputstream.read(buffer);
				String html = new String(buffer);
				webview.loadDataWithBaseURL(null, html.replaceAll("\\{#AppName\\}", resources.getString(R.string.app_name_full)).replaceAll("_CUSTO_DIR_", ""), "text/html", "utf-8", null);
			}
			catch(IOException ioexception)
			{
				ioexception.printStackTrace();
			}
			finally
			{
				// The resource stream is closed whether or not it was read.
				try
				{
					inputstream.close();
				}
				catch(IOException ioexception) { }
			}
		}
	}

	@Override
	public final void dismiss()
	{
		finish();
	}
}
