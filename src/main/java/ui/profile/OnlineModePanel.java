/*
 * A table of two half-width ModeButtons, labeled "online" and "play_solo". The online field is
 * fixed at construction and decides each button's enabled look and whether its click calls
 * setOnlineMode.
 */
package ui.profile;

import app.text.Localization;
import app.ui.binding.BindableTable;
import com.badlogic.gdx.utils.Align;

/**
 * Online/offline mode selector.
 */
public class OnlineModePanel extends BindableTable {

    private final boolean online;

    public OnlineModePanel(float width, float height, boolean online) {
        setSize(width, height);
        setOrigin(Align.center);
        this.online = online;
    }

    @Override
    protected void onContextAttached() {
        // When online is true, the first button is drawn disabled and its click calls
        // setOnlineMode(false). The second button is drawn enabled and its click does nothing.
        // When online is false, the roles swap, and the click that acts calls setOnlineMode(true).
        add(new ModeButton(getWidth() / 2f, getHeight(), "profile/online", Localization.getText("online"), !online) {
            @Override protected void onSelected(boolean active) { if (OnlineModePanel.this.online) OnlineModePanel.this.setOnlineMode(false); }
        });
        add(new ModeButton(getWidth() / 2f, getHeight(), "profile/offline", Localization.getText("play_solo"), online) {
            @Override protected void onSelected(boolean active) { if (!OnlineModePanel.this.online) OnlineModePanel.this.setOnlineMode(true); }
        });
    }

    /**
     * The base hook throws NullPointerException, so a subclass must override it.
     */
    protected void setOnlineMode(boolean value) { throw new NullPointerException(); }

}
