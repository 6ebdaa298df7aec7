/*
 * Wraps text into a label centred in the group and rebuilds it whenever the group is resized after
 * attachment; with fitHeight the group then takes the label's height. The label width comes from
 * the group's width, which the constructor does not set, so the caller has to size the group.
 */
package app.ui.widget;

import app.text.Localization;
import app.ui.context.ContextGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.raldebex.gdx.rtllang.arabic.ArLabelUtils;

public class WrappedText extends ContextGroup {

    private final String text;
    private final Label.LabelStyle style;
    private final float textScale;
    private final int alignment;
    private final boolean fitHeight;

    public WrappedText(String text, float textScale, int alignment, boolean fitHeight, Label.LabelStyle style) {
        this.text = text;
        this.textScale = textScale;
        this.alignment = alignment;
        this.fitHeight = fitHeight;
        this.style = style;
    }

    private void layoutText() {
        // Clears the previous label so each layout leaves exactly one child named "label".
        clear();
        boolean arabic = Localization.getLanguage().equals("arb");

        // The label gets the group width less 30; the next argument is 90 for language "arb" and
        // 30 otherwise.
        Label label = ArLabelUtils.createLabel(this.text, style, getWidth() - 30f, arabic ? 90f : 30f, textScale);

        label.setHeight(label.getPrefHeight() * textScale);
        label.setFontScale(textScale);

        // Outside "arb" the height is measured again after the font scale is applied, replacing
        // the estimate above.
        if (!arabic) {
            label.setHeight(label.getPrefHeight());
        }
        label.setAlignment(alignment);

        label.setPosition(getWidth() / 2f, getHeight() / 2f, 1);
        label.setName("label");
        addActor(label);

        if (this.fitHeight) {
            // When this changes the height and attached is set, sizeChanged runs layoutText again;
            // that pass gets the same height, so it stops there.
            setHeight(label.getHeight());
        }
    }

    @Override
    protected void onContextAttached() {
        layoutText();
    }

    @Override
    protected void sizeChanged() {
        if(attached) {
            layoutText();
        }
    }
}
