/*
 * Builds the contents of a skinned menu button once it is attached to its context: a centered,
 * scaled group holding an icon beside a localized title. The two-argument constructor passes style
 * 17 on to the three-argument one, which hands it to SkinnedButton. The layout reads the button's
 * current width and height, so it runs in onContextAttached after the superclass hook rather than
 * in a constructor.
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

public class ContinueGameOfflinePopup extends SkinnedButton
{
    public ContinueGameOfflinePopup(float width, float height)
    {
        this(width, height, 17);
    }

    @Override
    protected void onContextAttached()
    {
        super.onContextAttached();

        // Sized from 90% of the button; the x and y parts become the container's size and z
        // becomes its scale.
        Vector3 vec = ScaleHelper.computeScaleVector(getWidth() * 0.9f, getHeight() * 0.9f, 600);

        ContextGroup container = new ContextGroup();
        container.setSize(vec.x, vec.y);
        // A centered origin keeps the scaled group centered on the point set below, because the
        // Align.center position is computed from the unscaled size.
        container.setOrigin(Align.center);
        container.setScale(vec.z);
        // Children ignore touches, so a press inside the group lands on the button itself.
        container.setTouchable(Touchable.disabled);
        container.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(container);

        ContextTable content = new ContextTable();
        content.align(Align.center);
        content.setSize(container.getWidth(), container.getHeight());
        container.addActor(content);

        Image icon = new Image(Assets.getTexture("logo/quick-join", "texture/menu/menu"));
        content.add(icon).size(83.25f, 87.75f);

        FitLabel text = new FitLabel(
            Localization.getText("continue-game-offline-title"),
            new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));

        text.setFontScale(0.75f);
        content.add(text).padLeft(25).padRight(25);
    }

    public ContinueGameOfflinePopup(float width, float height, int style)
    {
        super(width, height, style);
    }
}
