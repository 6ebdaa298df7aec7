/*
 * Navigation button with a live badge, visible only while the cached session state says the
 * championship is live or holds an active championship game; act repeats the check every frame,
 * and non-compact buttons make the badge pulse.
 */
package app.championship5;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.navigation.NavButton;
import app.social.ChampionshipGame;
import app.social.SocialState;
import assets.Assets;
import app.GameApp;

public class LiveBadgeActor extends NavButton {

    private Image liveIcon;

    public LiveBadgeActor(boolean active) {
        super(4, active);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        SocialState state = GameApp.getSessionManager().getCachedPayload();
        // Until a cached payload exists the badge keeps its visibility, which starts hidden.
        if (state == null) return;

        ChampionshipGame game = state.getChampionshipGame();
        liveIcon.setVisible(state.isChampionshipLive() || (game != null && game.isActive()));
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        liveIcon = new Image(Assets.getRegion("multiplayer/championship/live", "texture/menu/menu"));
        liveIcon.setPosition(getWidth() - 20f, getHeight() - 5f, 18);
        liveIcon.setOrigin(1);
        liveIcon.setScale(1.35f);
        liveIcon.setVisible(false);
        addActor(liveIcon);

        if (!compact) {
            // Each loop waits 0.5 s, dips alpha to 0.75 and back over 0.5 s, then waits 0.5 s
            // more.
            liveIcon.addAction(Actions.forever(Actions.sequence(
                    Actions.delay(0.5f),
                    Actions.alpha(0.75f, 0.25f),
                    Actions.alpha(1f, 0.25f),
                    Actions.delay(0.5f)
            )));
        }
    }
}
