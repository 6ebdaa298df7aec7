package panel;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.audio.SoundPlayer;
import app.audio.SoundPlayerConsumer;
import game.screen.BaseGameScreen;
import game.screen.GameAware;
import game.session.GameSession;
import game.session.GameSessionListener;
import ui.common.BoardListener;
import ui.group.ListenerGroup;

/**
 * A panel of the game screen. It keeps the session, the sound player and the screen its parent
 * hands it, and builds its children in buildLayout once the asset context is attached.
 */
public abstract class PanelWidget extends ListenerGroup implements GameSessionListener, SoundPlayerConsumer, GameAware {

    protected game2.GameSession session;
    protected SoundPlayer audioPlayer;
    protected SoundPlayer sounds;
    protected BaseGameScreen screen;
    protected BaseGameScreen gameScreen;

    /**
     * Runs when the context is attached, so session, sound player and screen must be set before.
     */
    protected abstract void buildLayout();

    /**
     * A bindable table added to the panel gets the panel's screen and sound player first, as the
     * screen's widgets hand them on, so it can bind the buttons put in it.
     */
    @Override
    public void addActor(Actor actor) {
        if (actor instanceof BoardListener) ((BoardListener) actor).handle(screen);
        if (actor instanceof SoundPlayerConsumer) ((SoundPlayerConsumer) actor).accept(audioPlayer);
        super.addActor(actor);
    }

    @Override
    protected void onContextAttached() {
        buildLayout();
    }

    @Override
    public void onSessionChanged(GameSession session) {
        this.session = session instanceof game2.GameSession ? (game2.GameSession) session : null;
    }

    @Override
    public void accept(SoundPlayer player) {
        this.audioPlayer = player;
        this.sounds = player;
    }

    @Override
    public void attachTo(BaseGameScreen screen) {
        this.screen = screen;
        this.gameScreen = screen;
    }
}
