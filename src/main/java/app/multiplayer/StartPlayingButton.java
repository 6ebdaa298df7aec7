/*
 * Builds the start button of the create form: a SkinnedButton, constructed with style 17, that
 * adds its content once attached. The content is a play icon and the "start-playing" text in a
 * centred table, inside a group scaled to fit 90% of the button.
 */
package app.multiplayer;

import app.menu.SkinnedButton;
import app.text.Localization;
import theme.ColorPalette;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import ui.common.ScaleHelper;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class StartPlayingButton extends SkinnedButton {

    public StartPlayingButton(float width, float height) {
        super(width, height, 17);
    }

    @Override
    protected void onContextAttached() {
        // The superclass setup runs first, and the content is then added above whatever it built.
        super.onContextAttached();

        // The x and y of the returned vector become the group's size and z its scale, against a
        // 600 reference, so the content shrinks or grows with the button.
        Vector3 scale = ScaleHelper.computeScaleVector(getWidth() * 0.9f, getHeight() * 0.9f, 600f);
        ContextGroup group = new ContextGroup();
        group.setSize(scale.x, scale.y);
        group.setOrigin(Align.center);
        group.setScale(scale.z);
        // The group ignores input, so touches on the icon or text reach the button itself.
        group.setTouchable(Touchable.disabled);
        group.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(group);

        ContextTable table = new ContextTable();
        table.align(Align.center);
        table.setSize(group.getWidth(), group.getHeight());
        group.addActor(table);

        Actor icon = new Image(Assets.getRegion("logo/play-1", "texture/menu/menu"));
        // The icon has a fixed size in the group's unscaled space, so it scales together with the
        // label.
        table.add(icon).size(94.350006f, 99.450005f);

        FitLabel fitLabel1 = new FitLabel(Localization.getText("start-playing"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        fitLabel1.setFontScale(0.75f);
        // 25 units of padding on each side keep the text apart from the icon and from the table's
        // edge.
        table.add(fitLabel1).padLeft(25f).padRight(25f);
    }

}
