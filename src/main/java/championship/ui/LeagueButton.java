/*
 * A tappable league tier badge. The constructor fixes its size, taller when highlighted. On attach
 * it adds the tier icon, a click handler and, for the highlighted badge only, a title label under
 * the icon. A click plays a sound and, unless the badge is already highlighted, switches the main
 * menu to a ChampionshipScreen for that tier.
 */
package championship.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.championship5.ChampionshipScreen;
import app.menu2.MainMenu;
import theme.ColorPalette;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;

public class LeagueButton extends BindableGroup {

    private final int tier;
    private final boolean highlighted;

    public LeagueButton(int tier, boolean highlighted) {
        this.tier = tier;
        this.highlighted = highlighted;
        // Highlighted badges are 180 high instead of 140, which leaves room for the title label
        // under the larger icon.
        setSize(188, highlighted ? 180 : 140);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {

        String tierName = LeagueInfo.getIconName(tier);

        // Tiers 0 and 2 are shifted 10 outward, tier 0 to the left and tier 2 to the right; any
        // other tier stays centered.
        float offset = tier == 0 || tier == 2 ? 10 : 0;

        Image image = new Image(context.loadSpriteDrawable(String.format("championship/navigation/%s", tierName), "texture/menu/menu"));
        image.setPosition(getWidth() / 2, getHeight() / 2 + (highlighted ? 15 : 0), Align.center);

        if (offset > 0) {
            image.moveBy((tier == 0 ? -1 : 1) * offset, 0);
        }

        image.setTouchable(Touchable.disabled);
        image.setOrigin(Align.center);
        image.setScale(highlighted ? 0.9f : 0.6f);
        image.getColor().a = (highlighted ? 1 : 0.525f);
        addActor(image);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                if (stateBinding != null) {
                    stateBinding.play2("audio/misc/button/click-1");
                }

                // Tapping the badge that is already highlighted only plays the click and does not
                // rebuild the screen.
                if (!highlighted) {
                    ((MainMenu) viewModel).switchScreen(new ChampionshipScreen(tier), true);
                }
            }
        });

        if (highlighted) {

            FitLabel label = new FitLabel(LeagueInfo.getTitle(tier), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
            label.setSize(getWidth() - 15, 30);
            label.setTouchable(Touchable.disabled);
            label.setAlignment(Align.center);
            // The label's top sits 5 below the image's bottom times its scale: a bottom at y=40
            // with scale 0.9 gives 36 - 5 = 31.
            label.setPosition(getWidth() / 2, image.getY(Align.bottom) * image.getScaleY() - 5, Align.top);
            label.setFontScale(0.9f);
            addActor(label);
        }
    }
}
