/*
 * Tile for one taunt. It draws a framed logo dimmed by ownership and usability, an optional
 * favourite mark and a remaining count. On a primary click it routes to a subscription popup, a
 * private notice, a purchase dialog or use of the taunt. It reaches its anchor slot and popup by
 * walking four parents up, and it needs a session from onSessionChanged before a taunt is used.
 */
package taunt.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.content.TauntRegistry;
import app.popup.PopupBackground;
import app.prefs2.BasePreferences;
import app.profile2.UserProfile;
import app.ui.avatar.AvatarSlot;
import app.ui.binding.BindableGroup;
import app.util.shuffle.ShuffleOrder;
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
import app.GameApp;

public class TauntButton extends BindableGroup implements GameSessionListener {

    protected GameSession screen;
    protected final StoreItem taunt;
    /**
     * Remaining count for this taunt; -1 means not counted, which hides the count label and keeps
     * clicks off the purchase path.
     */
    protected final int rank;
    protected final boolean owned;
    protected final boolean preview;

    public TauntButton(float width, float height, StoreItem code, int rank, boolean owned, boolean preview) {
        this.taunt = code;
        this.rank = rank;
        this.owned = owned;
        this.preview = preview;
        setSize(width, height);
    }

    private AvatarSlot getParentScreen() {
        try {
            // The fourth ancestor must be an ArrowPopup. A null parent or a failed cast is logged
            // and yields null, so callers must check the result.
            return ((ArrowPopup) getParent().getParent().getParent().getParent()).getAnchor();
        } catch (Throwable e) {
            Log2.info(e);
            return null;
        }
    }

    private void closeParent() {
        try {
            ((ArrowPopup) getParent().getParent().getParent().getParent()).dismiss();
        } catch (Throwable e) {
            Log2.info(e);
        }
    }

    private boolean canUse() {
        UserProfile profile = GameApp.getSessionManager().getProfile();
        return taunt.isTierAtLeast(profile.getTier());
    }

    @Override
    protected void onContextAttached() {
        boolean canUse = canUse();
        // Frame index for the background: 3 when the item has no tier, 9 for "golden" and 10 for
        // any other tier.
        int frame = taunt.tier() == null ? 3 : (taunt.tier().equals("golden") ? 9 : 10);
        PopupBackground background = new PopupBackground(getWidth() + 1.5f, getHeight() + 1.5f, 0.1f, true, frame);
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(background);
        Image taunt = new Image(Assets.M(this.taunt.code() + "/logo", "texture/talsaren/talsaren"));
        taunt.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        // Dims the logo to 0.55 when it is not owned, when a counted taunt has 0 or fewer left, or
        // when canUse fails.
        if (!owned || (rank != -1 && rank <= 0) || !canUse)
            taunt.getColor().a = 0.55f;
        if (!owned) {
            // Unowned takes precedence over the rule above, so 0.4 replaces 0.55.
            taunt.getColor().a = 0.4f;
        }
        taunt.setOrigin(Align.center);
        taunt.setScale(0.7f);
        addActor(taunt);
        boolean isFavourite = GameApp.getSessionManager().getFavouriteIds("talsaren").contains(this.taunt.code());
        if (isFavourite) {
            Image favIcon = new Image(Assets.M("logo/favourite", "texture/game/game"));
            favIcon.setOrigin(Align.center);
            favIcon.setPosition(getWidth() - 12f, getHeight() - 12f, Align.center);
            favIcon.setScale(0.65f);
            addActor(favIcon);
        }
        // The count shows only for owned, usable, tracked talsaren. A count of 0 or less uses the
        // red style.
        if (owned && rank != -1 && canUse) {
            Label rankLabel = new Label(Integer.toString(rank), new Label.LabelStyle(Assets.X("font/game/exo-bold-outline"), rank >= 1 ? ColorPalette.whiteLabel : ColorPalette.redLabel));
            rankLabel.setSize(60, 30);
            // When the favourite mark is shown, the count label moves 22.5 units lower.
            rankLabel.setPosition(10, getHeight() - 5 - (isFavourite ? 22.5f : 0), Align.topLeft);
            rankLabel.setAlignment(Align.left);
            rankLabel.setFontScale(0.45f);
            addActor(rankLabel);
        }
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only the primary button acts. Touch is then disabled, so a second click cannot
                // start the same action again.
                if (event.getButton() != 0) return;
                setTouchable(Touchable.disabled);
                // canUse is checked again at click time rather than reusing the value from attach,
                // and a failing check wins over ownership and count.
                if (!canUse()) {
                    closeParent();
                    ((BaseGameScreen) viewModel).showDialog(new SubscriptionPopup("special-content"));
                    return;
                }
                if (!owned) {
                    showPrivateDialog();
                } else {
                    // A counted taunt with 0 or fewer left opens the purchase dialog instead of
                    // being used.
                    if (rank != -1 && rank <= 0)
                        showTauntContent();
                    else {
                        useTaunt();
                    }
                }
            }
        });
    }

    @Override
    public void onSessionChanged(GameSession session) {
        this.screen = session;
    }

    protected void showTauntContent() {
        closeParent();
        int id = TauntRegistry.getIdByName(taunt.code());
        // The price comes from the registry by id, which is looked up from the item's code.
        int price = TauntRegistry.getValueById(id);
        ((BaseGameScreen) viewModel).addStageActor(new ItemPurchaseDialog("talsaren", taunt.code(), price) {
            @Override
            protected void onPurchased() {
                // After a purchase, the anchor slot is highlighted if it can still be reached.
                AvatarSlot parent = TauntButton.this.getParentScreen();
                if (parent != null)
                    parent.setHighlighted(true);
            }
        });
    }

    protected void showPrivateDialog() {
        closeParent();
        ((BaseGameScreen) viewModel).addStageActor(new PrivateTauntDialog());
    }

    protected void useTaunt() {
        closeParent();
        AvatarSlot slot = getParentScreen();
        if (slot == null) return;
        int id = taunt.id();
        // The session must be set through onSessionChanged before this runs, or screen is null.
        int humans = screen.getHumanCount();
        // The slot's index is mapped through ShuffleOrder.indexOfValue to the value that
        // applyResult receives as angle.
        int angle = ShuffleOrder.indexOfValue(slot.getIndex());
        screen.applyResult(id, humans, angle);
        BasePreferences prefs = new BasePreferences();
        prefs.putString("taunt_code", taunt.code());
        screen.getHost().getAnalytics().logEvent("taunt_use", prefs);
        // Preview uses leave the stored count unchanged; other uses remove one from the profile's
        // talsaren counter.
        if (!preview) {
            screen.getHost().getPrefs().getProfile().getTalsaren().removeOne(taunt.code());
        }
    }

}
