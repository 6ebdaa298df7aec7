/*
 * A grid tile for one meme store item. It draws a background picked by tier, the meme logo, an
 * optional favourite badge and a count label. A click leads to one of three outcomes: a
 * subscription popup if the tier check fails, a purchase dialog if the count is used up, or
 * otherwise using the meme in the current GameSession. Each frame the tile follows the shared
 * Countdown: it is touchable and fully opaque only while the countdown reports expired. The
 * enclosing ArrowPopup is reached four parents up; errors on that path are logged and ignored.
 */
package app.ui.meme;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.ui.avatar.AvatarSlot;
import app.ui.binding.BindableGroup;
import popup.ArrowPopup;
import app.popup.PopupBackground;
import app.prefs2.BasePreferences;
import app.profile2.UserProfile;
import app.movie2.Countdown;
import game.screen.BaseGameScreen;
import game.session.GameSession;
import game.session.GameSessionListener;
import logging.Log2;
import meme.MemeRegistry;
import store.StoreItem;
import theme.ColorPalette;
import ui.reward2.ItemPurchaseDialog;
import ui.subscription.SubscriptionPopup;

public class MemeTile extends BindableGroup implements GameSessionListener {

    protected final StoreItem meme;
    /**
     * The stored use count, or -1 when counts are not shown. Zero or less sends the tile to the
     * purchase dialog.
     */
    protected final int rank;
    /**
     * When true, using the meme does not remove one from the profile's meme counts.
     */
    protected final boolean readOnly;
    protected final Countdown enabledSource;
    /**
     * Set only by onSessionChanged and null until then. applyMeme dereferences it without a check.
     */
    protected GameSession gameScreen;
    /**
     * Starts true, so the first act call with an unexpired countdown switches the tile to disabled
     * at 0.4 alpha.
     */
    protected boolean enabledState;

    public MemeTile(float width, float height, final StoreItem meme, int rank, Countdown prop, boolean readOnly) {
        this.meme = meme;
        this.readOnly = readOnly;
        this.rank = rank;
        this.enabledSource = prop;

        this.enabledState = true;

        setSize(width, height);
    }

    private AvatarSlot getGameScreen() {
        try {
            // The four-parent walk depends on how deep the tile sits inside the popup. If the
            // structure differs, the cast or a null parent throws, the error is logged, and null
            // is returned.
            return ((ArrowPopup) this.getParent().getParent().getParent().getParent()).getAnchor();
        } catch (Throwable e) {
            Log2.info(e);
        }

        return null;
    }

    private void reloadParentScreen() {
        try {
            final ArrowPopup optionsPromo = (ArrowPopup) this.getParent().getParent().getParent().getParent();

            optionsPromo.dismiss();
        } catch (Throwable e) {
            Log2.info(e);
        }
    }

    private boolean canUse() {
        final UserProfile user = styleBinding.getPrefs().getProfile();

        return meme.isTierAtLeast(user.getTier());
    }

    private void showMemeReward() {
        // The popup is dismissed before the dialog is added, so the two are never shown together.
        reloadParentScreen();

        final int level = MemeRegistry.levelOf(MemeRegistry.idOf(meme.code()));

        ((BaseGameScreen) viewModel).addStageActor(new ItemPurchaseDialog("memes", meme.code(), level) {
            @Override
            protected void onPurchased() {
                final AvatarSlot gameScreen = MemeTile.this.getGameScreen();
                // If the popup can no longer be found, getGameScreen returns null and the
                // highlight is skipped.
                if (gameScreen != null)
                    gameScreen.setHighlighted(true);
            }
        });
    }

    private void applyMeme() {
        reloadParentScreen();

        gameScreen.moveSeat(meme.id(), gameScreen.getHumanCount());

        final BasePreferences params = new BasePreferences();
        params.putString("meme_code", meme.code());
        gameScreen.getHost().getAnalytics().logEvent("meme_use", params);

        // One use is taken away only when the tile is not read-only. Read-only tiles come from the
        // panel's offline or ready case.
        if (!readOnly) {
            gameScreen.getHost().getPrefs().getProfile().getMemes().removeOne(meme.code());
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        final boolean state = enabledSource.isExpired();
        // Touchability and alpha are applied again only when the expired state changes. So after a
        // click disables the tile, it stays disabled until the countdown's state next flips.
        if (enabledState == state)
            return;

        enabledState = state;

        setTouchable(state ? Touchable.enabled : Touchable.disabled);
        getColor().a = state ? 1.0f : 0.4f;
    }

    @Override
    protected void onContextAttached() {
        final boolean canUse = canUse();

        // A null tier gives background slot 3, "golden" gives 9, and any other tier gives 10.
        final int tierSlot = meme.tier() == null ? 3 : (meme.tier().equals("golden") ? 9 : 10);

        final PopupBackground background = new PopupBackground(getWidth() + 1.5f, getHeight() + 1.5f, 0.1f, true, tierSlot);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        final Image image = new Image(context.loadSpriteDrawable(meme.code() + "/logo", "texture/talsaren/talsaren"));
        image.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        // The logo is dimmed to 0.55 alpha when a real count is 0 or less, or when the tier check
        // fails. A rank of -1 alone never dims it.
        if ((rank != -1 && rank <= 0) || !canUse) {
            image.getColor().a = 0.55f;
        }
        image.setOrigin(Align.center);
        image.setScale(0.7f);
        addActor(image);

        final boolean hasFavourite = styleBinding.getPrefs().getFavouriteIds("memes").contains(meme.code());
        if (hasFavourite) {
            final Image favourite = new Image(context.loadSpriteDrawable("logo/favourite", "texture/game/game"));
            favourite.setOrigin(Align.center);
            favourite.setPosition(getWidth() - 12f, getHeight() - 12f, Align.center);
            favourite.setScale(0.65f);
            addActor(favourite);
        }

        // The count label appears only when a count exists and the meme is usable. It is white for
        // 1 or more and red for 0 or below.
        if ((rank != -1) && canUse) {
            final Label levelIndicatorLabel = new Label(Integer.toString(rank), new Label.LabelStyle(context.loadFont("font/game/exo-bold-outline"), (rank >= 1) ? ColorPalette.whiteLabel : ColorPalette.redLabel));
            levelIndicatorLabel.setSize(60f, 30f);
            // With a favourite badge present, the label moves down by 22.5.
            levelIndicatorLabel.setPosition(10f, getHeight() - 5f - (hasFavourite ? 22.5f : 0f), Align.topLeft);
            levelIndicatorLabel.setAlignment(Align.left);
            levelIndicatorLabel.setFontScale(0.45f);
            addActor(levelIndicatorLabel);
        }

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only button 0, the primary button, is handled.
                if (event.getButton() != 0)
                    return;

                // The tile is disabled first so it cannot be clicked again. Nothing in the handler
                // turns it back on; only a countdown state change in act does.
                setTouchable(Touchable.disabled);

                // canUse is checked again at click time. The result computed when the tile was
                // attached is used only for the visuals.
                if (!canUse()) {
                    reloadParentScreen();

                    ((BaseGameScreen) viewModel).showDialog(new SubscriptionPopup("special-content"));
                    return;
                }

                if (rank != -1 && rank <= 0) {
                    showMemeReward();
                    return;
                }

                applyMeme();
            }
        });
    }

    @Override
    public void onSessionChanged(final GameSession screen) {
        // This session is the one applyMeme acts on.
        this.gameScreen = screen;
    }
}
