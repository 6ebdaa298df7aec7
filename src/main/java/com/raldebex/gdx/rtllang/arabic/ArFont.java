/*
 * Shapes Arabic text as it is built up one character at a time. Each character becomes a pooled
 * glyph appended to a list, and after every append the last two glyphs are re-filtered. Filtering
 * gives each glyph its individual, start, centre or end form from ArUtils, according to its valid
 * neighbours. An ALF that ends the list right after a LAM is merged into one complex glyph, and
 * deleting that glyph splits it again. A flag records whether any glyph has a non-zero type, and
 * getText hands the glyph list and the regions list to ArbTextResolver for the final string.
 */
package com.raldebex.gdx.rtllang.arabic;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class ArFont {
    /**
     * Glyphs in input order, taken from ArbGlyphPool; clear, getRTLText and popChar hand them back
     * to the pool.
     */
    private Array<ArGlyph> glyphs;
    private Array<Vector2> regions;
    /**
     * Only addChar raises this; popChar can leave it stale, so type calls detectIfMultiLang after
     * a backspace.
     */
    private boolean multiLang;

    public ArFont(){
        glyphs = new Array<>();
        regions = new Array<>();
    }

    // Add and organize arabic chars
    private void addChar(ArGlyph glyph) {
        glyphs.add(glyph);
        if(glyph.getType() != 0)
            multiLang = true;
        // Both the new glyph and the one before it are re-filtered, because the earlier glyph now
        // has a follower. For example, a single glyph has no neighbours and gets its individual
        // form; when a second valid glyph arrives, the first is filtered again and gets its start
        // form.
        for (int i = 1; i <= 2; i++) {
            filterLastChars(i);
        }
    }

    private void addComplexChars(ArGlyph glyph){

        // Builds the ligature from the ALF glyph and the LAM before it. The simple glyphs are
        // popped off the list but kept inside the complex glyph, which is then added in their
        // place so the tail is re-filtered.
        ArGlyphComplex glyphComplex = ArbGlyphPool.obtainArGlyphComplex(ArUtils.getLAM_ALF(glyph.getOriginalChar()));
        ArGlyph[] chars = new ArGlyph[2];
        chars[0] = glyph;
        chars[1] = getPositionGlyph(glyph, -1);

        glyphComplex.setSimpleGlyphs(chars);
        for(int i = 0; i < glyphComplex.getSimpleChars().size; i++)
            glyphs.pop();
        addChar(glyphComplex);

    }

    private void detectIfMultiLang(){
        multiLang = false;
        for (ArGlyph glyph : glyphs){
            if(glyph.getType() != 0){
                multiLang = true;
                break;
            }
        }
    }

    private ArGlyph filter(ArGlyph glyph) {
        // A neighbour counts only if it exists and ArUtils does not mark it invalid, so an invalid
        // character cuts joining just as the text edge does.
        ArGlyph before = getPositionGlyph(glyph, -1), after = getPositionGlyph(glyph, 1);
        if (before == null && after == null)
            glyph.setChar(ArUtils.getIndividualChar(glyph.getOriginalChar()));
        if (before == null && after != null)
            glyph.setChar(ArUtils.getStartChar(glyph.getOriginalChar()));

        if (before != null && after == null){
            // An ALF at the end of the list after a LAM is the only case that merges glyphs.
            if(ArUtils.isALFChar(glyph.getOriginalChar()) && ArUtils.isLAMChar(before.getOriginalChar())){
                addComplexChars(glyph);
            } else {
                // After a type-2 glyph, the last glyph takes its individual form instead of its
                // end form.
                if (before.getType() == 2)
                    glyph.setChar(ArUtils.getIndividualChar(glyph.getOriginalChar()));
                else
                    glyph.setChar(ArUtils.getEndChar(glyph.getOriginalChar()));
            }
        }

        if (before != null && after != null){
            // With neighbours on both sides, only type-4 glyphs get start or centre forms; any
            // other type gets individual or end form, as at the end of text.
            if(glyph.getType() == 4){
                if(before.getType() == 2)
                    glyph.setChar(ArUtils.getStartChar(glyph.getOriginalChar()));
                else
                    glyph.setChar(ArUtils.getCenterChar(glyph.getOriginalChar()));
            } else {
                if (before.getType() == 2)
                    glyph.setChar(ArUtils.getIndividualChar(glyph.getOriginalChar()));
                else
                    glyph.setChar(ArUtils.getEndChar(glyph.getOriginalChar()));
            }
        }
        return glyph;
    }
    private void filterLastChars(int i){
        // Skips when fewer than i glyphs exist; for example, with one glyph, i = 2 gives index -1
        // and nothing is filtered.
        if((glyphs.size - i) > -1)
            filter(glyphs.get(glyphs.size -i));
    }

    // i: -1 for the previous glyph, 1 for the next one
    private ArGlyph getPositionGlyph(ArGlyph currentGlyph, int i) {
        // Finds the glyph's index with equals rather than identity, then steps one place; an index
        // out of range gives null.
        int index = glyphs.indexOf(currentGlyph, false);
        ArGlyph before = null;
        i = MathUtils.clamp(i, -1, 1);
        index += i;
        if(i > 0) {
            if (index < glyphs.size)
                before = glyphs.get(index);
        } else {
            if (index > -1)
                before = glyphs.get(index);
        }
        if(before == null || ArUtils.isInvalidChar(before.getOriginalChar()))
            return null;
        return before;
    }

    private void popChar(){
        if(glyphs.size > 0) {
            ArGlyph glyph = glyphs.pop();
            ArbGlyphPool.free(glyph);
            // Re-adds the parts from last to first and pops the final one. With the array order
            // set in addComplexChars (ALF, then LAM), backspace over a ligature removes only the
            // ALF and leaves the LAM.
            if(glyph instanceof ArGlyphComplex) {
                Array<ArGlyph> simpleChars = ((ArGlyphComplex) glyph).getSimpleChars();
                for(int i = simpleChars.size - 1; i >= 0; i--){
                    this.glyphs.add(simpleChars.get(i));
                }
                this.glyphs.pop();
            }
            // The new last glyph has lost its follower, so its form is recomputed.
            filterLastChars(1);
        }
    }

    public void clear(){
        ArbGlyphPool.free(glyphs);
        glyphs.clear();
        multiLang = false;
    }

    public String getRTLText(String text) {
        char[] its = text.toCharArray();
        for (char c : its)
            addChar(ArbGlyphPool.obtainArGlyph(c));
        String out = getText();
        ArbGlyphPool.free(glyphs);
        glyphs.clear();
        return out;
    }

    public String getText() {
        return ArbTextResolver.resolve(glyphs, regions);
    }

    public boolean isMultiLang(){
        // An empty list reads as not multi-language, whatever the flag says.
        return glyphs.size > 0 && multiLang;
    }

    public void set(String text){
        clear();
        char[] its = text.toCharArray();
        for (char c : its)
            addChar(ArbGlyphPool.obtainArGlyph(c));
    }

    public void type(char character, BitmapFont.BitmapFontData data){
        // Backspace deletes the last glyph; other characters are added only if the font has a
        // glyph for them, so unsupported input is dropped.
        if(character == '\b') {
            popChar();
            detectIfMultiLang();
        } else if (data.hasGlyph(character)) {
            addChar(ArbGlyphPool.obtainArGlyph(character));
        }
    }
}
