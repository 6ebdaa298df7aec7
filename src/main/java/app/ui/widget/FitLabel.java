/*
 * Label that keeps a requested font scale but lowers the applied scale whenever the text at that
 * scale would be wider than the label. Every change of text, size, width or requested scale reruns
 * fitText, so the applied scale follows the latest of these.
 */
package app.ui.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class FitLabel extends Label {
    /**
     * Requested maximum scale; the scale actually applied is held by Label.
     */
    private float fontScale;

    public FitLabel(CharSequence text, LabelStyle style) {
        this(text, style, 1f);
    }

    @Override
    public void setFontScale(float fontScale) {
        this.fontScale = fontScale;
        fitText();
    }

    @Override
    public void setText(CharSequence newText) {
        super.setText(newText);
        fitText();
    }

    /**
     * Resetting to scale 1 first makes getPrefWidth measure the unscaled text. Example: requested
     * .65, unscaled width 400, label width 200 gives 260 wanted, ratio 200/260, applied scale .5;
     * text that fits keeps .65. The result is never below .01.
     */
    public void fitText() {
        // Empty text is left as it is, which also keeps the division off a zero preferred width.
        if(getText().isEmpty()) return;

        super.setFontScale(1f);
        float prefWidth = getPrefWidth() * fontScale;
        float targetScale = Math.max(Math.min(1f, getWidth() / prefWidth) * fontScale, .01f);
        super.setFontScale(targetScale);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        fitText();
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        fitText();
    }

    public FitLabel(CharSequence text, LabelStyle style, float fontScale) {
        super(text, style);
        this.fontScale = fontScale;
        // Overrides called from the superclass constructor see fontScale still at 0, so this call
        // redoes the fit with the real value.
        fitText();
    }
}
