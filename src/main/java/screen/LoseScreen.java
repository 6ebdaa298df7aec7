/*
 * Fills the lose screen once its context is attached. It adds a scaled logo above the centre and,
 * near the bottom, a full-width label showing the current profile's lose rate text.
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

public class LoseScreen extends BindableGroup
{
    @Override
    protected void onContextAttached ()
    {
        UserProfile profile = GameApp.getSessionManager().getProfile();

        Actor logo = new Image(Assets.getRegion("logo/lose", "texture/menu/menu"));
        logo.setPosition(getWidth() / 2, getHeight() / 2 + 25, Align.center);
        // The origin is centred before scaling, so the logo shrinks to 60% around the point where
        // it was placed.
        logo.setOrigin(Align.center);
        logo.setScale(0.6f);
        addActor(logo);

        FitLabel countWordsLabel = new FitLabel(profile.getObveTec().getLoseRateText(),
            new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.lightGray));
        // Sizes are read from this group at attach time, so the group must be sized before then.
        countWordsLabel.setSize(getWidth(), 50);
        countWordsLabel.setPosition(getWidth() / 2, 20, Align.bottom);
        countWordsLabel.setAlignment(Align.center);
        countWordsLabel.setFontScale(0.6f);
        addActor(countWordsLabel);
    }
}
