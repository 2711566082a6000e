package com.zensatro.stylusmobile.ui;

/**
 * Implemented by whatever closes a welcome screen.
 */
public interface Dismissable {
	void dismiss();
}
