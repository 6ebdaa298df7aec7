/*
 * A red banner that replaces the chat input while chat is blocked. It keeps the expiry in seconds
 * and, once its context is attached, lays out a localized title and a remaining-time line built
 * from that value.
 */
package app.chat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import theme.ColorPalette;

public class ChatBlockBanner extends ContextGroup {
    private final long expiry;

    public ChatBlockBanner(float width, long expiry) {
        this.expiry = expiry;

        setSize(width, 80);
        setOrigin(Align.center);
    }

    /**
     * Integer division truncates: 259200 gives 3 days; 250000 gives 2 days, so it falls to hours
     * (69). Anything below 7200 seconds uses the fixed message.
     */
    private String describeTimeLeft() {
        // NOTE: chat-block-time-remaining-*, chat-block-time-remaining-less-than-2-hours
        long timeDays = expiry / (60 * 60 * 24);
        if (timeDays >= 3) {
            return Localization.getText("chat-block-time-remaining-days", timeDays);
        }

        // Hours come from the full expiry, not the remainder after whole days, so 172800 seconds
        // shows as 48 hours.
        long timeHours = expiry / (60 * 60);
        if (timeHours >= 2) {
            return Localization.getText("chat-block-time-remaining-hours", timeHours);
        }

        return Localization.getText("chat-block-time-remaining-less-than-2-hours");
    }


    @Override
    protected void onContextAttached() {
        Image background = new Image(context.loadSpriteDrawable("chat/textfield", "texture/game/game"));
        background.setSize(getWidth(), getHeight());
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        // The textfield sprite is stretched to the banner's full size and tinted red.
        background.setColor(ColorPalette.redLabel);
        addActor(background);

        FitLabel labelTitle = new FitLabel(Localization.getText("chat-block-title"), new Label.LabelStyle(context.loadFont("font/menu/exo-medium-plane"), ColorPalette.whiteLabel));
        labelTitle.setSize(getWidth() - 45, 30);
        // The title's left-centre anchor sits at y = 80 - 35 + 7 = 52, inset 30 from the left
        // edge.
        labelTitle.setPosition(30, getHeight() - 35 + 7, Align.left);
        labelTitle.setFontScale(0.45f);
        labelTitle.setAlignment(Align.left);
        addActor(labelTitle);

        // The remaining-time text is computed once here, so the banner does not update as time
        // passes.
        FitLabel labelExpiry = new FitLabel(describeTimeLeft(), new Label.LabelStyle(context.loadFont("font/menu/exo-medium-plane"), Color.BLACK));
        labelExpiry.setSize(getWidth() - 45, 30);
        labelExpiry.setPosition(30, 28, Align.left);
        labelExpiry.setFontScale(0.4f);
        labelExpiry.setAlignment(Align.left);
        addActor(labelExpiry);
    }
}
