/*
 * Badge that shows a chat icon with a label beside it. A single boolean chooses the sprite name,
 * the localization key and the label colour, which is white when chat is enabled and light grey
 * when it is disabled.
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

public class ChatStatusBadge extends ContextGroup
{
    /**
     * Fixed at construction; the badge does not update if the room's chat setting changes later.
     */
    private final boolean chatEnabled;

    public ChatStatusBadge(float width, float height, boolean chatEnabled)
    {
        this.chatEnabled = chatEnabled;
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

        // Enabled picks "multiplayer/table-object/chat-enabled" and disabled picks
        // "…chat-disabled"; the localization key uses the same suffix.
        Image icon = new Image(context.loadSpriteDrawable("multiplayer/table-object/chat-" + (chatEnabled ? "enabled" : "disabled"), "texture/menu/menu"));
        // Padding the top of the icon and the bottom of the label moves them in opposite
        // directions by 10 within the shared row.
        contents.add(icon).padTop(10);

        FitLabel label = new FitLabel(Localization.getText("chat-" + (chatEnabled ? "enabled" : "disabled")),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), chatEnabled ? ColorPalette.whiteLabel : ColorPalette.lightGray));
        label.setAlignment(Align.left);
        label.setFontScale(0.4f);
        contents.add(label).padBottom(10).spaceLeft(10);
    }
}
