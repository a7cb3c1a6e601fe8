/*
 * Extends PSGrBase, whose constructors receive the writer and orientation; drawing attributed text
 * throws a RuntimeException.
 */
package rma.util.postscript;

import java.awt.Graphics;
import java.io.Writer;
import java.text.AttributedCharacterIterator;

public class PSGr2 extends PSGrBase {
	public PSGr2() {
		super();
	}

	/**
	 * With only a writer given, true is passed as the base class's landscape flag.
	 */
	public PSGr2(Writer w) {
		super(w, true);
	}

	public PSGr2(Writer w, Graphics g, boolean isLandscape) {
		super(w, isLandscape);
	}

	@Override
	public void drawString(AttributedCharacterIterator i, int x, int y) {
		//TODO: implement 
		throw new RuntimeException("drawString(AttributedCharacterIterator, int, int) not implemented");
	}
}
