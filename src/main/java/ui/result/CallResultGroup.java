/*
 * Builds a 100-wide column showing a win or lose call image, the rank number in the given color
 * and a couples bracket at its left edge. The constructor only stores settings and sizes the
 * group, while onContextAttached creates the actors. When reversed, the image is vertically
 * centered and no number is shown. Otherwise the image shifts up 25 and the number sits 25 below
 * center.
 */
package ui.result;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import app.util2.NumberUtils;
import assets.Assets;

/**
 * Win/lose call image, an optional number label and the couples bracket.
 */
public class CallResultGroup extends BindableGroup {
    private final boolean reversed;
    private final int rank;
    private final boolean won;
    private final Color color;

    public CallResultGroup(final float height, boolean reversed, int rank, boolean won, final Color color) {
        this.reversed = reversed;
        this.rank = rank;
        this.won = won;
        this.color = color;
        // Width is fixed at 100; ScoreBarsGroup places this group flush right in the 100 units it
        // leaves free.
        setSize(100, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        // The won flag picks region "avatar/call/win" or "avatar/call/lose" from the game texture
        // atlas.
        final Image background = new Image(Assets.getRegion("avatar/call/" + (won ? "win" : "lose"), "texture/game/game"));
        // With height 150 the image center sits at y 75 when reversed, or 100 otherwise.
        background.setPosition(getWidth() / 2.0f, getHeight() / 2.0f + (reversed ? 0 : 25), Align.center);
        background.setOrigin(Align.center);
        background.setScale(1.0f);
        addActor(background);

        if(!reversed) {
            final Label.LabelStyle style = new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), color);
            // Rank uses US grouping, e.g. 1250 shows as "1,250".
            final FitLabel rankLabel = new FitLabel(NumberUtils.formatNumber(rank), style);
            rankLabel.setAlignment(Align.center);
            rankLabel.setSize(getWidth() * 0.8f, background.getHeight());
            // Anchors the label's right-middle point, so with height 150 its right edge is at x 90
            // and its middle at y 50.
            rankLabel.setPosition(getWidth() - 10.0f, getHeight() / 2.0f - 25.0f, Align.right);
            rankLabel.setFontScale(0.75f);
            addActor(rankLabel);
        }

        final Image bracket = new Image(Assets.getRegion("result/couples-bracket", "texture/game/game"));
        // Anchored by its right edge at x 12.5, so the bracket extends left past the group's own
        // edge.
        bracket.setPosition(12.5f, getHeight() / 2.0f + 0.0f, Align.right);
        addActor(bracket);
    }
}
