/*
 * Builds one chat bubble from an Arabic-aware label wrapped to the given width less 25 and a
 * popup-style background behind it. The group's height follows the wrapped text, so a 40-unit
 * label makes a 50-unit bubble.
 */
package app.chat;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldebex.gdx.rtllang.arabic.ArLabelUtils;

import app.assets.AssetProvider;
import app.popup.PopupBackground;
import theme.ColorPalette;

public class ChatMessage extends Group {

    public ChatMessage(float width, String content, AssetProvider assets) {

        setWidth(width);

        Actor label = ArLabelUtils.createLabel(content, new Label.LabelStyle(assets.loadFont("font/menu/chat-arabic"),
        ColorPalette.whiteLabel), getWidth() - 25.f, 30.0f);
        label.setPosition(7.5f, 5.0f);
        addActor(label);

        setHeight(label.getHeight() + 10.0f);

        PopupBackground background = new PopupBackground(getWidth() - 10.0f, getHeight(), 0.1f, true, Align.top);
        background.setPosition(0.0f, getHeight() / 2.0f, Align.left);
        addActor(background);
        background.attach(assets);
        // The background is added after the label, so it is moved to the back to draw underneath
        // the text.
        background.toBack();
    }
}
