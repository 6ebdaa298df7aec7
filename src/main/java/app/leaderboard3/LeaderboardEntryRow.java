/*
 * Lays out one row of a leaderboard list, 75 high, from a PlayerScore: the rank, the player name,
 * the formatted score and a logo chosen by the board type key. The current user's row uses larger
 * fonts and icons, while other rows get a tiled background and dimmer, smaller text. A "more" icon
 * opens the player's profile popup. flashHighlight and addActionButton can be called after
 * attachment to pulse the row or overlay a position panel.
 */
package app.leaderboard3;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;

import app.leaderboard2.PlayerScore;
import app.menu.ScalePressListener;
import app.menu2.MainMenu;
import app.core.GameBase;
import app.popup.PopupView;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import app.ui.widget.TiledBackground;
import app.util2.NumberUtils;
import theme.ColorPalette;

public class LeaderboardEntryRow extends BindableGroup {
    private final String logoKey;
    private final PlayerScore entry;
    /**
     * Chooses between the two layouts in onContextAttached.
     */
    private final boolean isCurrentUser;

    /**
     * Stays null until addActionButton is called, so getActionButton returns null before then.
     */
    private YourPositionPanel actionButton;

    public LeaderboardEntryRow(float width, String type, PlayerScore entry, boolean isCurrentUser) {
        this.logoKey = type;
        this.entry = entry;
        this.isCurrentUser = isCurrentUser;

        setSize(width, 75);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        LabelStyle labelStyle = new LabelStyle(context.loadFont("font/menu/exo-medium-outline"),
                ColorPalette.whiteLabel);

        FitLabel rank = new FitLabel("#" + NumberUtils.formatNumber(entry.getRank()), labelStyle);
        FitLabel score = new FitLabel(NumberUtils.formatNumber(entry.getScore()),
                new LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        Actor image = new Image(context.loadSpriteDrawable("logo/" + logoKey, "texture/menu/menu"));
        FitLabel scoreLabel;
        // The current user's row has no tiled background and keeps the name at full colour and
        // scale; the score box is 230 wide, ending 90 pixels from the right.
        if (isCurrentUser) {
            rank.setFontScale(0.9f);
            addActor(rank);

            scoreLabel  = new FitLabel(entry.getName(), new LabelStyle(context.loadFont("font/menu/exo-bold-outline"),
                    ColorPalette.whiteLabel));
            scoreLabel.setPosition(260, 0);

            score.setSize(230, getHeight());
            score.setPosition(getWidth() - 90, -3, Align.bottomRight);

            image.setSize(50, 50);
        } else {
            // Other rows draw a 68-high tiled strip behind the content, grey the name at 0.8 scale
            // and drop rank, name and score 3 pixels.
            addActor(new TiledBackground(getWidth(), 68, 2));
            scoreLabel  = new FitLabel(entry.getName(), new LabelStyle(context.loadFont("font/menu/exo-medium-outline"),
                    ColorPalette.whiteLabel));
            scoreLabel.setColor(Color.LIGHT_GRAY);
            scoreLabel.setFontScale(0.8f);
            scoreLabel.setPosition(260, -3);

            rank.setFontScale(0.7f);
            rank.setY(-3);

            score.setFontScale(0.8f);
            score.setSize(180, getHeight());
            score.setPosition(getWidth() - 80, -3, Align.bottomRight);

            image.setSize(40, 40);


        }

        rank.setSize(165, getHeight());
        rank.setAlignment(Align.center);
        // A rank of zero or below means the entry has no place yet, so the "#" text is hidden but
        // the label still holds its 165-pixel slot.
        if (entry.getRank() <= 0) {
            rank.setVisible(false);
        }
        addActor(rank);

        scoreLabel.setSize(300, getHeight());
        scoreLabel.setAlignment(Align.left);
        addActor(scoreLabel);

        Actor more = new Image(context.loadSpriteDrawable("profile/more", "texture/menu/menu"));
        more.setOrigin(Align.center);
        more.setPosition(207.5f, getHeight()/2 - 7, Align.center);
        more.setScale(0.55f);
        addActor(more);
        // The press listener is given the icon's current scale (0.55) as its resting scale, so the
        // press effect returns it to that size.
        ScalePressListener refreshClick = new ScalePressListener(more, more.getScaleX()) {
            @Override
            protected void onClicked() {
                // Assumes the bound view model is a MainMenu; any other type makes this cast throw
                // when the icon is clicked.
                MainMenu screen = ((MainMenu) viewModel);
                screen.showPopup(GameBase.resolve("profile-popup", PopupView.class, entry.getId()));
            }
        };
        more.addListener(refreshClick);
        // The "xp" board shows scores in cornflower blue; every other board type keeps white.
        if (logoKey.equals("xp")) {
            score.setColor(ColorPalette.cornflowerBlue);
        }
        score.setAlignment(Align.right);
        addActor(score);



        image.setOrigin(Align.center);
        image.setPosition(getWidth() - 55,  getHeight() / 2 - 6, Align.center);
        addActor(image);
    }

    /**
     * Adds a temporary overlay 15 pixels narrower and 5 shorter than the row, centred 3 pixels
     * below the middle. It starts clear, waits 0.5 s, then pulses twice to white at 25% alpha and
     * back, 0.2 s per half. After 1.3 s in all it removes itself, so repeated calls stack separate
     * overlays that each clean up.
     */
    public void flashHighlight() {
        Actor flasher = new Image(context.loadTexture("texture/pixel"));
        Color startColor = Color.CLEAR;
        flasher.setColor(startColor);
        float padding = 15;
        float bPadding = 5;
        flasher.setSize(getWidth() - padding, getHeight() - bPadding);
        flasher.setOrigin(Align.center);
        float yPadding = 3;
        flasher.setPosition(getWidth()/2 , getHeight() / 2 - yPadding, Align.center);
        addActor(flasher);
        Color endColor = new Color(1, 1, 1, 0.25f);
        final float segmentDuration = 0.2f;
        float duration = 0.5f;

        flasher.addAction(Actions.sequence(
            Actions.delay(duration),
            Actions.repeat(2, Actions.sequence(
                Actions.color(endColor, segmentDuration),
                Actions.color(startColor, segmentDuration)
            )),
            Actions.removeActor()
        ));
    }

    public Actor getActionButton() {
        return actionButton;
    }

    /**
     * Places a 300 by 58 YourPositionPanel at 57.5% of the row width, over the name area, passing
     * the refresh interval in minutes through unchanged.
     */
    public void addActionButton(int refreshInMinutes) {
        actionButton = new YourPositionPanel(300, 58, 5, refreshInMinutes);
        actionButton.setPosition(getWidth() * 0.575f, getHeight() / 2 - 2, Align.center);
        addActor(actionButton);
    }

    public PlayerScore getEntry() {
        return entry;
    }
}
