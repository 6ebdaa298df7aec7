/*
 * Adds an icon and a localized caption in a table over SkinnedButton's skin. The table is built
 * after the parent's images, so it draws above them. addAlertBadge can put a badge on the
 * top-right corner later.
 */
package app.menu;

import app.text.Localization;
import app.ui.context.ContextTable;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import theme.ColorPalette;

/** Same as {@link SkinnedButton}, but has an image and a text displayed. */
public class NotificationButton extends SkinnedButton {
    private final String text, iconPath;
    private final float textScale;
    private final boolean flipIcon;

    public NotificationButton(float width, float height, int variant, String text, String icon, float textScale) {
        this(width, height, variant, text, icon, textScale, false);
    }

    public NotificationButton(float width, float height, int variant, String text,String icon, float textScale, boolean flipIcon) {
        super(width, height, variant);
        this.text = text;
        this.iconPath = icon;
        this.textScale = textScale;
        this.flipIcon = flipIcon;
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        Image image = new Image();
        ContextTable innerContent = new ContextTable();
        innerContent.setSize(getWidth(), getHeight());
        Label label = new Label("", new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        label.setTouchable(Touchable.disabled);

        // An empty icon path leaves the image without a drawable, but it is still added to the
        // table as a cell.
        if(!iconPath.equals("")) {
            image.setDrawable(context.loadSprite(iconPath, "texture/menu/menu",flipIcon,false));
            image.setTouchable(Touchable.disabled);
        }

        if(!text.equals("")) {
            label.setText(Localization.getText(text));
            label.setFontScale(textScale);
        }

        // The 15 spacing between icon and caption is used only when there is text.
        if(text.equals("")) {
            innerContent.add(image);
        } else {
            innerContent.add(image).space(15);
        }

        // The label is always added, even when empty; under "arb" it gets 10 bottom padding.
        if (Localization.getLanguage().equals("arb")) {
            innerContent.add(label).padBottom(10);
        } else {
            innerContent.add(label);
        }
        addActor(innerContent);
    }

    /** Adds red alert badge. */
    public void addAlertBadge() {
        // Needs an attached context. The badge is centered 23 in from the top and right edges and,
        // being added last, draws above the content.
        Image badge = new Image(context.loadSpriteDrawable("logo/alert", "texture/menu/menu"));
        badge.setTouchable(Touchable.disabled);
        badge.setOrigin(Align.center);
        badge.setPosition(getWidth() - 23, getHeight() - 23, Align.center);
        addActor(badge);
    }
}
