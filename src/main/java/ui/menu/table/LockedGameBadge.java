/*
 * Badge that shows a lock icon next to the localized "locked-game" text, centred in its bounds.
 * The details panel adds it for rooms that have a password.
 */
package ui.menu.table;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import theme.ColorPalette;

public class LockedGameBadge extends ContextGroup
{
    public LockedGameBadge(float width, float height)
    {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached()
    {
        ContextTable contents = new ContextTable();
        contents.align(Align.center);
        contents.setSize(getWidth(), getHeight());
        contents.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(contents);

        Image icon = new Image(context.loadSpriteDrawable("multiplayer/table-object/lock", "texture/menu/menu"));
        // An icon top padding of 5 and a label bottom padding of 5 offset the two vertically in
        // opposite directions, half the 10 used by the chat badge.
        contents.add(icon).padTop(5);

        FitLabel label = new FitLabel(Localization.getText("locked-game"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        label.setAlignment(Align.left);
        // A font scale of 0.4 matches the chat badge label, so the stacked badges read at the same
        // size.
        label.setFontScale(0.4f);
        contents.add(label).padBottom(5).spaceLeft(10);
    }
}
