/*
 * Builds a fixed-size card that summarises one finished match from a GameSummary. The constructor
 * only stores the summary and sets the size, and the children are created in onContextAttached.
 * That method stacks a background, a divider, the match name, the mode image and the rank image,
 * then a button that opens the round results for the same summary.
 */
package app.results;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

import app.game2.GameSummary;
import app.menu.LineDivider;
import app.menu.NotificationButton;
import app.menu2.MainMenu;
import app.popup.PopupBackground;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import assets.Assets;

public class MatchSummaryPanel extends BindableGroup {

    private final GameSummary match;

    /**
     * Sets the origin to the centre so that any scaling applied to the panel happens about its
     * middle.
     */
    public MatchSummaryPanel(float width, float height, GameSummary match) {
        this.match = match;
        setSize(width, height);
        setOrigin(Align.center);
    }

    /**
     * Adds the actors in drawing order, so the background goes first and everything later is drawn
     * on top of it.
     */
    @Override
    protected void onContextAttached() {
        Actor background = new PopupBackground(getWidth(), getHeight(), 0.15f, true, 2);
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(background);

        Actor divider = new LineDivider(getWidth() - 20);
        divider.setPosition(getWidth() / 2, getHeight() - 80, Align.center);
        addActor(divider);

        FitLabel label = new FitLabel(match.getName(), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        label.setSize(getWidth() - 50, 50);
        label.setPosition(getWidth() / 2, getHeight() - 15, Align.top);
        label.setAlignment(Align.center);
        label.setFontScale(1.1f);
        addActor(label);

        // Both images below share this height, placed 100 units left or right of the horizontal
        // centre, so they sit side by side across the middle.
        float centerY = getHeight() / 2 - 0;

        // The mode number, turned into a string, is used as the region name in the modes atlas.
        Actor gameMode = new Image(Assets.getDrawable(Integer.toString(match.getMode()), "texture/modes/modes"));
        gameMode.setOrigin(Align.center);
        gameMode.setPosition(getWidth() / 2 + 100, centerY, Align.center);
        gameMode.setScale(0.85f);
        addActor(gameMode);

        // The region name is built from the rank number, for example rank 3 gives "ranks/r3".
        Drawable rankDrawable = Assets.getDrawable("ranks/r" + match.getRank(), "texture/menu/menu");

        Actor rankEmoji = new Image(rankDrawable);
        rankEmoji.setOrigin(Align.center);

        // Rank 0 gets a larger base scale; with the 0.8 global factor this gives 0.576 for rank 0
        // and 0.52 for every other rank.
        float rankHScale = match.getRank() == 0 ? 0.72f : 0.65f;
        float globalScale = 0.8f;

        rankEmoji.setScale(rankHScale * globalScale);
        rankEmoji.setPosition(getWidth() / 2 - 100, centerY, Align.center);
        addActor(rankEmoji);

        // The press handler casts viewModel to MainMenu, so it needs that type to open the
        // RoundResultPanel popup built from this summary.
        Actor scoresButton = new NotificationButton(getWidth() - 25, 70, 5, "scores", "logo/scores", 0.75f) {
            @Override
            protected void onPressed() {
                ((MainMenu) viewModel).showPopup(new RoundResultPanel(match));
            }
        };
        scoresButton.setPosition(getWidth() / 2, 15, Align.bottom);
        addActor(scoresButton);
    }

}
