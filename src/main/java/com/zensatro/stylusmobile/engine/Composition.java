package com.zensatro.stylusmobile.engine;

/**
 * Composing text for the editor, with the caret's offset from the start of the text.
 */
public final class Composition {
	private final String text;
	private final int cursorOffset;

	public Composition(String text, int cursorOffset) {
		this.text = text;
		this.cursorOffset = cursorOffset;
	}

	public int getCursorOffset() {
		return cursorOffset;
	}

	public String toString() {
		return text;
	}
}
