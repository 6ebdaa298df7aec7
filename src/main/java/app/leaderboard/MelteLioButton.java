/*
 * Builds a main-menu button with a quick-join logo and two localized labels that opens
 * MelteLioScreen when pressed. Its layout matches the create-game button, but the logo and both
 * labels use somewhat smaller scales.
 */
package app.leaderboard;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.SkinnedButton;
import app.menu2.MainMenu;
import app.meltelio.MelteLioScreen;
import app.text.Localization;
import app.ui.widget.FitLabel;
import theme.ColorPalette;

public class MelteLioButton extends SkinnedButton
{
    public MelteLioButton(float width, float height)
    {
        // The third argument, 17, is passed to SkinnedButton unchanged.
        super(width, height, 17);
    }

    @Override
    protected void onContextAttached()
    {
        super.onContextAttached();
        // Only the "arb" language code switches the labels to right alignment and the larger
        // upward offset, 12.5 instead of 10 before scaling.
        boolean rtl = Localization.getLanguage().equals("arb");
        // With the reference height of 170, a 170-high button keeps scale 1 and a 255-high button
        // gets 1.5, which sets the logo centre x to 120.
        float scale = getHeight() / 170f;
        float offset = ((rtl ? 2.5f : 0) + 10) * scale;

        Image logo = new Image(context.loadSpriteDrawable("logo/quick-join", "texture/menu/menu"));
        logo.setPosition(80 * scale, getHeight() / 2f, Align.center);
        logo.setOrigin(Align.center);
        logo.setScale(0.85f * scale);
        logo.setTouchable(Touchable.disabled);
        addActor(logo);

        FitLabel title = new FitLabel(Localization.getText("online"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-medium-1-arb"), ColorPalette.whiteLabel));
        title.setAlignment(rtl ? Align.right : Align.left);
        title.setTouchable(Touchable.disabled);
        // Both labels leave the left 150 * scale for the logo and end 40 * scale before the right
        // edge.
        title.setSize(getWidth() - 190 * scale, getHeight() / 2f);
        title.setPosition(150 * scale, getHeight() / 2f + 22 * scale + offset, Align.left);
        title.setFontScale(0.75f * scale);
        addActor(title);

        FitLabel melteLio = new FitLabel(Localization.getText("quick-join-button"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        melteLio.setAlignment(rtl ? Align.right : Align.left);
        melteLio.setTouchable(Touchable.disabled);
        melteLio.setSize(getWidth() - 190 * scale, getHeight() / 2f);
        // The second label sits 22 * scale below the centre while the title sits 22 * scale above
        // it; both share the offset.
        melteLio.setPosition(150 * scale, getHeight() / 2f - 22 * scale + offset, Align.left);
        // At scale 1 the second label uses a 0.65 font scale, below the title's 0.75.
        melteLio.setFontScale(0.65f * scale);
        addActor(melteLio);
    }

    @Override
    protected void onPressed()
    {
        ((MainMenu) viewModel).openScreen(new MelteLioScreen());
    }
}
