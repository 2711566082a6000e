package com.zensatro.stylusmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zensatro.stylusmobile_mot.R;

import java.util.Iterator;
import java.util.List;

/**
 * Activity class that manages the first steps for the stylus software keyboard and launches the preferences.
 */
public class StylusMainActivity extends Activity {
	private ArrayAdapter listAdapter = null;
	private int firstStep = -1;
	private int secondStep = -1;
	private int thirdStep = -1;
	private int fourthStep = -1;
	private int fifthStep = -1;
	private int sixthStep = -1;
	private int seventhStep = -1;

	/**
	 * First step : show first info screen. Second step is launched by button click.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the stylus keyboard is already the default, the wizard is skipped and the
		// preferences open directly.
		if (false == isDefaultInputMethod()) {
			setContentView(R.layout.welcomestep1);
			TextView txtView = (TextView) findViewById(R.id.txtview_wizard_step1_title);
			txtView.setText(getResources().getString(R.string.wizard_step1_title,
					getResources().getString(R.string.app_name_full)));
			txtView = (TextView) findViewById(R.id.txtview_wizard_step1_content);
			txtView.setText(getResources().getString(R.string.wizard_step1_content,
					getResources().getString(R.string.app_name_full)));
			((Button) findViewById(R.id.welcomeStep1Bt)).setOnClickListener(new WelcomeStep1Listener(this));
		} else {
			launchPreferences();
		}
	}

	/* Second step : skipped to the third step when our keyboard is already enabled. */
	final void showStep2() {
		if (isInputMethodEnabled()) {
			showStep3();
		} else {
			setContentView(R.layout.welcomestep2);
			TextView txtView = (TextView) findViewById(R.id.txtview_wizard_step2_title);
			txtView.setText(getResources().getString(R.string.wizard_step2_title,
					getResources().getString(R.string.app_name_full)));
			txtView = (TextView) findViewById(R.id.txtview_wizard_step2_content);
			txtView.setText(getResources().getString(R.string.wizard_step2_content,
					getResources().getString(R.string.app_name_full),
					getResources().getString(R.string.app_name)));
			final Button button = (Button) findViewById(R.id.welcomeStep2Bt);
			button.setText(getResources().getString(R.string.wizard_step2_button,
					getResources().getString(R.string.app_name)));
			button.setOnClickListener(new WelcomeStep2Listener(this));
		}
	}

	/* Launch Stylus Activity Settings */
	final void launchPreferences() {
		Intent intent = new Intent(this, StylusPreferenceActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 2 tells onActivityResult to finish this activity.
		this.startActivityForResult(intent, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With request code 1, the wizard moves to step 3 only if the keyboard is now enabled;
		// otherwise the current screen stays.
		if ((1 == requestCode) && isInputMethodEnabled()) {
			showStep3();
		} else if (2 == requestCode) {
			// Any other request code, or code 1 while the keyboard is still disabled, leaves the
			// wizard unchanged.
			finish();
		}
	}

	/* Third Step : Showing input method selection list. */
	final void showStep3() {
		// When the keyboard is already the default, the selection screen is skipped.
		if (true == isDefaultInputMethod()) {
			showStep4();
		} else {
			setContentView(R.layout.welcomestep3);
			TextView txtView = (TextView) findViewById(R.id.txtview_wizard_step3_title);
			txtView.setText(getResources().getString(R.string.wizard_step3_title,
					getResources().getString(R.string.app_name_full)));
			txtView = (TextView) findViewById(R.id.txtview_wizard_step3_content);
			txtView.setText(getResources().getString(R.string.wizard_step3_content,
					getResources().getString(R.string.app_name_full),
					getResources().getString(R.string.app_name)));
			((Button) findViewById(R.id.welcomeStep3Bt)).setOnClickListener(new WelcomeStep3Listener(this));
		}
	}

	/* Final step : Show the last wizard screen. */
	private void showStep4() {
		setContentView(R.layout.welcomestep4);
		final TextView txtView = (TextView) findViewById(R.id.txtview_wizard_step4_title);
		txtView.setText(getResources().getString(R.string.wizard_step4_title,
				getResources().getString(R.string.app_name_full)));
		final TextView txtStep4View = (TextView) findViewById(R.id.txtview_wizard_step4_content);
		txtStep4View.setText(getResources().getString(R.string.wizard_step4_content,
				getResources().getString(R.string.app_name_full)));
		((Button) findViewById(R.id.welcomeStep4Bt1)).setOnClickListener(new WelcomeStep4Listener(this));
		((Button) findViewById(R.id.welcomeStep4Bt2)).setOnClickListener(new WelcomeStep4SkipListener(this));
	}

	/*
	 * Check if our stylus keyboard is in the activated list of keyboard.
	 * 
	 * @return Return true if our stylus keyboard is in the activated list of keyboard.
	 */
	final boolean isInputMethodEnabled() {
		InputMethodManager service = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		List<InputMethodInfo> inputMethodList = service.getEnabledInputMethodList();
		Iterator<InputMethodInfo> iterator = inputMethodList.iterator();
		boolean res = false;
		while (iterator.hasNext()) {
			InputMethodInfo info = iterator.next();
			String serviceName = info.getServiceName();
			// Matches on a substring of the service name, so any input method service from this
			// package counts as ours.
			if (serviceName.contains("zensatro.stylusmobile")) {
				res = true;
				break;
			}
		}
		return res;
	}

	/*
	 * Check if our stylus keyboard is default input method.
	 * 
	 * @return Return true if our stylus keyboard is default input method.
	 */
	private boolean isDefaultInputMethod() {
		final String defaultime = android.provider.Settings.Secure.getString(this.getContentResolver(),
				android.provider.Settings.Secure.DEFAULT_INPUT_METHOD);
		// DEFAULT_INPUT_METHOD holds the default keyboard's component name, or null while none is
		// set. It is matched by the same substring as isInputMethodEnabled.
		return defaultime != null && defaultime.contains("zensatro.stylusmobile");
	}
	
	/*
	 * On focus listener which moves from the third step to the last one once our keyboard is the default input method.
	 * 
	 * @param hasFocus Specify if focus is taken.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The input method picker is a separate window. Focus returns here when it closes, which
		// is when the user's choice can be checked. This runs only while step 3 is on screen.
		final View view = this.findViewById(R.id.welcome_step_3);
		if ((null != view) && view.isShown() && isInputMethodEnabled() && isDefaultInputMethod()) {
			showStep4();
		}
	}
}
