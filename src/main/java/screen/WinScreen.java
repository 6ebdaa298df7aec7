/*
 * Fills the win screen once its context is attached. It adds a scaled logo above the centre and,
 * near the bottom, a full-width label showing the current profile's win rate text.
 */
package screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.profile2.UserProfile;

import app.ui.widget.FitLabel;

import app.ui.binding.BindableGroup;

import theme.ColorPalette;
import assets.Assets;
import app.GameApp;

public class WinScreen extends BindableGroup
{
    @Override
    protected void onContextAttached ()
    {
        UserProfile profile = GameApp.getSessionManager().getProfile();

        Actor logo = new Image(Assets.getRegion("logo/win", "texture/menu/menu"));
        logo.setPosition(getWidth() / 2, getHeight() / 2 + 25, Align.center);
        logo.setOrigin(Align.center);
        logo.setScale(0.6f);
        addActor(logo);

        // lerp changes the Color it is called on, so cpy keeps the shared palette colour
        // unchanged. The label gets green moved a quarter of the way toward white.
        FitLabel winStreakLabel = new FitLabel(profile.getObveTec().getWinRateText(),
            new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.greenLabel.cpy().lerp(ColorPalette.whiteLabel, 0.25f)));
        winStreakLabel.setSize(getWidth(), 50);
        winStreakLabel.setPosition(getWidth() / 2, 20, Align.bottom);
        winStreakLabel.setAlignment(Align.center);
        winStreakLabel.setFontScale(0.6f);
        addActor(winStreakLabel);
    }
}
