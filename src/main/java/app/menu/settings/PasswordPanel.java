/*
 * A button that shows a lock or unlock icon with a "password" caption. Pressing it opens a
 * PasswordDialog prefilled with the current password. The submitted text is stored and the icon
 * refreshed, and getPassword returns it trimmed, or null when blank.
 */
package app.menu.settings;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.menu.SkinnedButton;
import app.menu2.MainMenu;
import app.text.Localization;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import assets.Assets;

public class PasswordPanel extends SkinnedButton {
    private ContextTable table;
    private String password;

    public PasswordPanel(float width, float height) {
        super(width, height, 18);
    }

    /**
     * Clears and rebuilds the content each time, so the icon follows the current password. It
     * needs the table from onContextAttached.
     */
    private void refresh() {
        this.table.clear();
        // Blank and whitespace-only passwords count as none and show the unlock icon.
        String tex = this.getPassword() == null ? "multiplayer/table-object/unlock" : "multiplayer/table-object/lock";
        Actor actor = new Image(Assets.getRegion(tex, "texture/menu/menu"));
        this.table.add(actor).size(actor.getWidth() * 0.9775f, actor.getHeight() * 0.9775f).padTop(5f);
        FitLabel label = new FitLabel(Localization.getText("password"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        label.setFontScale(0.4f);
        this.table.add(label).spaceLeft(10f).padBottom(7.5f);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        table = new ContextTable();
        table.align(1);
        table.setTouchable(Touchable.disabled);
        table.setSize(this.getWidth() - 20f, super.getHeight());
        table.setPosition(this.getWidth() / 2f, this.getHeight() / 2f, 1);
        this.addActor(table);
        refresh();
    }

    @Override
    protected void onPressed() {
        ((MainMenu) this.viewModel).showPopup(new PasswordDialog(this.getPassword()) {
            @Override
            protected void onSubmit(String password) {
                // Stored as typed; trimming happens only when the value is read.
                PasswordPanel.this.password = password;
                PasswordPanel.this.refresh();
            }
        });
    }

    public String getPassword() {
        // "  abc " gives "abc", while null or "   " gives null.
        return password == null || password.trim().isEmpty() ? null : password.trim();
    }
}
