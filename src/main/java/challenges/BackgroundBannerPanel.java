/*
 * Frames a ChallengesPanel inside a popup background inset by 20 units, scaling the panel so that
 * an 800-wide design fits the group's size.
 */
package challenges;

import app.popup.PopupBackground;
import app.ui.binding.BindableGroup;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

public class BackgroundBannerPanel extends BindableGroup {

    public BackgroundBannerPanel(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {

        Actor background = new PopupBackground(getWidth() - 20.0f, getHeight() - 20.0f, 0.65f, true,
        Align.left);
        background.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
        addActor(background);

        //-----------------------------------------------------------------

        float viewportWidth = getWidth();
        float viewportHeight = getHeight();

        // Copies the shared result vector from Scaling, then divides it by the design size; the
        // smaller component is the fit factor. For a 600x400 group the factor is 0.75, giving an
        // 800x533.3 panel that scales down to 600x400 around its centered origin.
        Vector2 scale = Scaling.contain.apply(viewportWidth, viewportHeight, 800.0f,
        viewportHeight).cpy().scl(1.0f / 800.0f,
        1.0f / viewportHeight);

        float baseWidth = 800.0f;
        float baseHeight = viewportHeight * (1.0f / Math.min(scale.x, scale.y));

        Actor challengesPanel = new ChallengesPanel(baseWidth, baseHeight);
        challengesPanel.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
        challengesPanel.setScale(Math.min(scale.x, scale.y));
        addActor(challengesPanel);
    }
}
