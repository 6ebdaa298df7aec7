/*
 * Shows a warning strip with a caution icon followed by the caller's message, both laid out in a
 * centered table once the panel's context is attached.
 */
package dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import dialog.base.FadingPanel;
import theme.ColorPalette;
import assets.Assets;

public class CautionDialog extends FadingPanel {

    private final String message;

    public CautionDialog(String message) {
        super(900, 170);
        this.message = message;
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        ContextTable info = new ContextTable();
        info.align(Align.center);
        // The table is inset 30 units on every side, which makes it 840 by 110 inside the 900 by
        // 170 panel, and it is centered so the icon and text stay in the middle.
        info.setSize(getWidth() - 60, getHeight() - 60);
        info.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(info);

        Actor icon = new Image(Assets.getRegion("logo/caution", "texture/menu/menu"));
        icon.setScale(0.9f);
        // Table layout goes by cell size, so the cell is given the scaled size: a 100-wide region
        // at scale 0.9 reserves 90 units.
        info.add(icon).size
                (icon.getWidth() * icon.getScaleX(), icon.getHeight() * icon.getScaleY())
                .padBottom(10);

        FitLabel text = new FitLabel(message, new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        text.setFontScale(0.95f);
        info.add(text).spaceLeft(10);
    }
}
