/*
 * A button that joins a live championship game. It draws a "live" marker near its top-right corner
 * and a centered localized join label. Both are non-touchable so presses reach the button itself.
 * On press, if the game is still active, it reads the equipped cards and backgrounds from the user
 * profile and switches to a loading screen. It then starts a session built from the game's server
 * details and a PlayerStatus made from the game's time, mode and rank.
 */
package championship3;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.core.GameBase;
import app.game.PlayerStatus;
import app.menu.SkinnedButton;
import app.profile2.UserProfile;
import app.room.ServerInfo;
import app.social.ChampionshipGame;
import app.text.Localization;
import app.ui.widget.FitLabel;
import game.session.GameSessionFactory;
import loading.LoadingScreen;
import theme.ColorPalette;

public class LiveGameButton  extends SkinnedButton {
    private final ChampionshipGame game;

    public LiveGameButton(float width, float height, ChampionshipGame game) {
        super(width, height, 11);
        this.game = game;
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        Image img = new Image(context.loadSpriteDrawable("multiplayer/championship/live", "texture/menu/menu"));
        img.setPosition(getWidth()-30, getHeight()-10, Align.center);
        img.setTouchable(Touchable.disabled);
        img.setOrigin(Align.center);
        addActor(img);

        FitLabel l = new FitLabel(Localization.getText("join-game"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        l.setSize(getWidth(), getHeight());
        l.setPosition(getWidth()/2, getHeight()/2, Align.center);
        l.setTouchable(Touchable.disabled);
        l.setAlignment(Align.center);
        l.setFontScale(0.9f);
        addActor(l);
    }

    @Override
    protected void onPressed() {
        // Pressing while the game is null or no longer active does nothing.
        if(game!=null && game.isActive()){
            GameBase app = this.styleBinding;
            UserProfile userProfile = app.getPrefs().getProfile();
            String cards = userProfile.getCardsEquipped();
            String bg    = userProfile.getBackgroundsEquipped();

            // The loading screen is shown before the session is created and started.
            app.setScreen(new LoadingScreen(app));

            ServerInfo info = game.getDetails();
            PlayerStatus playerStatus = new PlayerStatus(game.getTime(), game.getMode(), game.getRank(),
                    true,false,false,
                    false, true, true);

            // The session factory is resolved by the name "game-session-factory", and the new
            // session is started at once.
            GameBase.resolve("game-session-factory", GameSessionFactory.class).createSessionExtended(
                    app, info, playerStatus, cards, bg, false, null, false, 0
            ).startGame();
        }
    }
}
