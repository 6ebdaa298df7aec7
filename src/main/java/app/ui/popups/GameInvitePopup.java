/*
 * Resolves an invite id into a room and tries to join it. Attaching to the context starts
 * fetchInvite, which shows a spinner and asks prefs for the invite. On success the popup closes
 * and hands the room to acceptInvite. A ReasonedException closes it and shows an expired-invite
 * dialog, while any other failure shows an error view whose retry button fetches again. The
 * loading flag, set by showLoading and cleared by resetLayout, keeps the popup from being
 * dismissed while a request is pending.
 */
package app.ui.popups;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.melbeno.pocket.profile.exception.ReasonedException;

import app.callback.ResultCallback;
import app.core.GameBase;
import app.game.PlayerStatus;
import app.menu.NotificationButton;
import app.menu2.MainMenu;
import app.popup.MenuDialog;
import app.popup.PopupBackground;
import app.popup.PopupView;
import app.profile2.UserProfile;
import app.room.RoomListing;
import app.room.ServerInfo;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;
import game.session.GameSessionFactory;
import loading.LoadingScreen;
import theme.ColorPalette;
import assets.Assets;

public class GameInvitePopup extends BindableGroup implements PopupView {

    private final String inviteId;
    /**
     * True only between showLoading and the next resetLayout; isDismissable reads it.
     */
    private boolean loading;

    public GameInvitePopup(String inviteId) {
        this.inviteId = inviteId;
        setSize(900, 530);
        setOrigin(Align.center);
    }

    private void resetLayout() {
        // Only the children are removed, and loading is reset before showLoading or showError sets
        // up its own view.
        clearChildren();
        loading = false;
        Actor background = new PopupBackground(getWidth(), getHeight(), 0.75f);
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(background);
    }

    private void acceptInvite(RoomListing room) {
        // A null room or a guest profile returns silently. The popup is already closed by then, so
        // nothing is shown.
        if(room == null) return;
        UserProfile profile = styleBinding.getPrefs().getProfile();
        if (profile.isGuest()) return;
        // Rank 0 means no requirement. For example, a room of rank 5 with a level-3 profile shows
        // the not-qualified dialog and stops, while a level of 5 or more goes on.
        if(room.getRank() != 0 && room.getRank() > profile.getLevel()) {
            ((MainMenu) viewModel).showPopup(new MenuDialog(530, "logo/caution", Localization.getText("rank-not-qualified-yet")));
            return;
        }
        // The loading screen is set before the session is created and started, and the analytics
        // event is logged after startGame is called.
        styleBinding.setScreen(new LoadingScreen(styleBinding));
        ServerInfo server = room.getServer();
        PlayerStatus status = new PlayerStatus(room.getTime(), room.getMode(), room.getRank(), true, false, room.hasPassword(), room.isChatEnabled(), room.isSpectateEnabled());
        GameBase.resolve("game-session-factory", GameSessionFactory.class)
                .createSessionExtended(styleBinding, server, status, profile.getCardsEquipped(), profile.getBackgroundsEquipped(), false, null, true, 0).startGame();
        styleBinding.getAnalytics().logEvent("join_game_invite_link", null);
    }

    private void fetchInvite() {
        showLoading();
        styleBinding.getPrefs().requestInvite(inviteId, new ResultCallback<RoomListing>() {
            @Override
            public void onSuccess(RoomListing room) {
                // The popup is closed without animation before acceptInvite, so it is gone whether
                // the join goes ahead, is refused or returns early.
                close(false);
                acceptInvite(room);
            }

            @Override
            public void onFailure(Throwable e) {
                // A ReasonedException is treated as an expired invite with no retry. Any other
                // error gets the retry view.
                if(e instanceof ReasonedException) {
                    close(false);
                    ((MainMenu) viewModel).showPopup(new MenuDialog(530, "logo/caution", Localization.getText("expired-game-invite")));
                } else {
                    showError();
                }
            }
        });
    }

    private void showError() {
        resetLayout();

        Actor icon = new Image(Assets.getRegion("logo/wrong-popup-icon", "texture/menu/menu"));
        icon.setPosition(getWidth() / 2, getHeight() / 2 + 45, Align.bottom);
        addActor(icon);

        FitLabel errorLabel = new FitLabel(Localization.getText("unknown-error"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        errorLabel.setAlignment(Align.center);
        errorLabel.setPosition(getWidth() / 2, icon.getY(Align.bottom) - 25, Align.top);
        addActor(errorLabel);

        Actor retryButton = new NotificationButton(780, 91, 5, "try-again", "profile/sign-in-register-popup/reset", 1.0f) {
            @Override
            protected void onPressed() {
                // A retry goes back through showLoading, which swaps in the spinner and sets
                // loading again.
                fetchInvite();
            }
        };
        retryButton.setPosition(getWidth() / 2, 80, Align.bottom);
        addActor(retryButton);
    }

    private void showLoading() {
        resetLayout();
        loading = true;
        Actor spinner = new LoadingSpinner();
        spinner.setOrigin(Align.center);
        spinner.setScale(0.7f);
        spinner.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(spinner);
    }

    @Override
    public boolean isDismissable() {
        // The popup can be dismissed only while no invite request is pending.
        return !loading;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        return false;
    }

    @Override
    protected void onContextAttached() {
        // The request starts as soon as the context is attached, so the spinner is the first thing
        // shown.
        fetchInvite();
    }

    @Override
    public void close(boolean animated) {
        // The animated path scales the popup to 110% and fades it out over 0.035 s before removing
        // it.
        if(!animated) {
            remove();
            return;
        }
        addAction(Actions.sequence(Actions.parallel(
                Actions.scaleTo(1.10f, 1.10f, 0.035f),
                Actions.alpha(0, 0.035f)
        ), Actions.removeActor()));
    }
}
