// Stand-in for com.raldebex.gdx.rtllang.arabic.ArbTextResolver (the Arabic text package of the
// libGDX right-to-left helper; only ArFont and ArLabelUtils of it are in the tree). Turns Arabic
// text into the string a left-to-right font renderer must draw: letters in their contextual forms
// (done by ArFont) and characters in right-to-left display order, with runs of Latin letters and
// digits kept left to right. Text without Arabic passes unchanged.
package com.raldebex.gdx.rtllang.arabic;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public final class ArbTextResolver {

    private ArbTextResolver() {
    }

    public static boolean containsArabic(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (ArUtils.isArabic(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shapes the Arabic letters of the text and puts it in display order. For example the word
     * "\u0633\u0644\u0627\u0645" comes back as final meem, lam-alef, initial seen. The lines of a
     * multi-line text come back in reverse order, as the whole text is read from the right.
     */
    public static String resolve(String text) {
        if (!containsArabic(text)) {
            return text;
        }
        return new ArFont().getRTLText(text);
    }

    /**
     * Display order of shaped glyphs (ArFont's glyphs, in typing order). When any glyph is Arabic the
     * text is laid out right to left: the sequence is reversed, brackets outside left-to-right runs
     * are mirrored, and each run of non-Arabic letters and digits (with the spaces and punctuation
     * between them, but never across a line break) keeps its own order. regions receives each such
     * run as (first index, index after the last) in the returned string.
     */
    public static String resolve(Array<ArGlyph> glyphs, Array<Vector2> regions) {
        regions.clear();
        int size = glyphs.size;
        StringBuilder out = new StringBuilder(size);

        boolean rightToLeft = false;
        for (int i = 0; i < size; i++) {
            if (glyphs.get(i).getType() != ArUtils.TYPE_OTHER) {
                rightToLeft = true;
                break;
            }
        }

        if (!rightToLeft) {
            for (int i = 0; i < size; i++) {
                out.append(glyphs.get(i).getChar());
            }
            if (size > 0) {
                regions.add(new Vector2(0, size));
            }
            return out.toString();
        }

        // runStartOfEnd[i] >= 0: glyph i ends a left-to-right run that starts at that index
        int[] runStartOfEnd = new int[size];
        for (int i = 0; i < size; i++) {
            runStartOfEnd[i] = -1;
        }
        int i = 0;
        while (i < size) {
            if (!isLeftToRight(glyphs.get(i))) {
                i++;
                continue;
            }
            int start = i;
            int lastStrong = i;
            int j = i + 1;
            while (j < size) {
                ArGlyph g = glyphs.get(j);
                if (g.getType() != ArUtils.TYPE_OTHER || g.getOriginalChar() == '\n') {
                    break;
                }
                if (isLeftToRight(g)) {
                    lastStrong = j;
                }
                j++;
            }
            // spaces and punctuation after the last letter or digit belong to the right-to-left text
            runStartOfEnd[lastStrong] = start;
            i = lastStrong + 1;
        }

        int k = size - 1;
        while (k >= 0) {
            int start = runStartOfEnd[k];
            if (start >= 0) {
                int from = out.length();
                for (int m = start; m <= k; m++) {
                    out.append(glyphs.get(m).getChar());
                }
                regions.add(new Vector2(from, out.length()));
                k = start - 1;
            } else {
                ArGlyph g = glyphs.get(k);
                out.append(g.getType() == ArUtils.TYPE_OTHER ? ArUtils.mirror(g.getChar()) : g.getChar());
                k--;
            }
        }
        return out.toString();
    }

    private static boolean isLeftToRight(ArGlyph glyph) {
        return glyph.getType() == ArUtils.TYPE_OTHER && ArUtils.isLeftToRight(glyph.getOriginalChar());
    }
}
