/*
 * Draws a name label on the left and, when showScore is true, a formatted score on the right in
 * scoreColor. The children are built when the context is attached, and their sizes come from the
 * group's own size.
 */
package app.results;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import app.util2.NumberUtils;
import theme.ColorPalette;
import assets.Assets;

public class ScoreLabel extends BindableGroup {

    private final String text;
    private final int score;
    private final boolean showScore;
    private final Color scoreColor;

    public ScoreLabel(float width, float height, String text, int score, boolean showScore, Color scoreColor) {
        this.text = text;
        this.score = score;
        this.showScore = showScore;
        this.scoreColor = scoreColor;

        setSize(width, height);
        setOrigin(1);
    }

    @Override
    protected void onContextAttached() {
        FitLabel label;

        label = new FitLabel(text, new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        // The name gives up 145 of width when a score is shown and 45 otherwise, plus 5 more. In a
        // 400-wide group it is 250 or 350 wide. Its height leaves out 30.
        label.setSize(getWidth() - 5f - (showScore ? 145f : 45f), getHeight() - 30f);
        label.setPosition(20f, getHeight() / 2f + 0f, 8);
        label.setAlignment(8);
        label.setFontScale(0.85f);
        addActor(label);

        if (showScore) {
            label = new FitLabel(NumberUtils.formatNumber(score), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), scoreColor));
            label.setAlignment(1);
            label.setSize(100f, getHeight() - 30f);
            // The score is 100 wide, right-aligned 15 from the right edge and centered vertically.
            label.setPosition(getWidth() - 15f, getHeight() / 2f + 0f, 16);
            label.setFontScale(0.8f);
            addActor(label);
        }
    }
}
