/*
 * A two-row credit cell with a gray localized title above a white localized name.
 */
package ralvinia.credits;

import assets.Assets;
import app.text.Localization;
import app.ui.context.ContextTable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import theme.ColorPalette;

public class CreditRow extends ContextTable {
    String title;
    String name;

    /**
     * Only stores the localization keys; the labels are built when the context attaches.
     */
    public CreditRow(String title, String name) {
        this.title = title;
        this.name = name;
    }

    @Override
    protected void onContextAttached() {
        add(new Label(Localization.getText(title), new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), Color.GRAY))).row();
        Label label;
        (label = new Label(Localization.getText(name), new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), ColorPalette.whiteLabel))).setFontScale(1.2f);
        add(label).height(40);
    }
}
