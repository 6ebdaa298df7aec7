/*
 * Draws one movie item as a card in a popup, with a tier-based border, a thumbnail, a favourite
 * badge and an optional rank number, and reacts to left clicks. A locked item opens a subscription
 * popup; otherwise rank -1 or a positive rank plays the movie through the current GameSession, and
 * any other rank opens a purchase dialog. act toggles touch and opacity from the availability
 * Countdown. The session arrives through onSessionChanged and must be set before playMovie runs.
 */
package ui.movie;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.movie2.Countdown;
import app.movie2.MovieRegistry;
import app.popup.PopupBackground;
import app.prefs2.BasePreferences;
import app.profile2.UserProfile;
import app.ui.avatar.AvatarSlot;
import app.ui.binding.BindableGroup;
import game.screen.BaseGameScreen;
import game.session.GameSession;
import game.session.GameSessionListener;
import logging.Log2;
import popup.ArrowPopup;
import store.StoreItem;
import theme.ColorPalette;
import ui.reward2.ItemPurchaseDialog;
import ui.subscription.SubscriptionPopup;
import assets.Assets;

public class MovieCard extends BindableGroup implements GameSessionListener {

    protected GameSession screen;
    protected final StoreItem meme;
    protected final int rank;
    protected final Countdown available;
    protected final boolean saved;

    protected boolean enabled;

    public MovieCard(float width, float height, StoreItem meme, int rank, Countdown available, boolean saved) {
        this.meme = meme;
        this.rank = rank;
        this.available = available;
        this.saved = saved;
        this.enabled = true;

        setSize(width, height);
    }

    // The card sits four levels below the hosting popup.
    private AvatarSlot getMovieScreen() {
        // A null parent or failed cast anywhere in the chain is caught, logged and turned into
        // null, so callers must null-check.
        try {
            return ((ArrowPopup) getParent()
                    .getParent()
                    .getParent()
                    .getParent()).getAnchor();
        } catch (Throwable t) {
            Log2.info(t);
            return null;
        }
    }
    /**
     * Walks the same four-level chain; a failure is only logged, so the popup may stay open.
     */
    private void dismissHost() {
        try {
            ((ArrowPopup) getParent()
                    .getParent()
                    .getParent()
                    .getParent()).dismiss();
        } catch (Throwable t) {
            Log2.info(t);
        }
    }

    private boolean isUnlocked() {
        // styleBinding must be ready, so this is called from onContextAttached or later, including
        // from the click handler.
        UserProfile profile = styleBinding.getPrefs().getProfile();
        return meme.isTierAtLeast(profile.getTier());
    }

    private void openMovieDetail() {
        dismissHost();
        // The level requirement is found by converting the code to an id through MovieRegistry
        // first.
        int level = MovieRegistry.getLevelRequirement(MovieRegistry.getIdByName(meme.code()));
        ((BaseGameScreen)viewModel).addStageActor(new ItemPurchaseDialog("movies", meme.code(), level){
            @Override
            protected void onPurchased() {
                // If the anchor slot cannot be reached, nothing is highlighted.
                AvatarSlot screen = getMovieScreen();
                if (screen != null)
                    screen.setHighlighted(true);
            }
        });

    }

    private void playMovie() {
        dismissHost();
        // Needs screen to have been set by onSessionChanged; the item id and the session's human
        // count are passed to swapSeats.
        screen.swapSeats(meme.id(), screen.getHumanCount());

        BasePreferences parameters = new BasePreferences();
        parameters.putString("movie_code", meme.code());
        screen.getHost().getAnalytics().logEvent("movie_use", parameters);
        // Unless the card was built with saved true, the profile's movie list is told to removeOne
        // this code after the use is logged.
        if (!saved)
            screen.getHost().getPrefs().getProfile().getMovies().removeOne(meme.code());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        boolean isExpired = available.isExpired();
        // enabled tracks expiry, so the card is active only after the availability countdown has
        // expired; a running countdown leaves it untouchable at alpha 0.4. The early return skips
        // work when nothing changed, and since enabled starts true, a running countdown disables
        // the card on its first act.
        if (enabled == isExpired)
            return;

        enabled = isExpired;
        setTouchable(isExpired ? Touchable.enabled : Touchable.disabled);
        getColor().a = isExpired ? 1f : 0.4f;
    }

    @Override
    protected void onContextAttached() {

        boolean unlocked = isUnlocked();

        // Border type is 3 when there is no tier, 9 for "golden" and 10 for any other tier.
        int borderType = meme.tier() == null ? 3 : (meme.tier().equals("golden") ? 9 : 10);
        // The background is 1.5 larger in each dimension and centred, so it overhangs the card by
        // 0.75 on every side.
        Actor shade = new PopupBackground(getWidth() + 1.5f, getHeight() + 1.5f, 0.1f, true, borderType);
        shade.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(shade);

        Actor thumb = new Image(Assets.loadSpriteDrawable(meme.code(), "texture/movies/movies"));
        thumb.setSize(300f, 300f);
        thumb.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        // The empty branch keeps the thumbnail opaque when it is playable (rank -1 or above 0) and
        // unlocked; otherwise alpha drops to 0.55, so rank 0 on an unlocked item is dimmed.
        if ((rank == -1 || rank > 0) && unlocked){
        }else {
            thumb.getColor().a = 0.55f;
        }
        thumb.setOrigin(Align.center);
        // A 300 by 300 thumbnail scaled by 0.25 about its centre shows at 75 by 75 and stays
        // centred.
        thumb.setScale(0.25f);
        addActor(thumb);

        Actor logo = new Image(Assets.loadSpriteDrawable("logo/clip", "texture/misc/misc"));
        logo.setOrigin(Align.center);
        // The logo copies the thumbnail's scale, centre and alpha so it sits exactly on top of it,
        // and ignores touch so clicks reach the card.
        logo.setScale(thumb.getScaleX(), thumb.getScaleY());
        logo.setPosition(thumb.getX(Align.center), thumb.getY(Align.center), Align.center);
        logo.setTouchable(Touchable.disabled);
        logo.getColor().a = thumb.getColor().a;
        addActor(logo);

        boolean fav = styleBinding.getPrefs().getFavouriteIds("movies").contains(meme.code());
        if (fav){
            Actor badge = new Image(Assets.loadSpriteDrawable("logo/favourite", "texture/game/game"));
            badge.setOrigin(Align.center);
            badge.setPosition(getWidth() - 12f, getHeight() - 12f, Align.center);
            badge.setScale(0.65f);
            addActor(badge);
        }

        // The rank is shown for any value except -1 on unlocked items; ranks of 1 and above are
        // white, and 0 or negative ranks are red.
        if (rank != -1 && unlocked) {
            Label label = new Label(Integer.toString(rank), new Label.LabelStyle(
                    Assets.loadFont("font/game/exo-bold-outline"),
                    rank >= 1 ? ColorPalette.whiteLabel : ColorPalette.redLabel
            ));
            label.setSize(60f, 30f);
            // Moved down by 22.5 whenever the favourite badge is shown.
            label.setPosition(10f, getHeight() - 5f - (fav ? 22.5f : 0f), Align.topLeft);
            label.setAlignment(Align.left);
            label.setFontScale(0.45f);
            addActor(label);
        }

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (event.getButton() != Input.Buttons.LEFT)
                    return;

                // Touch is disabled after the first left click, so repeated clicks are ignored;
                // act restores touch only when expiry flips, so after an expired card is clicked
                // it stays disabled.
                setTouchable(Touchable.disabled);

                if (!isUnlocked()) {
                    dismissHost();
                    ((BaseGameScreen)viewModel).showDialog(new SubscriptionPopup("special-content"));
                    return;
                }

                // Uses the same rank rule as the thumbnail dimming: -1 or positive plays, anything
                // else opens the purchase dialog.
                if (rank == -1 || rank > 0) {
                    playMovie();
                }else {
                    openMovieDetail();
                }
            }
        });
    }

    @Override
    public void onSessionChanged(GameSession session) {
        this.screen = session;
    }
}
