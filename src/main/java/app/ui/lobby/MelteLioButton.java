/*
 * Makes the lobby join button: a quick-join icon beside a localized "join-game" label. It is
 * dimmed and gray when inactive. The content is laid out in a holder sized and scaled from a
 * 600-unit design width to fit 90% of the button. An inactive button drops its listeners after
 * superclass setup, so it does not respond to input. The press action comes from subclasses
 * overriding onPressed.
 */
package app.ui.lobby;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.SkinnedButton;

import app.ui.widget.FitLabel;

import app.ui.context.ContextGroup;

import app.ui.context.ContextTable;

import app.text.Localization;

import ui.common.ScaleHelper;

import theme.ColorPalette;
import assets.Assets;

public class MelteLioButton extends SkinnedButton {

    private final boolean active;

    public MelteLioButton(float width, float height, boolean active) {
        // The skin index passed to the superclass is 17 when active and 18 when inactive.
        super(width, height, active ? 17 : 18);
        this.active = active;
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        // Must follow super.onContextAttached so that the listeners it attaches are also removed.
        if (!active) clearListeners();

        getColor().a = active ? 1f : 0.8f;

        // The vector's x and y give the holder's size and z its scale. The holder is centered with
        // a center origin, so scaling keeps it in the button's middle.
        Vector3 scaleVector = ScaleHelper.computeScaleVector(getWidth() * 0.90f, getHeight() * 0.90f, 600);

        ContextGroup contentHolder = new ContextGroup();
        contentHolder.setSize(scaleVector.x, scaleVector.y);
        contentHolder.setOrigin(Align.center);
        contentHolder.setScale(scaleVector.z);
        // Disabled touch lets presses reach the button rather than stopping at the content.
        contentHolder.setTouchable(Touchable.disabled);
        contentHolder.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(contentHolder);

        ContextTable contentTable = new ContextTable();
        contentTable.align(Align.center);
        contentTable.setSize(contentHolder.getWidth(), contentHolder.getHeight());
        contentHolder.addActor(contentTable);

        Actor melteLioIcon = new Image(Assets.getTextureRegion("logo/quick-join", "texture/menu/menu"));
        melteLioIcon.setColor(active ? Color.WHITE : Color.GRAY);
        contentTable.add(melteLioIcon).size(94.350006f, 99.450005f);

        FitLabel textLabel = new FitLabel(
                Localization.getText("join-game"),
                new Label.LabelStyle(
                        Assets.getFont("font/menu/exo-bold-1-arb"),
                        active ? ColorPalette.whiteLabel : Color.GRAY
                )
        );
        textLabel.setFontScale(0.75f);
        // The label sits 25 units right of the icon and is padded 25 units off the row's bottom.
        contentTable.add(textLabel)
                .spaceLeft(25)
                .padBottom(25);
    }

}
