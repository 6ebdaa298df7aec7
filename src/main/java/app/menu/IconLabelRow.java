/*
 * Menu button row holding an optional icon followed by a localized label, laid out in a table that
 * fills the button. The children are built when the context attaches, from the values the
 * constructor kept.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.text.Localization;
import theme.ColorPalette;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import assets.Assets;

public class IconLabelRow extends SkinnedButton
{
    private String text;
    private String iconPath;
    private float fontScale;

    public IconLabelRow(float width, float height, int state, String text, String iconPath, float fontScale)
    {
        super(width, height, state);

        this.text = text;
        this.iconPath = iconPath;
        this.fontScale = fontScale;
    }

    @Override
    protected void onContextAttached()
    {
        super.onContextAttached();
        Image icon = new Image();
        ContextTable content = new ContextTable();
        content.setSize(getWidth(), getHeight());

        // An empty icon path leaves the image cell blank.
        if(!iconPath.equals(""))
        {
            icon.setDrawable(Assets.loadSpriteDrawable(iconPath, "texture/menu/menu"));
            icon.setTouchable(Touchable.disabled);
        }


        // text is a localization key, resolved only at attach time through Localization.getText.
        FitLabel label = new FitLabel(Localization.getText(text), new Label.LabelStyle(Assets.loadFont("font/menu/exo-medium-outline"), ColorPalette.whiteLabel));
        label.setWidth(220);
        label.setFontScale(fontScale);
        label.setTouchable(Touchable.disabled);

        // The 60 by 60 icon cell is added even when the path is empty, so the label keeps the same
        // offset in every row.
        content.add(icon).size(60, 60).space(15);

        // Rows in the arb language add 4 units of bottom padding under the label.
        if(Localization.getLanguage().equals("arb"))
        {
            content.add(label).padBottom(4);
        }
        else
        {
            content.add(label);
        }

        addActor(content);
    }
}
