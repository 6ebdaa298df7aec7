/*
 * Creates scene2d Labels and wraps right-to-left text by hand. Text with Arabic is reversed, split
 * on spaces and greedily packed into lines no wider than the given width, measured with font
 * advances. It is then reversed back, and its lines go into the label last to first, right-aligned
 * with built-in wrapping off. Other text uses the label's own wrapping, left-aligned.
 */
package com.raldebex.gdx.rtllang.arabic;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.StringBuilder;

public class ArLabelUtils {

    public static Label createLabel (String text, LabelStyle style, float wrapWidth) {
        return createLabel(text, style, wrapWidth, 0f);
    }

    /**
     * Sums each glyph's xadvance times scale and skips characters the font lacks. The running
     * total is cut to an int at every step, so two advances of 10.6 give 20, not 21.2.
     */
    private static float getWordWidth(String string, BitmapFont.BitmapFontData data, float scale) {
        int x = 0;
        for(char character : string.toCharArray()){
            BitmapFont.Glyph g = data.getGlyph(character);
            if(g == null)
                continue;
            x = (int) (x + g.xadvance * scale);
        }
        return x;
    }

    private static String [] getWords(String line, float width, BitmapFont.BitmapFontData data, float scale) {
        // A limit of -1 keeps trailing empty strings, so repeated or trailing spaces survive as
        // empty words.
        String[] words = line.split(" ", -1);
        for (int i = 0; i < words.length; i++) {
            String word = words[i];
            float widthw = getWordWidth(word, data, scale);
            if(widthw > width){
                // A word wider than the line becomes an ellipsis plus its first min(25, length -
                // 1) characters.
                words[i] = "..." + word.substring(0, Math.min(25,word.length()-1));
            }
        }
        return words;
    }

    private static String wrapString (String string, float width, BitmapFont.BitmapFontData data, float scale) {
        float currentStringWidth = getWordWidth(string, data, scale);
        String newLine = "";
        // Text that already fits is returned unchanged.
        if(currentStringWidth > width) {
            StringBuilder builder = new StringBuilder(string);
            newLine = builder.reverse().toString();
            builder.setLength(0);

            String[] words = getWords(newLine, width, data, scale);

            float line = 0;
            // Greedy fill: spaces add no width to the total, and the word that overflows starts
            // the next line with its own width as the new total.
            for(String word : words) {
                float widthw = getWordWidth(word, data, scale);
                line += widthw;
                if(line > width) {
                    builder.append('\n');
                    builder.append(word);
                    line = widthw;
                } else {
                    if(builder.length() > 0) {
                        builder.append(' ');
                    }
                    builder.append(word);
                }
            }
            // Reversing again restores the character order inside each word while keeping the line
            // breaks.
            newLine = builder.reverse().toString();
        } else {
            newLine = string;
        }
        return newLine;
    }

    public static Label createLabel (String text, LabelStyle style, float wrapWidth, float lines) {
        return createLabel(text, style, wrapWidth, lines, 1f);
    }

    public static Label createLabel (String text, LabelStyle style, float wrapWidth, float lines, float scale) {
        boolean arb = ArbTextResolver.containsArabic(text);
        Label label = new Label("", style);

        if (arb) {
            label.setWrap(false);
            label.setAlignment(Align.right);

            // The width used for wrapping is wrapWidth minus the lines argument.
            text = wrapString(text, (wrapWidth-lines), label.getStyle().font.getData(), scale);

            String[] lines2 = text.split("\n");
            label.setText("");
            StringBuilder sb = label.getText();
            // Lines are appended last to first, straight into the label's own text builder.
            for (int i = lines2.length - 1; i >= 0; i--) {
                sb.append(lines2[i]);
                if (i != 0) {
                    sb.append('\n');
                }
            }
            // Height follows the wrapped text, and width is fixed to wrapWidth.
            label.setHeight(label.getPrefHeight());
            label.setWidth(wrapWidth);
        } else {
            label.setText(text);
            label.setWrap(true);
            label.setAlignment(Align.left);
            label.setWidth(wrapWidth);
            // pack sizes the label to its wrapped text; the width is then set back to wrapWidth.
            label.pack();
            label.setWidth(wrapWidth);
        }

        return label;
    }
}
