/*
 * A popup anchored on an AvatarSlot that shows a scrolling grid of either meme tiles or movie
 * cards, with a toggle bar at the top to switch between them. The chosen tab is read from the
 * "memes_selected" preference (default true) and written back on each switch. Both fill methods
 * clear scrollContent, build one tile per registry id, and place three tiles in each row. Every
 * tile and the CountdownOverlay above the list share viewModel's timers.
 */
package app.ui.meme;

import com.badlogic.gdx.utils.Align;

import popup.ArrowPopup;
import app.profile2.CounterMap;
import app.profile2.ProfileSessionManager;
import app.profile2.UserProfile;
import app.prefs.JsonPreferences;
import app.game.PlayerStatus;
import app.ui.avatar.AvatarSlot;
import app.movie2.MovieRegistry;
import meme.MemeRegistry;
import ui.movie.CountdownOverlay;
import ui.movie.MovieCard;

public class MemeSelectionPanel extends ArrowPopup {

    public MemeSelectionPanel(AvatarSlot anchor) {
        super(anchor, true);
    }

    private void fillWithMemes() {
        scrollContent.clear();

        final PlayerStatus status = audioPlayer.getConfig();
        final ProfileSessionManager client = audioPlayer.getHost().getPrefs();
        final UserProfile user = client.getProfile();
        final CounterMap memesMap = user.getMemes();

        // When the player is offline or the status is ready, defaultTier is true. Each tile then
        // gets level -1 and a true read-only flag, so MemeTile shows no count label and does not
        // take a use away from the profile.
        final boolean isOwner = audioPlayer.isOffline();
        final boolean defaultTier = isOwner || status.isReady();

        for (final int id : MemeRegistry.getMemeIds(client)) {
            final String memeCode = MemeRegistry.nameOf(id);
            // Example: with defaultTier false and a stored count of 0, the level is 0, and
            // MemeTile dims the tile and opens the purchase dialog on click.
            final int level = (defaultTier) ? -1 : memesMap.getCount(memeCode);

            // Tiles take one third of the view width minus 5 and one quarter of its height minus
            // 1. For a 600x800 view that gives 195x199 tiles.
            final float tileWidth = scrollView.getWidth() / 3f - 5f;
            final float tileHeight = (scrollView.getHeight() / 4f) - 1f;
            // Every tile shares the screen's timers, so one countdown enables or disables them all
            // together.
            final MemeTile tile = new MemeTile(tileWidth, tileHeight, MemeRegistry.findByName(memeCode), level, viewModel.getTimers(), defaultTier);
            attachChild(tile);
            // add returns the tile's cell, and column index 2 is the third cell, so a new row
            // starts after every three tiles.
            if (scrollContent.add(tile).getColumn() == 2) {
                scrollContent.row();
            }
        }
    }

    private void fillWithMovies() {
        scrollContent.clear();

        final PlayerStatus status = audioPlayer.getConfig();
        final ProfileSessionManager client = audioPlayer.getHost().getPrefs();
        final UserProfile user = client.getProfile();
        final CounterMap moviesMap = user.getMovies();

        final boolean isOwner = audioPlayer.isOffline();
        final boolean defaultTier = isOwner || status.isReady();

        for (final int id : MovieRegistry.sortedIds(client)) {
            final String movieCode = MovieRegistry.getMovieName(id);
            final int level = (defaultTier) ? -1 : moviesMap.getCount(movieCode);

            final float tileWidth = scrollView.getWidth() / 3f - 5f;
            final float tileHeight = (scrollView.getHeight() / 4f) - 1f;
            final MovieCard tile = new MovieCard(tileWidth, tileHeight, MovieRegistry.findByName(movieCode), level, viewModel.getTimers(), defaultTier);
            attachChild(tile);
            if (scrollContent.add(tile).getColumn() == 2) {
                scrollContent.row();
            }
        }
    }

    /**
     * true fills the meme grid and false fills the movie grid. Each call rebuilds the grid from
     * scratch because both fill methods clear scrollContent first.
     */
    private void fillList(boolean memes) {
        if (memes) {
            fillWithMemes();
        } else {
            fillWithMovies();
        }
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        final JsonPreferences prefs = audioPlayer.getHost().getAudio();

        final boolean memesSelected = prefs.getBoolean("memes_selected", true);

        // The anonymous subclass turns the bar's selection hook into a grid rebuild, then saves
        // the chosen tab.
        final MemeToggleBar toggleBar = new MemeToggleBar(getWidth() - 30f, 55f) {

            @Override
            protected void onSelectionChanged(boolean memes) {
                fillList(memes);

                prefs.putBoolean("memes_selected", memes);
            }
        };
        toggleBar.setPosition(getWidth() / 2f, getHeight() - 15f, Align.top);
        addActor(toggleBar);

        // This overrides the memes-first default that MemeToggleBar sets when attached. It must
        // run after addActor, because it uses the buttons the bar creates in onContextAttached.
        toggleBar.setMemesSelected(memesSelected);

        // setMemesSelected only changes the buttons' look and never fires onSelectionChanged, so
        // the first fill has to be done here.
        fillList(memesSelected);

        // The overlay is added after the toggle bar and centred on scrollView, so it draws on top
        // of the grid.
        final CountdownOverlay countdown = new CountdownOverlay(scrollView.getWidth() - 20f, 75f, viewModel.getTimers());
        countdown.setPosition(scrollView.getX(Align.center), scrollView.getY(Align.center), Align.center);
        addActor(countdown);
    }
}
