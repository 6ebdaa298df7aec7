/*
 * Builds a chat bubble whose height follows its text. An ArLabelUtils label in the chat font is
 * sized to its preferred height, the group is made 15 taller, and a PopupBackground of the same
 * height is placed behind the label.
 */
package chat;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldebex.gdx.rtllang.arabic.ArLabelUtils;

import app.assets.AssetProvider;

import app.popup.PopupBackground;

import theme.ColorPalette;

public class MessageBubble extends Group {
    public MessageBubble(float width, String message, AssetProvider assetProvider) {
        super();
        setWidth(width);

        final BitmapFont font;
        font = assetProvider.loadFont("font/menu/chat-arabic");

        final Label.LabelStyle chatArabicLabelStyle;
        chatArabicLabelStyle = new Label.LabelStyle(font, ColorPalette.whiteLabel);
        // The label is created for a width 35 less than the bubble; 45 and 1.5 are passed through
        // to ArLabelUtils.
        final Label label = ArLabelUtils.createLabel(message, chatArabicLabelStyle, getWidth() - 35.0f,
                45.0f, 1.5f);
        label.setFontScale(1.5f);
        // The height is read after the 1.5 font scale is set, so a label 60 high gives a bubble 75
        // high, with the label centred vertically at x 11.5.
        label.setHeight(label.getPrefHeight());
        addActor(label);
        setHeight(label.getHeight() + 15.0f);
        label.setPosition(11.5f, getHeight() / 2.0f, Align.left);

        final PopupBackground bubbleBackground;
        // The background is 10 narrower than the bubble and is given the asset provider through
        // attach. toBack moves it behind the label, which was added first.
        bubbleBackground = new PopupBackground(getWidth() - 10.0f, getHeight(), 0.1f, true, 2);
        bubbleBackground.setPosition(0.0f, getHeight() / 2.0f, Align.left);
        addActor(bubbleBackground);
        bubbleBackground.attach(assetProvider);
        bubbleBackground.toBack();
    }
}
