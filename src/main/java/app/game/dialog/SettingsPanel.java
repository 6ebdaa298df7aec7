/*
 * Builds the contents of the settings panel that SettingsDrawer slides in and out: a close button,
 * a restart-vote button, an optional calls toggle, a leave button and a sound toggle. The panel
 * must be a child of SettingsDrawer, because closing casts its parent to that type. Toggle states
 * are read from and written back to the GameSettings returned by the session host, and restart
 * enabling is driven from the drawer through restartButton.
 */
package app.game.dialog;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.melbeno.pockettarneeb.packets.VoteRequestPacket;

import app.ui.binding.BindableTable;
import ui.button.ImagePairButton;
import app.menu.ScalePressListener;
import panel.PanelWidget;
import app.popup.PopupBackground;
import settings.GameSettings;
import game.table.TableScreen;
import theme.ColorPalette;
import assets.Assets;

public class SettingsPanel extends PanelWidget {
    protected ColoredLabelButton restartButton;

    public SettingsPanel(float width, float height) {
        setSize(width, height);
        setTouchable(Touchable.childrenOnly);
    }

    private void closePanel() {
        ((SettingsDrawer) getParent()).hidePanel(true);
    }

    @Override
    protected void buildLayout() {
        PopupBackground background = new PopupBackground(getWidth(), getHeight(), 0.5F);
        // Only y is set: the background's vertical centre lines up with the panel's.
        background.setY(getHeight() / 2, Align.left);
        background.setTouchable(Touchable.disabled);
        addActor(background);

        Actor closeButton = new Image(Assets.getRegion("chat/close-button", "texture/game/game"));
        closeButton.setOrigin(Align.left);
        closeButton.setScale(0.7F);
        closeButton.setPosition(getWidth() - 7.5F, getHeight() * 0.7F, Align.left);
        addActor(closeButton);
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only the primary button, index 0, closes the panel.
                if (event.getButton() != 0)
                    return;
                closePanel();
            }
        });

        final GameSettings settings = session.getHost().getAds();
        boolean isTablet = session.isPartnerRound();

        BindableTable table = new BindableTable();
        table.handle(screen);
        table.align(Align.center);
        table.setSize(getWidth() - 25, 210);
        table.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(table);

        // With isPartnerRound the restart button is 310 wide with an icon and spans both columns
        // of its own row; otherwise it is 205 wide, text-only, and shares the first row with the
        // calls toggle.
        restartButton = new ColoredLabelButton(isTablet ? 310 : 205, 91, Align.center, "restart-round", isTablet ? "settings/reset" : null, ColorPalette.whiteLabel);
        // It starts disabled until the drawer's event handler enables it.
        restartButton.setEnabled(false);

        if (isTablet)
            table.add(restartButton).colspan(2).padBottom(10).row();
        else
            table.add(restartButton).padBottom(10).padRight(10);
        restartButton.addListener(new ScalePressListener(restartButton) {
            @Override
            protected void onClicked() {
                audioPlayer.play2("audio/misc/button/click-1");
                closePanel();
                // Disabling before sending the vote keeps repeated taps from sending more requests
                // until the drawer re-enables it.
                restartButton.setEnabled(false);
                session.handleEvent(new VoteRequestPacket(session.getHumanCount(), 1));
            }
        });

        if (!isTablet) {
            boolean isCallsShown = settings.getBoolean("call_style");
            Actor button = new ImagePairButton(91, 91, Align.center, "settings/calls-1", "settings/calls-2", isCallsShown) {
                @Override
                protected void onToggled(boolean checked) {
                    sounds.play2("audio/misc/button/click-1");
                    // The setting is saved first, then the table screen is reset so it is rebuilt
                    // with the new call style.
                    settings.set("call_style", checked);
                    ((TableScreen) screen).resetTable();
                }
            };
            table.add(button).padBottom(10).row();
        }

        Actor button = new ColoredLabelButton(205, 91, Align.center, "leave", "settings/leave", ColorPalette.lightRedLabel);
        table.add(button).padRight(10);
        button.addListener(new ScalePressListener(button) {
            @Override
            protected void onClicked() {
                audioPlayer.play2("audio/misc/button/click-2");
                closePanel();
                // A round above zero marks the game as ranked, and the caution text is shown only
                // when the session reports it is ready to start; 450 is the popup height used in
                // that case.
                boolean isRanked = session.getConfig().getRound() > 0;
                gameScreen.addStageActor(new LeavePopup(450, "logo/caution", "leave-popup-text", session.isReadyToStart(), isRanked));
            }
        });

        boolean isMuted = settings.getBoolean("game_mute");
        // The stored mute flag is applied immediately so sound matches the setting before the
        // toggle is ever touched; the toggle is checked when muted.
        audioPlayer.setMuted(isMuted);
        Actor soundButton = new ImagePairButton(91, 91, Align.center, "settings/sound-off", "settings/sound-on", isMuted) {
            @Override
            protected void onToggled(boolean checked) {
                sounds.play2("audio/misc/button/click-1");
                SettingsPanel.this.audioPlayer.setMuted(checked);
                settings.set("game_mute", checked);
            }
        };
        table.add(soundButton);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // skip drawing while slid out of view
        if (Math.abs(getX()) >= getWidth()) return;
        super.draw(batch, parentAlpha);
    }
}
