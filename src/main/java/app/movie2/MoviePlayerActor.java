/*
 * Plays one movie as a self-removing overlay. Once the context attaches, the movie's sound starts
 * through the SoundPlayer given to accept, and a 300x300 image from texturePath is centred in the
 * 400x400 group. Two timed action sequences then run: the image fades and leaves first, and the
 * whole actor removes itself one second later. MovieFactory builds it with the movie name as
 * texturePath and "audio/movies/" plus the name as movieId.
 */
package app.movie2;

import app.audio.SoundPlayer;
import app.audio.SoundPlayerConsumer;
import app.ui.context.ContextGroup;
import registry.StringBundle;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 * Actor that plays a movie's sound through the :class:`SoundPlayer` and
 * shows the movie image for the movie's duration. The image fades out
 * afterwards and the actor removes itself.
 */
public class MoviePlayerActor extends ContextGroup implements SoundPlayerConsumer {

    /**
     * Set only by accept; onContextAttached and stopMovie call it, so accept must run before
     * either.
     */
    protected SoundPlayer listener;

    protected final String movieId;
    protected final float duration;
    private final String texturePath;

    public MoviePlayerActor(String texturePath, String movieId, float duration) {
        this.texturePath = texturePath;
        this.movieId = movieId;
        this.duration = duration;
        setSize(400f, 400f);
        setOrigin(Align.center);
        setTouchable(Touchable.disabled);

        // Removes this actor once the movie and its fade-out are over.
        addAction(Actions.sequence(
                Actions.delay(getDuration() + 1.25f + 1f),
                Actions.removeActor()
        ));
    }

    @Override
    protected void onContextAttached() {
        // Uses the same movieId as the bundle from createPlayer, so the sound plays from the path
        // that bundle names.
        listener.play2(movieId);

        // The drawable needs the context, so the image is built here rather than in the
        // constructor.
        Image movie = new Image(context.loadSpriteDrawable(texturePath, "texture/movies/movies"));
        movie.setSize(300f, 300f);
        movie.setOrigin(Align.center);
        movie.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        movie.addAction(Actions.sequence(
                Actions.delay(getDuration() + 1.25f),
                Actions.alpha(0f, 0.15f),
                Actions.removeActor()
        ));
        addActor(movie);
    }

    public StringBundle createPlayer() {
        return new StringBundle(movieId);
    }

    public float getDuration() {
        return duration;
    }

    public void stopMovie() {
        listener.stop2(movieId);
    }

    @Override
    public void accept(SoundPlayer listener) {
        this.listener = listener;
    }
}
