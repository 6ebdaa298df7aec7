/*
 * Shows a game invite in a 705 by 370 panel. Along the top is a localized title with the sender's
 * name; below it is a row of mode, rank and time images taken from the RoomListing; at the bottom
 * are accept and reject buttons side by side. The buttons call onAccept and onReject, which
 * subclasses must override.
 */
package app.lobby2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.room.RoomListing;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.ui.widget.TiledBackground;
import theme.ColorPalette;
import ui.social.LabelledIconPanel;
import app.text.Localization;
import assets.Assets;

public class InvitePanel extends BindableGroup
{
    protected final RoomListing invite;

    public InvitePanel(RoomListing invite)
    {
        this.invite = invite;
        setSize(705f, 370);
    }

    @Override
    protected void onContextAttached()
    {
        Actor bg = new TiledBackground(getWidth(), getHeight(), 2);

        addActor(bg);

        String sender = invite.getUsername();

        Label.LabelStyle style = new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel);
        // Built with the localized text first and the sender appended, as most languages read.
        FitLabel title = new FitLabel(Localization.getText("bola-invite") + sender, style);

        // Arabic puts the sender name before the text
        if (Localization.getLanguage().equals("arb"))
        {
            title.setText(sender + Localization.getText("bola-invite"));
        }

        title.setPosition(getWidth() / 2f, getHeight(), Align.top);
        title.setAlignment(Align.center);
        title.setFontScale(0.9f);
        addActor(title);

        ContextTable table = new ContextTable();
        table.setSize(bg.getWidth() - 30f, 195f);
        // Anchored by its top-left corner, so the table's top edge sits 5 units above the title's
        // bottom edge, 15 units in from the left.
        table.setPosition(15f, title.getY(Align.bottom) + 5f, Align.topLeft);
        addActor(table);

        // The mode number converted to text is used directly as the sprite name in the modes
        // atlas.
        Actor modeImage = new Image(Assets.loadSpriteDrawable(Integer.toString(invite.getMode()), "texture/modes/modes"));

        Actor rankImage = new Image(Assets.loadSpriteDrawable("ranks/r" + invite.getRank(), "texture/menu/menu"));

        Actor timeImage = new Image(Assets.loadSpriteDrawable("play-time/" + invite.getTime(), "texture/menu/menu"));

        table.add(modeImage).size(163.87097f, 136.7742f).expand();
        table.add(rankImage).size(164.28572f, 157.14285f).expand();
        // Unlike the fixed sizes above, the time icon is sized from its own sprite size divided by
        // 1.4.
        table.add(timeImage).size(timeImage.getWidth() / 1.4f, timeImage.getHeight() / 1.4f).expand();

        // The widths are computed so the row fills the panel. At a width of 705, accept is 322.5
        // wide at x 15; reject is 337.5 wide starting at 15 + 322.5 + 15 = 352.5, so it ends at
        // 690, leaving a 15-unit margin.
        Actor acceptButton = new LabelledIconPanel(getWidth() / 2f - 30f, 91f, 5, "multiplayer/social-panel/accept-btn", "accept-bola-invite", 1f)
        {
            @Override
            protected void onPressed()
            {
                onAccept();
            }
        };

        acceptButton.setPosition(15, 15);
        addActor(acceptButton);

        Actor rejectButton = new LabelledIconPanel(getWidth() / 2f - 15, 91f, 5, "multiplayer/social-panel/reject-btn", "reject-bola-invite", 1f)
        {
            @Override
            protected void onPressed()
            {
                onReject();
            }
        };

        // getY(Align.right) gives accept's vertical centre, and the left-centre anchor puts reject
        // on the same centre line.
        rejectButton.setPosition(acceptButton.getX(Align.right) + 15f, acceptButton.getY(Align.right), Align.left);
        addActor(rejectButton);
    }

    /**
     * Both hooks throw unless a subclass overrides them, so each instance must supply both.
     */
    protected void onAccept()
    {
        throw new NullPointerException();
    }

    protected void onReject()
    {
        throw new NullPointerException();
    }
}
