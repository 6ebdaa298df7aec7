/*
 * Builds a main-menu button that shows a logo beside two stacked localized labels and opens the
 * multiplayer create screen when pressed. All child actors are created in onContextAttached and
 * placed relative to the button's own height, so the layout keeps its proportions at any size.
 */
package app.leaderboard;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.SkinnedButton;
import app.menu2.MainMenu;
import app.multiplayer.MultiplayerCreateScreen;
import app.text.Localization;
import app.ui.widget.FitLabel;
import theme.ColorPalette;

public class CreateGameButton extends SkinnedButton
{
    public CreateGameButton(float width, float height)
    {
        // The third argument, 18, is passed to SkinnedButton unchanged.
        super(width, height, 18);
    }

    @Override
    protected void onContextAttached()
    {
        super.onContextAttached();
        // Right-to-left layout is chosen only when the language code is exactly "arb"; it
        // right-aligns both labels and raises them slightly further.
        boolean rtl = Localization.getLanguage().equals("arb");
        // Scale compares the height with a reference of 170; a height of 85 gives 0.5, placing the
        // logo centre at x 40 and the offset at 5, or 6.25 for "arb".
        float scale = getHeight() / 170f;
        float offset = ((rtl ? 2.5f : 0) + 10) * scale;

        Image logo = new Image(context.loadSpriteDrawable("logo/create-game", "texture/menu/menu"));
        logo.setPosition(80 * scale, getHeight() / 2f, Align.center);
        logo.setOrigin(Align.center);
        logo.setScale(0.9f * scale);
        logo.setTouchable(Touchable.disabled);
        addActor(logo);

        FitLabel title = new FitLabel(Localization.getText("online"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-medium-1-arb"), ColorPalette.whiteLabel));
        title.setAlignment(rtl ? Align.right : Align.left);
        title.setTouchable(Touchable.disabled);
        // The labels start at 150 * scale and are 190 * scale narrower than the button, which
        // leaves the left side to the logo.
        title.setSize(getWidth() - 190 * scale, getHeight() / 2f);
        // The title sits 22 * scale above the vertical centre, and the description below sits 22 *
        // scale under it; both are shifted up by the same offset.
        title.setPosition(150 * scale, getHeight() / 2f + 22 * scale + offset, Align.left);
        title.setFontScale(0.8f * scale);
        addActor(title);

        FitLabel description = new FitLabel(Localization.getText("new-game-offline-title"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        description.setAlignment(rtl ? Align.right : Align.left);
        description.setTouchable(Touchable.disabled);
        description.setSize(getWidth() - 190 * scale, getHeight() / 2f);
        description.setPosition(150 * scale, getHeight() / 2f - 22 * scale + offset, Align.left);
        description.setFontScale(0.85f * scale);
        addActor(description);
    }

    /**
     * This cast requires viewModel to be a MainMenu; any other type throws ClassCastException.
     */
    @Override
    protected void onPressed()
    {
        ((MainMenu) viewModel).openScreen(new MultiplayerCreateScreen());
    }
}
