// Stand-in for com.raldebex.gdx.rtllang.arabic.ArTextField (the Arabic text package of the libGDX
// right-to-left helper; only ArFont and ArLabelUtils of it are in the tree). A scene2d TextField
// whose typed text goes through ArFont, so Arabic shows joined and right to left. getText() returns
// the text as shown (display order). Typing appends at the end of the text and backspace removes
// the last typed character; the cursor is put where the next typed character will show.
package com.raldebex.gdx.rtllang.arabic;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.utils.Pools;

public class ArTextField extends TextField {

    private final ArFont arFont = new ArFont();

    public ArTextField(String text, TextFieldStyle style) {
        super(text, style);
        if (text != null && !text.isEmpty()) {
            arFont.set(text);
            showShapedText();
        }
    }

    /**
     * Called after every key typed into the field, Enter included, once the text is updated.
     */
    protected void onKeyTyped(char c) {
    }

    public void clearText() {
        arFont.clear();
        setText("");
    }

    @Override
    protected InputListener createInputListener() {
        return new ArTextFieldClickListener();
    }

    private void showShapedText() {
        String oldText = text;
        setText(arFont.getText());
        setCursorPosition(cursorForNextChar(text));
        if (!oldText.equals(text)) {
            ChangeEvent changeEvent = Pools.obtain(ChangeEvent.class);
            fire(changeEvent);
            Pools.free(changeEvent);
        }
    }

    /**
     * In left-to-right text the next character goes at the end. In right-to-left text it goes at
     * the left edge, unless the text ends with a run of Latin letters or digits: that run is drawn
     * leftmost, and the next character follows it.
     */
    private static int cursorForNextChar(String shown) {
        if (!ArbTextResolver.containsArabic(shown)) {
            return shown.length();
        }
        if (shown.isEmpty() || !ArUtils.isLeftToRight(shown.charAt(0))) {
            return 0;
        }
        int end = 0;
        for (int i = 0; i < shown.length(); i++) {
            char c = shown.charAt(i);
            if (ArUtils.isArabic(c) || c == '\n') {
                break;
            }
            if (ArUtils.isLeftToRight(c)) {
                end = i + 1;
            }
        }
        return end;
    }

    public class ArTextFieldClickListener extends TextFieldClickListener {

        @Override
        public boolean keyTyped(InputEvent event, char character) {
            if (isDisabled()) {
                return false;
            }
            // Most ASCII control characters are not typed, as in TextField
            switch (character) {
                case BACKSPACE:
                case TAB:
                case NEWLINE:
                case CARRIAGE_RETURN:
                    break;
                default:
                    if (character < 32) {
                        return false;
                    }
            }
            if (!hasKeyboardFocus()) {
                return false;
            }

            if (character == BACKSPACE) {
                if (text.length() > 0) {
                    arFont.type(character, getStyle().font.getData());
                    showShapedText();
                }
            } else if (character != TAB && character != NEWLINE && character != CARRIAGE_RETURN
                    && character != DELETE) {
                int maxLength = getMaxLength();
                if (maxLength <= 0 || text.length() < maxLength) {
                    arFont.type(character, getStyle().font.getData());
                    showShapedText();
                }
            }
            onKeyTyped(character);
            return true;
        }
    }
}
