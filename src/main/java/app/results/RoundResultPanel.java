/*
 * Shows a popup with the round-by-round results of one match, opened either from a GameSummary or
 * from a match id. loadResults clears state and starts two independent loads: game assets through
 * Sounds.load and the match history through fetchProfile. Each callback sets its own flag and
 * calls showResultsIfReady, which builds a SchedulePanel only once both flags are true. Any
 * failure shows an error screen whose retry button runs loadResults again. close unloads the same
 * asset list, rebuilt from the current profile.
 */
package app.results;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.melbeno.pockettarneeb.packet.RoundResultPacket;

import app.ui.binding.BindableGroup;
import app.popup.PopupBackground;
import app.popup.PopupView;
import app.callback.ResultCallback;
import app.card.CardActor;
import app.game.TierUtils;
import app.game2.GameSummary;
import app.menu.NotificationButton;
import app.profile2.UserProfile;
import app.replay.GameHistory;
import app.text.Localization;
import app.ui.widget.LoadingSpinner;
import asset.loading.DefaultLoadCallback;
import logging.Log2;
import remote.RemoteApi;
import registry.BundleRegistry;
import registry.StringBundle;
import schedule.ui.SchedulePanel;
import game3.TileCodec;
import theme.ColorPalette;
import ui.button.LogoButton;
import assets.Assets;
import shop.cards.Sounds;
import app.GameApp;

/**
 * Popup panel displaying round results for a game.
 * 
 * <p>This panel is a stateful wrapper that coordinates loading of:
 * <ul>
 *   <li>Round result data</li>
 *   <li>Required game and card assets</li>
 * </ul>
 * 
 * <p>It shows a spinner during loading, displays the results view once
 * data is ready, and shows an error panel with retry option on failure.</p>
 */
public class RoundResultPanel extends BindableGroup implements PopupView {

    /**
     * Both flags are reset at the start of every load, and the results view appears only when both
     * are true.
     */
    private boolean resultsLoaded;
    private boolean assetsLoaded;

    /**
     * Holds the rounds from the fetched history, and each entry is cast to RoundResultPacket when
     * added to the view.
     */
    private final Array<Object> roundResults = new Array<>();
    private GameSummary matchInfo; // Optional: provided when opening from a match summary
    private String matchId; // Alternative: provided when opening from a match ID

    /**
     * Opening from a summary supplies the mode and players up front, and the history fetch uses
     * the summary's data URL.
     */
    public RoundResultPanel(GameSummary match) {
        this.matchInfo = match;
        setSize(1280, 800);
        setOrigin(Align.center);
    }

    /**
     * Clears the panel and adds the popup background.
     */
    private void showSpinner() {
        // Despite its name, this only clears the panel and adds the background. The background is
        // slightly larger than the panel and scaled by 1.325, the same scale the SchedulePanel
        // uses.
        clearChildren();

        Actor background = new PopupBackground(getWidth() + 17.5f, getHeight() + 11f, 0.4f);
        background.setPosition(getWidth() / 2, getHeight() / 2 + 7.5f - 10f, Align.center);
        background.setOrigin(Align.center);
        background.setScale(1.325f);
        addActor(background);
    }

    /**
     * Builds the list of asset paths needed for rendering.
     */
    private StringBundle buildAssetList() {
        // The list depends on the current profile, so close can rebuild an identical list only if
        // the tier and equipped cards have not changed.
        UserProfile user = GameApp.getSessionManager().getProfile();
        StringBundle paths = new StringBundle();
        paths.add("texture/game/game");

        // Card textures are added only for a golden tier, and the other tiers load just the game
        // atlas and the font bundle.
        if (TierUtils.isGolden(user.getTier())) {
            paths.merge(CardActor.loadCardTextures(user.getCardsEquipped()));
        }

        paths.merge(BundleRegistry.getBundle("font/game"));
        return paths;
    }

    /**
     * Initiates loading of all required data and assets.
     */
    private void loadResults() {
        // Clearing here keeps a retry from appending the same rounds a second time.
        roundResults.clear();

        resultsLoaded = false;
        assetsLoaded = false;

        showSpinner();

        Actor loadingSpinner = new LoadingSpinner();
        loadingSpinner.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(loadingSpinner);

        // The load counts as cancelled once the panel has no parent, for example after it has been
        // closed.
        Sounds.load(buildAssetList(), new DefaultLoadCallback() {
            @Override
            public void onComplete() {
                // An exception while building the view replaces the spinner with the error screen
                // instead of leaving it spinning.
                try {
                    assetsLoaded = true;
                    showResultsIfReady();
                } catch (Exception e) {
                    showLoadError();
                }
            }

            @Override
            public boolean isCancelled() {
                return !hasParent();
            }
        });

        ((RemoteApi) GameApp.getSessionManager()).fetchProfile(matchInfo != null ? matchInfo.getDataUrl() : matchId, new ResultCallback<GameHistory>() {
            @Override
            public void onSuccess(GameHistory result) {
                try {
                    resultsLoaded = true;
                    roundResults.addAll(result.getRounds());
                    // When the panel was opened by id, the summary comes from the history, and
                    // showResultsIfReady needs it for the mode and the player names.
                    if (matchInfo == null) matchInfo = result.getInfo();
                    showResultsIfReady();
                } catch (Exception e) {
                    Log2.exception(e);
                    showLoadError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A failure leaves resultsLoaded false, so an asset load that completes later
                // cannot build the results view over the error screen.
                showLoadError();
            }
        });

    }

    /**
     * Displays the load error panel with retry option.
     */
    private void showLoadError() {
        showSpinner();

        Actor errorIcon = new Image(Assets.getDrawable("logo/wrong-popup-icon", "texture/menu/menu"));
        errorIcon.setPosition(getWidth() / 2, getHeight() / 2 + 100, Align.center);
        addActor(errorIcon);

        Label errorLabel = new Label(
                Localization.getText("failed-to-load"),
                new Label.LabelStyle(
                        Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        errorLabel.setAlignment(Align.center);
        errorLabel.setFontScale(0.9f);
        errorLabel.setPosition(
                getWidth() / 2,
                errorIcon.getY(Align.bottom) - 30,
                Align.top);
        addActor(errorLabel);

        Actor retryBtn = new NotificationButton(
                650, 91, 5,
                "try-again", "profile/sign-in-register-popup/reset",
                1.0f) {
            @Override
            protected void onPressed() {
                loadResults();
            }
        };

        retryBtn.setPosition(getWidth() / 2, 180, Align.bottom);
        addActor(retryBtn);
    }

    private void showResultsIfReady() {
        // Whichever callback arrives second builds the view. For example, if assets finish first,
        // nothing happens, and the later results callback finds both flags true.
        if (assetsLoaded && resultsLoaded) {
            clearChildren();

            // A Syrian-type mode uses the full width, and other modes use 0.85 of it, which is
            // 1088 of 1280.
            boolean isSyria = TileCodec.isSyrianType(matchInfo.getMode());

            SchedulePanel panel = new SchedulePanel(getWidth() * (isSyria ? 1f : 0.85f), getHeight(), isSyria);
            panel.setPosition(getWidth() / 2, (getHeight() / 2) - 10, Align.center);
            panel.setOrigin(Align.center);
            panel.setScale(1.325f);
            addActor(panel);

            Actor logo = new LogoButton() {
                @Override
                protected void onClick() {
                    // Goes through close, which unloads the asset list before playing the action
                    // sequence.
                    close(true);
                }
            };

            logo.setScale(0.75f);
            logo.setPosition(0, 8);
            panel.addActor(logo);

            // Always fills exactly four cells, so the match summary must list at least four
            // players.
            for (int i = 0; i < 4; i++) {
                panel.setCellText(i, matchInfo.getPlayers()[i].getName());
            }

            // Rounds are added in the order the history returned them.
            for (Object obj : roundResults) {
                panel.addRoundResult((RoundResultPacket) obj);
            }
        }
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        return false;
    }

    @Override
    protected void onContextAttached() {
        loadResults();
    }

    @Override
    public void close(boolean animated) {
        // Unloads on every call, including animated == true, using a freshly built list.
        Sounds.unload(buildAssetList(), null);
        // Uses the same scale-and-fade sequence as the other popups, 0.035 seconds, and then the
        // actor is removed.
        if (animated) {
            addAction(Actions.sequence(
                    Actions.parallel(Actions.scaleTo(1.1f, 1.1f, 0.035f),
                            Actions.alpha(0, 0.035f)),
                    Actions.removeActor()));
        } else {
            remove();
        }
    }

    /**
     * When opened by id, matchInfo stays null until the history arrives and supplies it.
     */
    public RoundResultPanel(String matchId) {
        this.matchId = matchId;
        setSize(1280, 800);
        setOrigin(Align.center);
    }

}
