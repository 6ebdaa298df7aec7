/*
 * A store preview that plays the movie looked up by the item id, centered in the avatar overlay.
 * createPreviewActor keeps the player, so the duration and the end hook can use it. The loader
 * builds a second player only to collect its asset bundle. Duration falls back to the base value
 * until a player exists.
 */
package app.movie;

import app.movie2.MovieFactory;
import app.movie2.MovieRegistry;
import app.movie2.MoviePlayerActor;
import registry.StringBundle;
import shop.cards.PreviewPanel;
import app.ui.context.ContextGroup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class MovieCampaignBanner extends PreviewPanel {

    private MoviePlayerActor view;

    public MovieCampaignBanner(String itemId) {
        super(itemId);
    }

    @Override
    protected Actor createPreviewActor() {
        view = MovieFactory.createMovie(MovieRegistry.getIdByName(itemId));
        return view;
    }

    @Override
    protected void onPreviewEnd() {
        // view is null if the factory returned no player or the preview actor was never created.
        if (view != null) view.stopMovie();
    }

    @Override
    protected StringBundle getLoader() {
        final MoviePlayerActor movie = MovieFactory.createMovie(MovieRegistry.getIdByName(itemId));
        // Falls back to an empty bundle when the factory returns null.
        return (movie != null) ? movie.createPlayer() : new StringBundle();
    }

    @Override
    protected float getPreviewDuration() {
        // Adds one unit to the movie length; for example, a 3.0 movie previews for 4.0.
        return (view == null) ? super.getPreviewDuration() : view.getDuration() + 1.0F;
    }

    @Override
    protected void addPreview(Actor actor) {
        final ContextGroup previewGroup = avatar.getOverlay();
        actor.setPosition(previewGroup.getWidth() / 2.0F, previewGroup.getHeight() / 2.0F, Align.center);
        previewGroup.addActor(actor);
    }
}
