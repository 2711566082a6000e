package com.zensatro.stylusmobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import android_host.UserDictionaryProvider;
import com.zensatro.stylusmobile.langpack.Updater;
import com.zensatro.stylusmobile.ui.WelcomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Starts the app under Robolectric and prints what its screen shows: mvn -q test -Dtest=StartApp;
 * with -Dscreen=keyboard, starts the keyboard on a text field as the system binds it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // The host as a device has it: another default keyboard, free space, a user dictionary.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.android.inputmethod.latin/.LatinIME");
        ShadowStatFs.registerStats(StringUtils.getAppFilesDir(app), 1000, 1000, 1000);
        Robolectric.setupContentProvider(UserDictionaryProvider.class, "user_dictionary");
        if (!"keyboard".equals(System.getProperty("screen"))) {
            Activity activity = Robolectric.setupActivity(StylusMainActivity.class);
            print(activity.getWindow().getDecorView());
            return;
        }
        StylusService service = Robolectric.buildService(StylusService.class).create().get();
        // The language pack update that the keyboard asks for on its first start.
        Robolectric.buildActivity(Updater.class, shadowOf(app).getNextStartedActivity()).create();
        ShadowLooper.idleMainLooper();
        ActivityController<Activity> editor = Robolectric.buildActivity(Activity.class).setup();
        EditText field = new EditText(editor.get());
        editor.get().setContentView(field);
        field.requestFocus();
        EditorInfo info = new EditorInfo();
        ((InputMethod) service.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        try {
            service.showWindow(true);
        } catch (IllegalStateException e) {
            // The views are made and started; only the window can't be shown: the host gives no token.
        }
        View screen = service.getWindow().getWindow().getDecorView();
        print(screen);
        System.out.println("-- tap --");
        find(screen).performClick();
        print(screen);
    }

    static View find(View view) {
        if (view instanceof WelcomeScreen) return view;
        View found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            found = find(((ViewGroup) view).getChildAt(i));
        return found;
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof Button) System.out.println("[" + ((Button) view).getText() + "]");
        else if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            print(((ViewGroup) view).getChildAt(i));
    }
}
