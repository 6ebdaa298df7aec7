/*
 * Fills a style-18 skinned menu button with a centered, scaled, non-touchable group holding the
 * create-game icon and a localized new-game title. The work is done in onContextAttached, after
 * the superclass hook, because it reads the button's current size. The icon keeps its own
 * proportions, and the label is shrunk to 0.75 with 25 units of padding on each side.
 */
package menu.popups;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.SkinnedButton;
import app.text.Localization;
import ui.common.ScaleHelper;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import assets.Assets;

public class NewGameOfflinePopup extends SkinnedButton
{
    public NewGameOfflinePopup(float width, float height)
    {
        super(width, height, 18);
    }

    @Override
    protected void onContextAttached()
    {
        super.onContextAttached();

        // Fits content into 90% of the button; x and y give the container's size and z its scale.
        Vector3 vec = ScaleHelper.computeScaleVector(getWidth() * 0.9f, getHeight() * 0.9f, 600);

        ContextGroup container = new ContextGroup();
        container.setSize(vec.x, vec.y);
        container.setOrigin(Align.center);
        container.setScale(vec.z);
        // Hits inside the group fall through to the button, so its own press handling still works.
        container.setTouchable(Touchable.disabled);
        container.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(container);

        ContextTable content = new ContextTable();
        content.align(Align.center);
        content.setSize(container.getWidth(), container.getHeight());
        container.addActor(content);

        Actor icon = new Image(Assets.getTexture("logo/create-game", "texture/menu/menu"));
        // The cell is 80% of the image's natural size, so a 100 by 110 texture is drawn at 80 by
        // 88.
        content.add(icon).size(icon.getWidth() * 0.8f, icon.getHeight() * 0.8f);

        FitLabel text = new FitLabel(
            Localization.getText("new-game-offline-title"),
            new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));

        text.setFontScale(0.75f);
        content.add(text).padLeft(25).padRight(25);
    }
}
