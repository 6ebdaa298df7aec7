// Stand-in for com.raldebex.gdx.rtllang.arabic.ArGlyph (the Arabic text package of the libGDX
// right-to-left helper; only ArFont and ArLabelUtils of it are in the tree). One typed character:
// the character as typed, the form chosen for display, and its joining type (ArUtils.TYPE_*).
package com.raldebex.gdx.rtllang.arabic;

public class ArGlyph {
    private char originalChar;
    private char shownChar;
    private int type;

    ArGlyph() {
    }

    /**
     * Starts the glyph over for another character; it is shown as typed until ArFont picks a form.
     */
    void setOriginalChar(char c) {
        originalChar = c;
        shownChar = c;
        type = ArUtils.getType(c);
    }

    public char getOriginalChar() {
        return originalChar;
    }

    public char getChar() {
        return shownChar;
    }

    public void setChar(char c) {
        shownChar = c;
    }

    public int getType() {
        return type;
    }
}
