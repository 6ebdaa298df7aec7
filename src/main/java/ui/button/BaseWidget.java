package ui.button;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.audio.SoundPlayer;
import app.audio.SoundPlayerConsumer;
import game.screen.BaseGameScreen;
import game.screen.GameAware;
import game.session.GameSession;
import game.session.GameSessionListener;
import ui.common.BoardListener;
import ui.group.ListenerGroup;

public abstract class BaseWidget extends ListenerGroup implements SoundPlayerConsumer, GameSessionListener, GameAware {



    protected GameSession audioPlayer;
    protected SoundPlayer layerContext;
    protected BaseGameScreen viewModel;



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
    }


    @Override
    public void accept(SoundPlayer SoundPlayer) {
        this.layerContext = SoundPlayer;
    }


    @Override
    public void attachTo(BaseGameScreen obj) {
        this.viewModel = obj;
    }


}
