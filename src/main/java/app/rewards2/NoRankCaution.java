/*
 * Shows a scaled caution icon above a centred, grey, localized no-rank message, both laid out when
 * the group is attached to its context.
 */
package app.rewards2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldebex.gdx.rtllang.arabic.ArLabelUtils;

import app.text.Localization;
import app.ui.context.ContextGroup;

/**
 * Shows a caution icon with the localized no-rank caution message.
 */
public class NoRankCaution extends ContextGroup {

    public NoRankCaution(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        // Caution icon
        Image cautionIcon = new Image(context.loadSpriteDrawable("logo/caution", "texture/game/game"));
        cautionIcon.setOrigin(Align.center);
        cautionIcon.setScale(0.5f);
        // The icon sits 24 above the centre and the message 25 below it.
        cautionIcon.setPosition(getWidth() / 2, getHeight() / 2 + 24, Align.center);
        addActor(cautionIcon);

        // Message label
        String language = Localization.getLanguage();
        // The language code "arb" selects the height rule below.
        boolean isArabic = language.equals("arb");

        Label.LabelStyle style = new Label.LabelStyle(
            context.loadFont("font/menu/exo-medium-outline"),
            Color.GRAY
        );

        // The label is built through the Arabic label helper for all languages, with the group
        // width minus 20 as its width.
        Label messageLabel = ArLabelUtils.createLabel(
            Localization.getText("no-rank-caution"),
            style,
            getWidth() - 20,
            10,
            0.4f
        );

        // Arabic text keeps a height of 0.4 times its preferred height; every other language
        // overwrites it with the full preferred height on the next line.
        messageLabel.setHeight(messageLabel.getPrefHeight() * 0.4f);
        if (!isArabic) {
            messageLabel.setHeight(messageLabel.getPrefHeight());
        }

        messageLabel.setAlignment(Align.center);
        messageLabel.setFontScale(0.4f);
        messageLabel.setPosition(getWidth() / 2, getHeight() / 2 - 25, Align.center);
        addActor(messageLabel);
    }
}
