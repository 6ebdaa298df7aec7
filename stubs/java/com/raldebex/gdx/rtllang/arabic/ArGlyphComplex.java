// Stand-in for com.raldebex.gdx.rtllang.arabic.ArGlyphComplex (the Arabic text package of the
// libGDX right-to-left helper; only ArFont and ArLabelUtils of it are in the tree). A ligature that
// stands for several typed glyphs (a lam followed by an alef); it keeps them so that deleting the
// ligature can give them back.
package com.raldebex.gdx.rtllang.arabic;

import com.badlogic.gdx.utils.Array;

public class ArGlyphComplex extends ArGlyph {
    private final Array<ArGlyph> simpleChars = new Array<>();

    ArGlyphComplex() {
    }

    public void setSimpleGlyphs(ArGlyph[] glyphs) {
        simpleChars.clear();
        simpleChars.addAll(glyphs);
    }

    public Array<ArGlyph> getSimpleChars() {
        return simpleChars;
    }
}
