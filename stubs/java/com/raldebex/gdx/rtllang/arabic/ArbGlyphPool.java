// Stand-in for com.raldebex.gdx.rtllang.arabic.ArbGlyphPool (the Arabic text package of the libGDX
// right-to-left helper; only ArFont and ArLabelUtils of it are in the tree). Reuses glyph objects.
// A freed ligature keeps its simple glyphs until it is obtained again, because ArFont reads them
// right after freeing it.
package com.raldebex.gdx.rtllang.arabic;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public final class ArbGlyphPool {

    private static final Pool<ArGlyph> GLYPHS = new Pool<ArGlyph>() {
        @Override
        protected ArGlyph newObject() {
            return new ArGlyph();
        }
    };

    private static final Pool<ArGlyphComplex> COMPLEX_GLYPHS = new Pool<ArGlyphComplex>() {
        @Override
        protected ArGlyphComplex newObject() {
            return new ArGlyphComplex();
        }
    };

    private ArbGlyphPool() {
    }

    public static synchronized ArGlyph obtainArGlyph(char c) {
        ArGlyph glyph = GLYPHS.obtain();
        glyph.setOriginalChar(c);
        return glyph;
    }

    public static synchronized ArGlyphComplex obtainArGlyphComplex(char c) {
        ArGlyphComplex glyph = COMPLEX_GLYPHS.obtain();
        glyph.setOriginalChar(c);
        return glyph;
    }

    public static synchronized void free(ArGlyph glyph) {
        if (glyph instanceof ArGlyphComplex) {
            COMPLEX_GLYPHS.free((ArGlyphComplex) glyph);
        } else {
            GLYPHS.free(glyph);
        }
    }

    public static synchronized void free(Array<ArGlyph> glyphs) {
        for (int i = 0; i < glyphs.size; i++) {
            free(glyphs.get(i));
        }
    }
}
