/*
 * Settings card for a multiplayer table. It places a chat toggle, a spectate toggle and a password
 * button side by side under a title that sits above the card. Toggle changes are written straight
 * into the fields that the getters read. The password is read through to the PasswordPanel, which
 * exists only after onContextAttached.
 */
package app.menu.settings;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.popup.PopupBackground;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import theme.ColorPalette;
import assets.Assets;

public class SettingsPanel extends BindableGroup {
    private PasswordPanel passwordPanel;

    /**
     * Start from the constructor's values and change only through the toggle callbacks.
     */
    private boolean chatEnabled;
    private boolean spectateEnabled;

    public SettingsPanel(float width, float height, boolean chatEnabled, boolean spectateEnabled) {
        this.chatEnabled = chatEnabled;
        this.spectateEnabled = spectateEnabled;
        this.setSize(width, height);
        this.setOrigin(1);
    }

    @Override
    protected void onContextAttached() {
        Actor back = new PopupBackground(this.getWidth(), this.getHeight(), 0.65f, true, 8);
        back.setPosition(this.getWidth() / 2f, this.getHeight() / 2f, 1);
        this.addActor(back);
        Label label = new Label(Localization.getText("settings-title"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        label.setAlignment(8);
        label.setFontScale(0.55f);
        label.setSize(250f, 50f);
        // Placed 10 above the card's top edge, on the left.
        label.setPosition(10f, this.getHeight() + 10f, 8);
        label.setTouchable(Touchable.disabled);
        this.addActor(label);
        BindableTable table = new BindableTable();
        table.align(1);
        table.setSize(this.getWidth() - 30.0f, super.getHeight());
        table.setPosition(this.getWidth() / 2f, this.getHeight() / 2f, 1);
        this.addActor(table);
        // Of the table width, a third goes to chat, 60% of the rest to spectate, and the remainder
        // to the password button. With a 900-wide table that gives 300, 360 and 240.
        float w1 = table.getWidth() / 3f;
        float w2 = (table.getWidth() - w1) * 0.6f;
        float w3 = table.getWidth() - (w1 + w2);
        // The controls are 50 shorter than the table.
        float h = table.getHeight() - 50f;
        table.add(new ToggleOption(w1, h, chatEnabled,
                "multiplayer/table-object/chat-enabled",
                "multiplayer/table-object/chat-disabled",
                Localization.getText("chat-enabled"),
                Localization.getText("chat-disabled"),
                1.3f) {
            @Override
            protected void onChanged(boolean value) {
                chatEnabled = value;
            }
        });
        table.add(new ToggleOption(w2, h, spectateEnabled,
                "multiplayer/join-game-popup/spectate-icon",
                "multiplayer/join-game-popup/spectate-icon-disabled",
                Localization.getText("spectate-enabled"),
                Localization.getText("spectate-disabled"),
                1.5f) {
            @Override
            protected void onChanged(boolean value) {
                spectateEnabled = value;
            }
        });
        table.add(passwordPanel = new PasswordPanel(w3, h));
    }

    /**
     * Needs onContextAttached to have run, since passwordPanel is null before that.
     */
    public String getPassword() {
        return passwordPanel.getPassword();
    }

    public boolean isChatEnabled() {
        return this.chatEnabled;
    }

    public boolean isSpectateEnabled() {
        return this.spectateEnabled;
    }
}
