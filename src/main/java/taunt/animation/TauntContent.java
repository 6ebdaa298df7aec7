/*
 * Base for taunt animations: a 400 by 400 group that touch input ignores and that removes itself
 * after getDuration seconds, 6 unless overridden. Subclasses add their images in onContextAttached
 * and may play sound through the player handed to accept.
 */
package taunt.animation;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.audio.SoundPlayer;
import app.audio.SoundPlayerConsumer;
import app.ui.context.ContextGroup;
import registry.StringBundle;

public abstract class TauntContent extends ContextGroup implements SoundPlayerConsumer {

    protected SoundPlayer listener;

    public TauntContent() {
        setSize(400, 400);
        setOrigin(Align.center);
        setTouchable(Touchable.disabled);
        // getDuration is called from this constructor, so an override must not depend on subclass
        // fields, which are not yet set at that point.
        addAction(Actions.sequence(Actions.delay(getDuration()), Actions.removeActor()));
    }

    /**
     * The default is an empty bundle for talsaren without sound.
     */
    public StringBundle createSound() {
        return new StringBundle();
    }

    protected float getDuration() {
        return 6;
    }

    public void stopSound() {

    }

    @Override
    public void accept(SoundPlayer listener) {
        this.listener = listener;
    }
}
