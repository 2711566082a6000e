package com.zensatro.stylusmobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import com.zensatro.stylusmobile.StylusService;
import com.zensatro.stylusmobile.engine.LangPackParser;

// SKELETON (to be replaced)
public class MenuView extends android.widget.LinearLayout {
  public MenuView(Context context, AttributeSet attrs) { super(context, attrs); }
  public void setup(StylusService service, String[] modes, int selectedMode, LangPackParser parser) { }
}
