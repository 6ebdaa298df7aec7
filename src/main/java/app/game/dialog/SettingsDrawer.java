/*
 * Hosts a small settings button and the SettingsPanel that slides in beside it. The open state
 * lives in isOpen; showPanel and hidePanel set it and move the panel, and togglePanel re-applies
 * whichever position matches it. Session events for a new round or player information refresh
 * whether the panel's restart button is enabled.
 */
package app.game.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import ui.button.BaseWidget;
import app.device.SafeArea;
import app.events.Event;
import app.events.EventListener;
import app.menu.ScalePressListener;
import app.screen.StageScreen;
import assets.Assets;

public class SettingsDrawer extends BaseWidget {
    private SettingsPanel panel;
    private boolean isOpen;
    private final boolean leftSide;

    public SettingsDrawer(boolean flag) {
        leftSide = flag;
        setSize(60, 60);
        setOrigin(Align.bottomLeft);
        setTouchable(Touchable.childrenOnly);
    }

    @Override
    protected void onContextAttached() {
        Actor button = new Image(Assets.getRegion("settings/button", "texture/game/game"));
        button.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(button);
        button.addListener(new ScalePressListener(button) {
            @Override
            protected void onClicked() {
                layerContext.play2("audio/misc/button/click-1");
                showPanel(true);
            }
        });

        addActor(panel = new SettingsPanel(371, 250));
        // isOpen starts false, so this snaps the panel to its hidden position without animation.
        togglePanel(false);

        gameSession.addHandler("SettingsPanel.restart_button", new EventListener() {
            @Override
            public void onEvent(Event event) {
                // Online sessions need at least two active players for restart; offline sessions
                // pass this check.
                boolean enabled = gameSession.isOffline() || gameSession.countActivePlayers() >= 2;
                refreshRestartButton(enabled);
            }
        }, "new_round", "player_information");
    }


    public void hidePanel(boolean animated) {
        isOpen = false;

        // With the 60-unit drawer the panel centre goes to (-300, -30); a 371-wide panel then has
        // x = -485.5, which SettingsPanel.draw skips, while showPanel's centre at 160 gives x =
        // -25.5, which is drawn.
        float x = -300, y = getHeight()/2 + -60;
        panel.clearActions();
        if (animated) {
            panel.addAction(Actions.moveToAligned(x, y, Align.center, 0.15F));
        } else {
            panel.setPosition(x, y, Align.center);
        }
    }

    public void showPanel(boolean animated) {
        toFront();
        isOpen = true;

        float x = getWidth() + 100, y = getHeight()/2 + -60;
        panel.clearActions();
        if (animated) {
            panel.addAction(Actions.moveToAligned(x, y, Align.center, 0.15F));
        } else {
            panel.setPosition(x, y, Align.center);
        }
    }

    public void togglePanel(boolean animated) {
        if (isOpen) {
            showPanel(animated);
        } else {
            hidePanel(animated);
        }
    }

    public void refreshRestartButton(boolean enabled) {
        boolean opponentLeft = gameSession.isOffline()?false: gameSession.countActivePlayers() < 2;
        // Restart stays disabled in practice games and when an online session has fewer than two
        // active players, even if the caller passes true.
        panel.restartButton.setEnabled(enabled && !gameSession.isPractice() && !opponentLeft);
    }

    @Override
    public void prepare(StageScreen view, int width, int height) {
        float scale = view.getScaleOffset();
        setScale(1 + scale);
        setOrigin(Align.bottomLeft);

        // Example: with a scale offset of 0.2 the drawer is scaled 1.2 and, on the left side,
        // placed 24 units below the vertical middle, with x = (25 + left inset) × 1.2.
        float y = view.getHeight() / 2 - (leftSide ? 20 : 45) * (1 + scale);
        float x = (25 + SafeArea.getLeftInset()) * (1 + scale);
        setPosition(x, y, Align.bottomLeft);

        togglePanel(false);
    }
}
