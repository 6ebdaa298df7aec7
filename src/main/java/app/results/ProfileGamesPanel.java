/*
 * Shows a popup listing the player's games, either recent games or favourites, fetched through the
 * session manager. Every visible state rebuilds the panel from buildHeader. loadGames shows a
 * spinner and sends a request, then showGames or showLoadError replaces that screen when the
 * callback arrives. A request counter makes the panel drop callbacks from requests that a newer
 * tab switch or retry has replaced.
 */
package app.results;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.callback.ResultCallback;
import app.game2.GameSummary;
import app.menu.BackButton;
import app.menu.NotificationButton;
import app.menu.ThinDivider;
import app.popup.PopupView;
import app.profile2.ProfileSessionManager;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import app.ui.context.ContextScrollPane;
import app.ui.widget.LoadingSpinner;
import app.ui.widget.TiledBackground;
import theme.ColorPalette;
import assets.Assets;
import app.GameApp;

/**
 * Popup panel showing the list of recent/favorite games.
 * 
 * <p>This panel manages its own loading state, showing a spinner while
 * fetching data and an error message with retry option on failure.</p>
 * 
 * @see BindableGroup
 * @see PopupView
 */
public class ProfileGamesPanel extends BindableGroup implements PopupView {

    /**
     * With false the panel requests recent games, and with true it requests favourites; the value
     * also sets the tab that ToggleTabs shows as selected.
     */
    private boolean ownGames;

    /** Incremented by each loadGames call; only the callback of the latest request is shown. */
    private int loadRequest;

    /**
     * Only sets the size, and the first load starts in onContextAttached.
     */
    public ProfileGamesPanel() {
        setSize(1250, 1050);
    }

    /**
     * Removes every child first, so each screen (spinner, list or error) starts from the same
     * background, dividers, title, back button and tab switcher.
     */
    private void buildHeader() {
        clearChildren();
        addActor(new TiledBackground(getWidth(), getHeight(), Align.center));

        Actor backButton = new BackButton() {
            @Override
            protected void onSelected() {
                // Runs the animated branch of close, the action sequence, rather than the
                // immediate removal.
                ProfileGamesPanel.this.close(true);
            }
        };

        Actor thinDivider1 = new ThinDivider(getWidth() - 100);
        thinDivider1.setPosition(50, getHeight() - 110);
        addActor(thinDivider1);

        Label topLabel = new Label(Localization.getText("profile-games-played"),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        topLabel.setAlignment(Align.center);
        topLabel.setFontScale(0.55f);
        topLabel.setSize(250, 50);
        topLabel.setPosition(getWidth() / 2, getHeight() - 65, Align.center);
        addActor(topLabel);

        Actor thinDivider2 = new ThinDivider(getWidth() - 100);
        thinDivider2.setPosition(50, 110);
        addActor(thinDivider2);

        backButton.setScale(0.7f);
        backButton.setPosition(5, 15, Align.bottomLeft);
        addActor(backButton);

        // A tab change stores the new selection and reloads, and any request still pending from
        // the other tab is then ignored through loadRequest.
        Actor switcher = new ToggleTabs(ownGames) {
            @Override
            protected void onTabChanged(boolean selected) {
                ownGames = selected;
                loadGames();
            }
        };

        switcher.setPosition(getWidth() - 15, getHeight() / 1.18f, Align.topLeft);
        addActor(switcher);
    }

    /**
     * Displays the list of matches.
     */
    private void showGames(Array<GameSummary> matches) {
        buildHeader();

        // A value of 2 is Align.top in libGDX, so rows stack from the top of the table rather than
        // being centred vertically.
        Table table = new BindableTable();
        table.align(2);
        table.padTop(15);

        bindChildren(table);

        Actor scrollPane = new ContextScrollPane(table, new ScrollPane.ScrollPaneStyle());
        // With the panel 1050 high, the pane is 827 high and centred at 526, so it spans about
        // 112.5 to 939.5 and fits between the dividers at 110 and 940.
        scrollPane.setSize(getWidth() - 100, getHeight() - 223);
        scrollPane.setPosition(getWidth() / 2, (getHeight() / 2) + 1, Align.center);
        addActor(scrollPane);

        // Each summary gets its own row, so the list scrolls vertically in the same order as the
        // array.
        for (GameSummary match : matches) {
            table.add(new ShareCard(match)).row();
        }

        // An empty result still builds the header and an empty scroll pane, and the message is
        // drawn over the middle of them.
        if (matches.isEmpty()) {
            Label label = new Label(Localization.getText("no-games-found"),
                    new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
            label.setAlignment(Align.center);
            label.setFontScale(1.25f);
            label.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            addActor(label);
        }
    }

    /**
     * Fetches and displays the match list.
     */
    private void loadGames() {
        buildHeader();

        Actor loadingSpinner = new LoadingSpinner();
        loadingSpinner.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(loadingSpinner);

        // The counter is incremented before the request goes out, so the callback can compare its
        // captured value with the latest one.
        final int request = ++loadRequest;
        ResultCallback<Array<GameSummary>> callback = new ResultCallback<Array<GameSummary>>() {
            public void onSuccess(Array<GameSummary> matches) {
                // A newer loadGames call has already replaced this screen, so a late reply must
                // not overwrite it.
                if (request != loadRequest) {
                    return;
                }
                showGames(matches);
            }

            public void onFailure(Throwable error) {
                if (request != loadRequest) {
                    return;
                }
                showLoadError();
            }
        };

        ProfileSessionManager userRequests = GameApp.getSessionManager();

        // The callback is the same for both sources, and only the request method differs by tab.
        if (ownGames) {
            userRequests.requestFavourites(callback);
        } else {
            userRequests.requestRecentGames(callback);
        }
    }

    /**
     * Displays load error with retry option.
     */
    private void showLoadError() {
        buildHeader();

        Actor errorIcon = new Image(Assets.getDrawable("logo/wrong-popup-icon", "texture/menu/menu"));
        errorIcon.setPosition(getWidth() / 2, getHeight() / 2 + 100, Align.center);
        addActor(errorIcon);

        Label errorLabel = new Label(
                Localization.getText("failed-to-load"), new Label.LabelStyle(
                        Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        errorLabel.setAlignment(Align.center);
        errorLabel.setFontScale(0.9f);
        // The label's top edge sits 30 units below the bottom of the icon, so the two stay
        // together if the icon is moved.
        errorLabel.setPosition(getWidth() / 2, errorIcon.getY(Align.bottom) - 30, Align.top);
        addActor(errorLabel);

        Actor retryBtn = new NotificationButton(650, 91, 5, "try-again",
                "profile/sign-in-register-popup/reset", 1.0f) {
            @Override
            protected void onPressed() {
                // Retry goes through loadGames, which increments the counter and shows the spinner
                // again.
                loadGames();
            }
        };

        retryBtn.setPosition(getWidth() / 2, 180, Align.bottom);
        addActor(retryBtn);
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        // Returning false means a tap outside the panel does not close it, while isDismissable
        // still reports true.
        return false;
    }

    @Override
    protected void onContextAttached() {
        // Loading starts only after the context is attached, and not in the constructor.
        loadGames();
    }

    @Override
    public void close(boolean animated) {
        // The animated close scales to 1.1 and fades to transparent in parallel over 0.035
        // seconds, then removes the actor.
        if (animated) {
            addAction(Actions.sequence(
                    Actions.parallel(Actions.scaleTo(1.1f, 1.1f, 0.035f),
                            Actions.alpha(0, 0.035f)),
                    Actions.removeActor()));
        } else {
            remove();
        }
    }
}
