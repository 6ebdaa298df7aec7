/*
 * Builds a popup that shows a lobby menu and a profile stats page side by side inside a shaded
 * panel. The layout is created by rebuild, which runs when the group's context is attached and
 * again whenever the stats page toggles its details.
 */
package app.popup3;

import app.popup.PopupBackground;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import app.ui.profile.LobbyMenu;
import profile.ProfileStatsPage;

import com.badlogic.gdx.utils.Align;

public class ConfirmPopup extends BindableGroup {
    public ConfirmPopup(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    private void rebuild() {
        // Removing the existing children first keeps repeated rebuilds from stacking a second
        // background and table on top of the first.
        clear();

        // The panel is inset 35 narrower and 20 shorter than the group and centred in it, so a
        // 400x300 group gets a 365x280 panel.
        float panelWidth = getWidth() - 35f;
        float panelHeight = getHeight() - 20f;
        float panelX = getWidth() / 2f;
        float panelY = getHeight() / 2f;

        PopupBackground background =
                new PopupBackground(panelWidth, panelHeight, 0.6f, true, 8);
        background.setPosition(panelX, panelY, Align.center);
        addActor(background);

        BindableTable content = new BindableTable();
        content.align(Align.center);
        content.setSize(panelWidth - 5f, panelHeight);
        content.setPosition(panelX, panelY, Align.center);
        addActor(content);

        content.add(new LobbyMenu(
                content.getWidth() * 0.5f,
                content.getHeight()
        ));

        content.add(new ProfileStatsPage(
                content.getWidth() * 0.5f,
                content.getHeight()
        ) {
            // Toggling details rebuilds the whole popup, which replaces this stats page with a new
            // instance.
            @Override protected void onDetailsToggled(boolean open) { ConfirmPopup.this.rebuild(); }
        });
    }

    @Override protected void onContextAttached() { rebuild(); }
}
