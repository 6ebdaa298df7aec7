/*
 * Shows win and loss scores side by side, each number next to its arrow image, on a tiled
 * background. In the full layout (compact false) the scores move up, and a lower strip adds the
 * count of resets left and a button that closes this popup and opens RatioResetPopup. That button
 * is greyed out and untouchable when the count or the loss score is zero. A very large invisible
 * actor behind everything closes the popup on a left click outside the content.
 */
package app.obvetec;

import app.popup.PopupView;
import app.popup.Focusable;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.ui.widget.TiledBackground;

import app.menu.NotificationButton;

import app.menu2.MainMenu;

import app.ui.context.ContextTable;

import app.util2.NumberUtils;

import app.text.Localization;
import theme.ColorPalette;

import app.ui.binding.BindableGroup;

public class MatchResultPopup extends BindableGroup implements PopupView, Focusable {
    private final int winScore;
    private final int lossScore;
    private final boolean compact;
    /**
     * Remaining resets: shown as a number, and at zero the reset button is disabled.
     */
    private final int timesLeft;

    public MatchResultPopup(int timesLeft, int winScore, int lossScore, boolean compact) {
        this.winScore = winScore;
        this.lossScore = lossScore;
        this.compact = compact;
        this.timesLeft = timesLeft;
        // The compact layout keeps only the score row. The extra 160 px of the full height hold
        // the reset strip.
        if (compact)
            setSize(650, 220);
        else
            setSize(650, 380);
        setOrigin(Align.center);
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        return false;
    }

    @Override
    protected void onContextAttached() {
        // large area behind the popup that closes it on left click
        Actor failSafe = new Actor();
        // A 1000 px square scaled 10 times around its center covers a 10000 by 10000 area centered
        // on the popup. It is added first, so every later child lies above it and gets hits first,
        // and clicks that land nowhere else reach it.
        failSafe.setSize(1000, 1000);
        failSafe.setOrigin(Align.center);
        failSafe.setScale(10);
        failSafe.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(failSafe);
        failSafe.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Right and middle clicks are ignored; only the left button closes the popup.
                if (event.getButton() != Input.Buttons.LEFT) return;
                close(true);
            }
        });

        // background
        addActor(new TiledBackground(getWidth(), getHeight(), Align.center));

        // background arrow
        Actor bgArrow = new Image(context.loadSpriteDrawable("background/1/bg-arrow", "texture/misc/misc"));
        bgArrow.setPosition(getWidth() - 21, 38);
        addActor(bgArrow);

        // result container
        ContextTable resultContainer = new ContextTable();
        // 550 wide and centered at y = 110 for the compact layout; the full layout moves it
        // further down in this method.
        resultContainer.setSize(getWidth() - 100, 131);
        resultContainer.setPosition(getWidth() / 2, 110, Align.center);
        addActor(resultContainer);
        ContextTable winCol = new ContextTable();
        // Each column takes half the row, 275 px, and expand shares any spare space evenly.
        winCol.setSize(resultContainer.getWidth() / 2, resultContainer.getHeight());
        resultContainer.add(winCol).expand();
        ContextTable lossCol = new ContextTable();
        lossCol.setSize(resultContainer.getWidth() / 2, resultContainer.getHeight());
        resultContainer.add(lossCol).expand();

        // win arrow
        Label winScoreLabel = new Label(NumberUtils.formatNumber(winScore), new Label.LabelStyle(
                context.loadFont("font/menu/exo-bold-1-arb"),
                ColorPalette.whiteLabel
        ));
        winScoreLabel.setFontScale(0.65f);
        winScoreLabel.setAlignment(Align.center);
        // There is no row() call between these, so the number sits to the left of its arrow in a
        // single row.
        winCol.add(winScoreLabel).padTop(5).center();
        winCol.add(new Image(context.loadSpriteDrawable("logo/win-arrow", "texture/menu/menu")));

        // loss arrow
        Label lossScoreLabel = new Label(NumberUtils.formatNumber(lossScore), new Label.LabelStyle(
                context.loadFont("font/menu/exo-bold-1-arb"),
                ColorPalette.whiteLabel
        ));
        lossScoreLabel.setFontScale(0.65f);
        lossScoreLabel.setAlignment(Align.center);
        lossCol.add(lossScoreLabel).padTop(5).center();
        lossCol.add(new Image(context.loadSpriteDrawable("logo/loss-arrow", "texture/menu/menu")));

        // below arrows if not compact
        if (!compact) {
            int padding = 50;
            // Pins the score row's top 45 below the popup top (y = 335 at height 380), which frees
            // the lower part for the reset strip.
            resultContainer.setPosition(getWidth() / 2, getHeight() - 45, Align.top);
            // The strip is 550 by 130 with its bottom at y = 50, so it spans y 50 to 180 under the
            // scores.
            Actor popupBg = new TiledBackground(getWidth() - padding * 2, 130, Align.top);
            popupBg.setPosition(getWidth() / 2, 50, Align.bottom);
            addActor(popupBg);

            // reset ratio button
            Actor patchButton = new NotificationButton(popupBg.getWidth() / 2 - (padding), 91, 5, "reset", "profile/sign-in-register-popup/reset", 0.9f);
            // Closes this popup before asking the view model to show the reset popup. viewModel
            // must be a MainMenu, or the cast throws.
            patchButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // close match result and open ratio reset
                    close(true);
                    ((MainMenu) viewModel).showPopup(new RatioResetPopup());
                }
            });
            // The strip starts at x = 50, y = 50, so the button sits at (70, 70). Its width is 550
            // / 2 - 50 = 225.
            patchButton.setPosition(popupBg.getX() + 20, popupBg.getY() + 20);
            addActor(patchButton);

            // disable reset ratio button
            if (timesLeft == 0 || lossScore == 0) {
                // With touch disabled, the click listener on the button never fires, and the half
                // alpha shows that state.
                patchButton.setTouchable(Touchable.disabled);
                patchButton.getColor().a = 0.5f;
            }

            // reset ratio button text
            ContextTable buttonContainer = new ContextTable();
            buttonContainer.setSize(280, patchButton.getHeight() / 2);
            // The right edge is 60 in from the popup edge (x = 590), and the bottom is 2 above the
            // button's bottom.
            buttonContainer.setPosition(getWidth() - 60, patchButton.getY() + 2, Align.bottomRight);
            addActor(buttonContainer);

            Label reamingTimesValueLabel = new Label(Integer.toString(timesLeft), new Label.LabelStyle(
                    context.loadFont("font/menu/exo-bold-1-arb"),
                    ColorPalette.whiteLabel
            ));
            reamingTimesValueLabel.setFontScale(0.5f);
            Label remainingTimesTextLabel = new Label(Localization.getText("times-left"), new Label.LabelStyle(
                    context.loadFont("font/menu/exo-medium-1-arb"),
                    ColorPalette.whiteLabel
            ));
            remainingTimesTextLabel.setFontScale(0.6f);
            // Text first, then the value 5 px to its right, in one row.
            buttonContainer.add(remainingTimesTextLabel).padTop(5).padBottom(15);
            buttonContainer.add(reamingTimesValueLabel).padLeft(5);

            // caution icon
            Actor icon = new Image(context.loadSpriteDrawable("logo/caution", "texture/menu/menu"));
            icon.setScale(0.4f);
            // Placed 25 left of the text container's center and 15 above the text label's current
            // top, at 0.4 scale.
            icon.setPosition(buttonContainer.getX(Align.center) - 25, remainingTimesTextLabel.getY(Align.top) + 15);
            addActor(icon);
        }
    }

    @Override
    public void close(boolean animated) {
        if (!animated) {
            remove();
            return;
        }

        // Same close as the other popups: instant removal, or a 0.035 s scale to 1.1 with a fade
        // before removeActor.
        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(1.1f, 1.1f, 0.035f),
                        Actions.alpha(0, 0.035f)
                ),
                Actions.removeActor()
        ));
    }

    @Override
    public void onFocus() {
    }

    @Override
    public float getFocusAlpha() {
        // Returns a constant 0.
        return 0;
    }
}
