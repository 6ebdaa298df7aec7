/*
 * Table row for one numbered tutorial instruction: a 45×45 badge with the number drawn over a ball
 * sprite, followed by the localized instruction text.
 */
package app.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import theme.ColorPalette;

public class TutorialStepRow extends ContextTable {
    private final int stepNumber;
    private final String stepText;

    public TutorialStepRow(int stepNumber, String stepText) {
        super();

        setSize(300, 65.75f);
        align(Align.left);

        this.stepNumber = stepNumber;
        this.stepText = stepText;
    }

    @Override
    protected void onContextAttached() {
        // Clearing first keeps a repeated attachment from adding a second set of cells.
        clear();

        Image image = new Image(context.loadSpriteDrawable("ball", "texture/tutorial/tutorial") );
        image.setSize(45, 45);

        Label.LabelStyle style = new Label.LabelStyle(context.loadFont("font/menu/exo-bold-plane"), Color.DARK_GRAY);
        // The number is shown as plain digits, while the instruction text goes through
        // Localization.
        Label label = new Label(Integer.toString(stepNumber), style);
        label.setSize(45, 45);
        label.setAlignment(Align.center);
        // Lifts the number 4 units inside the badge so it sits over the ball sprite.
        label.setY(4);
        label.setFontScale(0.85f);

        ContextGroup group = new ContextGroup();
        group.setSize(45, 45);
        group.addActor(image);
        group.addActor(label);

        Label.LabelStyle labelStyle = new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel);
        // stepText is a localization key, not display text.
        Label contentLabel = new Label(Localization.getText(stepText), labelStyle);
        contentLabel.setFontScale(0.85f);
        contentLabel.setAlignment(Align.left);

        // The badge cell keeps 10 units of space before the text, and the text cell 2 units below
        // it.
        add(group).padRight(10);
        add(contentLabel).padBottom(2);
    }
}
