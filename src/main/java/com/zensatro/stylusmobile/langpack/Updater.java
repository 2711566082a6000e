package com.zensatro.stylusmobile.langpack;

// SKELETON (to be replaced)
public class Updater extends android.app.Activity { }
