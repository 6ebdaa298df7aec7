package ui.button;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.audio.SoundPlayer;
import app.audio.SoundPlayerConsumer;
import app.core.GameBase;
import com.badlogic.gdx.Gdx;
import game.screen.BaseGameScreen;
import game.screen.GameAware;
import game.session.GameSession;
import game.session.GameSessionListener;
import ui.common.BoardListener;
import ui.group.ListenerGroup;

public abstract class BaseWidget extends ListenerGroup implements SoundPlayerConsumer, GameSessionListener, GameAware {



    public GameSession audioPlayer;
    public SoundPlayer layerContext;
    protected BaseGameScreen viewModel;

    // The same bindings under the names subclasses use: the game session (typed as the card
    // game's session), the sound player and the screen.
    protected game2.GameSession app;
    protected game2.GameSession session;
    protected game2.GameSession game;
    protected game2.GameSession gameSession;
    protected SoundPlayer sounds;
    protected BaseGameScreen controller;
    protected BaseGameScreen stage;


    /**
     * Starts with the running game's sound player, so a widget that is not on a screen yet can
     * already play sounds; the screen's player replaces it when the widget is added.
     */
    public BaseWidget() {
        this.layerContext = ((GameBase) Gdx.app.getApplicationListener()).getSettings2();
        this.sounds = layerContext;
    }



    @Override
    public void addActor(Actor actor) {
        // Children receive the current values when added. Later changes to these fields are not
        // passed on to children already added.
        attachChild(actor);
        super.addActor(actor);
    }


    // passes this widget's session, screen and sound player on to the child
    protected void attachChild(Actor actor) {
        if (actor instanceof GameSessionListener) {
            ((GameSessionListener) actor).onSessionChanged(audioPlayer);
        }
        if (actor instanceof BoardListener) {
            ((BoardListener) actor).handle(viewModel);
        }
        if (actor instanceof GameAware) {
            ((GameAware) actor).attachTo(viewModel);
        }
        if (actor instanceof SoundPlayerConsumer) {
            ((SoundPlayerConsumer) actor).accept(layerContext);
        }
    }


    @Override
    public void onSessionChanged(GameSession GameSession) {
        // Only stored here; earlier children keep the old session.
        this.audioPlayer = GameSession;
        game2.GameSession typed = GameSession instanceof game2.GameSession ? (game2.GameSession) GameSession : null;
        this.app = typed;
        this.session = typed;
        this.game = typed;
        this.gameSession = typed;
    }


    @Override
    public void accept(SoundPlayer SoundPlayer) {
        this.layerContext = SoundPlayer;
        this.sounds = SoundPlayer;
    }


    @Override
    public void attachTo(BaseGameScreen obj) {
        this.viewModel = obj;
        this.controller = obj;
        this.stage = obj;
    }


}
