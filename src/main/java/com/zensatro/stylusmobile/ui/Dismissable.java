package com.zensatro.stylusmobile.ui;

// SKELETON (to be replaced)
public interface Dismissable {
  void dismiss();
}
