/*
 * The keyboard's input view. Each stroke drawn on the writing area is inked and, once finished,
 * given to the handwriting context; the text recognised so far goes to the editor as composing
 * text. The clear timeout after the last stroke, or any key, commits it and clears the ink and the
 * context. applySettings reads every stored preference and loads the language's mode resources.
 */
package com.zensatro.stylusmobile.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatro.msbe.HandwritingApi;
import com.zensatro.msbe.HandwritingContext;
import com.zensatro.msbe.Resource;
import com.zensatro.stylusmobile.StylusService;
import com.zensatro.stylusmobile.engine.Composition;
import com.zensatro.stylusmobile.engine.LangPackParser;
import com.zensatro.stylusmobile_mot.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.LinkedHashMap;

public class Stylus extends LinearLayout implements View.OnClickListener, View.OnTouchListener, Runnable {
	/** names of the current language's modes, the selected one's index, and its name */
	public String[] modes = new String[0];
	public int selectedMode;
	public String currentMode;
	private StylusService service;
	private HandwritingApi api;
	private HandwritingContext context;
	/** The modes' knowledge resources; null while recognition is off. */
	private Resource[] resources;
	private LangPackParser parser;
	private String locale;
	private EditorInfo editorInfo;
	private boolean readBack = true;
	private boolean textUnavailable;
	/** What goes before the word being written; null until its first stroke. */
	private String prefix;
	private int clearTimeout = 10000;
	private int scroll = 100;
	private int repeatKey;
	private float xs[] = new float[64];
	private float ys[] = new float[64];
	private int count;
	private final Path ink = new Path();
	private final Paint paint = new Paint();
	private final Handler handler = new Handler();
	private View area;
	private View left;
	private View right;
	private TextView message;
	private LinearLayout completions;
	/** Sends the held arrow key again every scroll milliseconds. */
	private final Runnable repeat = new Runnable() {
		public void run() {
			service.sendDownUpKeyEvents(repeatKey);
			handler.postDelayed(this, scroll);
		}
	};

	public Stylus(Context context, AttributeSet attributeset) {
		super(context, attributeset);
	}

	public void setService(StylusService service) {
		this.service = service;
	}

	public void initialize() {
		api = HandwritingApi.install(null);
		context = api.createContext();
		area = findViewById(R.id.writing_area);
		area.setOnTouchListener(this);
		left = findViewById(R.id.key_left);
		left.setOnTouchListener(this);
		right = findViewById(R.id.key_right);
		right.setOnTouchListener(this);
		message = (TextView)findViewById(R.id.message);
		completions = (LinearLayout)findViewById(R.id.completions);
		int keys[] = {R.id.key_menu, R.id.key_space, R.id.key_delete, R.id.key_enter};
		for(int key : keys)
			findViewById(key).setOnClickListener(this);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
		paint.setAntiAlias(true);
	}

	public void release() {
		handler.removeCallbacks(this);
		handler.removeCallbacks(repeat);
		api.uninstall();
	}

	/**
	 * Shows the message in place of the writing area until the next applySettings.
	 */
	public void showMessage(String title, String text) {
		message.setText(title + "\n\n" + text);
		message.setVisibility(VISIBLE);
		area.setVisibility(GONE);
	}

	public void onExtractedTextUnavailable() {
		textUnavailable = true;
	}

	public void setEditorInfo(EditorInfo editorInfo) {
		this.editorInfo = editorInfo;
		readBack = !textUnavailable;
		textUnavailable = false;
	}

	public void applySettings(SharedPreferences prefs, LangPackParser parser, boolean restarted) {
		Resources res = getResources();
		message.setVisibility(GONE);
		area.setVisibility(VISIBLE);
		getBackground().mutate().setAlpha(service.isFullscreenMode() ? Integer.parseInt(prefs.getString(res.getString(R.string.pref_fullscreen_transparency_key), "150")) : 255);
		int arrows = prefs.getBoolean(res.getString(R.string.pref_arrow_keys_chkbox_key), true) ? VISIBLE : GONE;
		left.setVisibility(arrows);
		right.setVisibility(arrows);
		clearTimeout = Integer.parseInt(prefs.getString(res.getString(R.string.pref_clr_timeout_key), "10000"));
		scroll = Integer.parseInt(prefs.getString(res.getString(R.string.pref_scroll_key), "100"));
		if(!restarted)
			clear();
		// The language is the stored one, else the first installed; a null parser or no language
		// leaves recognition off. Resources are loaded again only for a new parser or language.
		String charset = null;
		if(parser != null && !parser.getCharsetNames().isEmpty())
			charset = prefs.getString(res.getString(R.string.pref_charset_key), parser.getCharsetNames().keySet().iterator().next());
		// The resources of the language being left are released before others are loaded.
		if(resources != null && (charset == null || parser != this.parser || !charset.equals(locale)))
			for(Resource resource : resources)
				resource.release();
		if(charset == null)
		{
			resources = null;
			modes = new String[0];
			currentMode = null;
		} else
		if(parser != this.parser || !charset.equals(locale) || resources == null)
		{
			LinkedHashMap<String, String> map = parser.getModes(charset);
			modes = map.keySet().toArray(new String[0]);
			resources = new Resource[modes.length];
			selectedMode = 0;
			currentMode = null;
			int mode = 0;
			try
			{
				for(String file : map.values())
				{
					FileChannel filechannel = new FileInputStream(file).getChannel();
					resources[mode++] = api.loadResource(filechannel);
					filechannel.close();
				}
				if(modes.length > 0)
					setInputMode(0);
			}
			catch(IOException ioexception)
			{
				ioexception.printStackTrace();
				resources = null;
			}
		}
		this.parser = parser;
		locale = charset;
	}

	/**
	 * Attaches the mode's resource, so later strokes are read in that mode.
	 */
	public void setInputMode(int mode) {
		selectedMode = mode;
		currentMode = modes[mode];
		context.attach(resources[mode]);
	}

	public void setCompletions(CompletionInfo infos[]) {
		completions.removeAllViews();
		if(infos != null)
			for(CompletionInfo completion : infos)
			{
				Button button = new Button(getContext());
				button.setText(completion.getText());
				button.setTag(completion);
				button.setOnClickListener(this);
				completions.addView(button);
			}
	}

	public void updateSelection(int selStart, int selEnd, int candidatesStart, int candidatesEnd) {
		if(candidatesStart == -1 || candidatesEnd == -1)
			clear();
	}

	public void refresh() {
		invalidate();
	}

	/** The clear timeout: commits the composition. */
	public void run() {
		service.finishComposing();
		clear();
	}

	private void clear() {
		handler.removeCallbacks(this);
		count = 0;
		ink.reset();
		context.reset();
		prefix = null;
		invalidate();
	}

	public void onClick(View view) {
		if(view.getTag() instanceof CompletionInfo)
		{
			clear();
			service.commitCompletion((CompletionInfo)view.getTag());
			return;
		}
		// Any key commits the composition first; space only commits one when there is one.
		boolean composed = service.finishComposing();
		clear();
		int key = view.getId();
		if(key == R.id.key_menu)
			service.showMenu();
		else
		if(key == R.id.key_space)
		{
			if(!composed)
				service.sendKeyChar(' ');
		} else
		if(key == R.id.key_delete)
			service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
		else
		{
			// Enter performs the editor's action when it has one and allows it on enter.
			int action = editorInfo == null ? 0 : editorInfo.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
			if(action > EditorInfo.IME_ACTION_NONE && action <= EditorInfo.IME_MASK_ACTION && service.getCurrentInputConnection() != null)
				service.getCurrentInputConnection().performEditorAction(action);
			else
				service.sendKeyChar('\n');
		}
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		int action = motionevent.getAction();
		if(view != area)
		{
			// A held arrow key repeats until released.
			if(action == MotionEvent.ACTION_DOWN)
			{
				service.finishComposing();
				clear();
				repeatKey = view == left ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
				repeat.run();
			} else
			if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				handler.removeCallbacks(repeat);
			return false;
		}
		if(action == MotionEvent.ACTION_DOWN)
		{
			handler.removeCallbacks(this);
			ink.moveTo(motionevent.getX(), motionevent.getY());
			count = 0;
		}
		for(int i = 0; i < motionevent.getHistorySize(); i++)
			addPoint(motionevent.getHistoricalX(i), motionevent.getHistoricalY(i));
		addPoint(motionevent.getX(), motionevent.getY());
		if(action == MotionEvent.ACTION_UP)
			stroke();
		invalidate();
		return true;
	}

	private void addPoint(float x, float y) {
		if(count == xs.length)
		{
			xs = Arrays.copyOf(xs, count * 2);
			ys = Arrays.copyOf(ys, count * 2);
		}
		xs[count] = x;
		ys[count++] = y;
		ink.lineTo(x, y);
	}

	/**
	 * Recognises the finished stroke and shows the text so far. A new word written right after a
	 * letter gets a space first, unless the editor's text cannot be read back.
	 */
	private void stroke() {
		if(resources != null)
		{
			context.addStroke(Arrays.copyOf(xs, count), Arrays.copyOf(ys, count));
			if(prefix == null)
			{
				CharSequence before = readBack ? service.getTextBeforeCursor() : "";
				prefix = before.length() > 0 && Character.isLetter(before.charAt(before.length() - 1)) ? " " : "";
			}
			String text = context.getText();
			if(text.length() > 0)
				service.showComposition(new Composition(prefix + text, prefix.length() + text.length()));
		}
		handler.postDelayed(this, clearTimeout);
	}

	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		canvas.save();
		canvas.translate(area.getLeft(), area.getTop());
		canvas.drawPath(ink, paint);
		canvas.restore();
	}
}
