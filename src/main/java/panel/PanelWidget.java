package panel;

import app.audio.SoundPlayer;
import app.audio.SoundPlayerConsumer;
import game.screen.BaseGameScreen;
import game.screen.GameAware;
import game.session.GameSession;
import game.session.GameSessionListener;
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

    @Override
    protected void onContextAttached() {
        buildLayout();
    }

    @Override
    public void addActor(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        // Children get this panel's session, screen and sound player before they join, as in
        // BaseWidget.
        if (actor instanceof GameSessionListener) ((GameSessionListener) actor).onSessionChanged(session);
        if (actor instanceof ui.common.BoardListener) ((ui.common.BoardListener) actor).handle(screen);
        if (actor instanceof GameAware) ((GameAware) actor).attachTo(screen);
        if (actor instanceof SoundPlayerConsumer) ((SoundPlayerConsumer) actor).accept(audioPlayer);
        super.addActor(actor);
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
