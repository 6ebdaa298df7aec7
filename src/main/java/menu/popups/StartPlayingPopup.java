/*
 * Fills a style-17 skinned menu button with the play icon and the localized start-playing text.
 * The content sits in a group scaled to fit 90% of the button and centered on it, with touches
 * disabled so presses reach the button. The icon gets a fixed cell size, and the label is scaled
 * to 0.75 with 25 units of side padding.
 */
package menu.popups;

import com.badlogic.gdx.math.Vector3;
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

public class StartPlayingPopup extends SkinnedButton
{
    public StartPlayingPopup(float width, float height)
    {
        super(width, height, 17);
    }

    @Override
    protected void onContextAttached()
    {
        super.onContextAttached();

        // The x and y parts become the container size and z its scale, all derived from 90% of the
        // button's width and height.
        Vector3 vec = ScaleHelper.computeScaleVector(getWidth() * 0.9f, getHeight() * 0.9f, 600);

        ContextGroup container = new ContextGroup();
        container.setSize(vec.x, vec.y);
        container.setOrigin(Align.center);
        container.setScale(vec.z);
        // Without this, a press landing on the icon or label would be handled by them instead of
        // the button.
        container.setTouchable(Touchable.disabled);
        container.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(container);

        ContextTable content = new ContextTable();
        content.align(Align.center);
        content.setSize(container.getWidth(), container.getHeight());
        container.addActor(content);

        Image icon = new Image(Assets.getTexture("logo/play-1", "texture/menu/menu"));
        // Fixed cell size, independent of the texture's own dimensions.
        content.add(icon).size(83.25f, 87.75f);

        FitLabel text = new FitLabel(
            Localization.getText("start-playing"),
            new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));

        text.setFontScale(0.75f);
        content.add(text).padLeft(25).padRight(25);
    }
}
