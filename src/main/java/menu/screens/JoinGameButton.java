/*
 * Draws a skinned button with a search icon and a localized "join-game" label centred on it. The
 * content is laid out in a table inside a group that computeScaleVector sizes and scales to fit 90
 * percent of the button, against a 600-wide design, so the content grows and shrinks with the
 * button. The skin index is passed straight to SkinnedButton.
 */
package menu.screens;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.SkinnedButton;
import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import ui.common.ScaleHelper;
import assets.Assets;

public class JoinGameButton extends SkinnedButton {

    public JoinGameButton(float width, float height, int skinIndex) {
        super(width, height, skinIndex);
    }

    @Override
    protected void onContextAttached() {
        // The base button is set up first, so the content added below is drawn on top of it.
        super.onContextAttached();
        Vector3 vec = ScaleHelper.computeScaleVector(getWidth() * 0.9f, getHeight() * 0.9f, 600f);
        ContextGroup contactsList = new ContextGroup();
        contactsList.setSize(vec.x, vec.y);
        contactsList.setOrigin(Align.center);
        contactsList.setScale(vec.z);
        // Touch is disabled on the content so taps fall through to the button itself.
        contactsList.setTouchable(Touchable.disabled);
        contactsList.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(contactsList);
        ContextTable contentTable = new ContextTable();
        contentTable.align(Align.center);
        contentTable.setSize(contactsList.getWidth(), contactsList.getHeight());
        contactsList.addActor(contentTable);
        contentTable.add(new Image(Assets.getRegion("multiplayer/search", "texture/menu/menu")))
                .size(75.9f, 75.9f);
        FitLabel label = new FitLabel(
                Localization.getText("join-game"),
                new Label.LabelStyle(
                        Assets.getFont("font/menu/exo-bold-1-arb"),
                        ColorPalette.whiteLabel));
        label.setFontScale(0.75f);
        // 25 of space separates the label from the icon, and the bottom padding lifts the label
        // within its row.
        contentTable.add(label).spaceLeft(25f).padBottom(25f);
    }

}
