/*
 * Builds a room lobby: a plan-card panel, a join button or championship ticket, and either
 * background and cards pickers or a championship dialog. joinGame runs when the button is pressed.
 * It validates password, sign-in, rank and duplicate session, then shows a loading screen and
 * starts a session. startGame is a public path that skips those checks. Both share a 650 ms
 * debounce on lastActionTime. Both read the pickers and panel by the actor names set in
 * onContextAttached.
 */
package app.ui.lobby;

import app.menu2.MainMenu;

import app.popup.SignInPopup;

import app.popup.MenuDialog;

import app.profile2.UserProfile;

import app.profile2.ProfileSessionManager;

import app.picker.CarouselPicker;

import app.picker.ProfileTablePicker;

import app.picker.ProfileCardsPicker;

import loading.LoadingScreen;

import app.room.RoomInfo;

import app.room.ServerInfo;

import app.core.GameBase;

import game.session.GameSession;

import game.session.GameSessionFactory;

import app.game.PlayerStatus;

import ui.championship3.ChampionshipTicket;

import ui.championship3.ChampionshipFacebookDialog;

import app.plan.PlanCardPanel;

import app.ui.popups.DuplicateSessionPopup;

import dialog.CautionDialog;

import app.menu.settings.PasswordDialog;

import app.ui.binding.BindableGroup;

import app.text.Localization;

import ui.common.ScaleHelper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

public class MultiplayerLobby extends BindableGroup {

    private final RoomInfo gameConfig;

    /**
     * Starts at zero, so the first call always passes the 650 ms debounce.
     */
    private long lastActionTime;

    public MultiplayerLobby(float width, float height, RoomInfo gameConfig) {
        this.gameConfig = gameConfig;
        setSize(width, height);
        setOrigin(Align.center);
    }

    private void hideKeyboard() {
        Stage stage = getStage();
        // Without a stage there is no keyboard focus to clear, so the on-screen keyboard is left
        // as is.
        if (stage == null) return;
        stage.setKeyboardFocus(null);
        Gdx.input.setOnscreenKeyboardVisible(false);
    }

    private void joinGame(String passwordInput) {
        // Worked example: a second tap 400 ms after the first returns here. A password submitted
        // within 650 ms of the tap that opened the dialog is also dropped by this check.
        if (TimeUtils.timeSinceMillis(lastActionTime) <= 650) return;
        lastActionTime = TimeUtils.millis();

        // A password is asked for only in rooms that have one and that the player has not joined,
        // and never in championships.
        boolean needsPassword =
                gameConfig.hasPassword() &&
                        !gameConfig.isJoined() &&
                        !gameConfig.isChampionship();
        if (needsPassword && (passwordInput == null || passwordInput.trim().isEmpty())) {
            ((MainMenu) viewModel).showPopup(new PasswordDialog() {
                @Override
                protected void onSubmit(String password) {
                    // A null submission does nothing; any other input re-enters joinGame trimmed,
                    // passing the debounce again.
                    if (password != null) joinGame(password.trim());
                }
            });
            return;
        }

        hideKeyboard();

        // joinGame is wired only to MelteLioButton, which is added only in the layout that also
        // adds both named pickers, so these lookups find them.
        String backgroundSkinId = (
                (ProfileTablePicker) findActor("backgroundPicker")
        ).getSelectedId();

        String cardsThemeId = (
                (ProfileCardsPicker) findActor("cardsPicker")
        ).getSelectedId();

        // Tested on the untrimmed input. Blank input never gets here when a password is needed,
        // because it opens the dialog above.
        boolean passwordEntered = passwordInput != null && !passwordInput.isEmpty();

        boolean chatEnabled = gameConfig.isChatEnabled();
        boolean spectateEnabled = gameConfig.isSpectateEnabled();

        PlanCardPanel cardGroup = (PlanCardPanel) findActor("gamePanel");
        // The panel's inner count is handed to the session factory as its last argument.
        int cardIndex = cardGroup.getInnerCount();

        // Checks run in a fixed order: password, guest on a ranked room, rank qualification,
        // duplicate session. Each failure shows a dialog and returns before the loading screen is
        // set.
        if (needsPassword && !gameConfig.checkPassword(passwordInput)) {
            ((MainMenu) viewModel).queueToast(
                    new CautionDialog(Localization.getText("exit-error-reason-1"))
            );
            return;
        }

        ProfileSessionManager sessionManager = styleBinding.getPrefs();
        UserProfile profile = sessionManager.getProfile();

        // Rank 0 means no rank gate. A guest in any ranked, non-championship room is asked to sign
        // in, even if already joined.
        if (!gameConfig.isChampionship() && gameConfig.getRank() != 0 && profile.isGuest()) {
            ((MainMenu) viewModel).showPopup(new SignInPopup(Localization.getText("rank-must-sign-in")));
            return;
        }

        // Applies only to rooms not yet joined. Worked example: rank 10 with profile level 7 shows
        // the not-qualified dialog, while level 10 passes.
        if (!gameConfig.isChampionship() && !gameConfig.isJoined() && gameConfig.getRank() != 0) {
            if (profile.isGuest() || gameConfig.getRank() > profile.getLevel()) {
                ((MainMenu) viewModel).showPopup(new MenuDialog(530, "logo/caution", Localization.getText("rank-not-qualified-yet")));
                return;
            }
        }

        if (sessionManager.getSessionSync().isDuplicateSession()) {
            ((MainMenu) viewModel).showPopup(new DuplicateSessionPopup());
            return;
        }

        // The loading screen replaces the current screen before the session is created and
        // started.
        styleBinding.setScreen(new LoadingScreen(styleBinding));

        ServerInfo serverInfo = gameConfig.getHost();
        PlayerStatus status = new PlayerStatus(
                gameConfig.getTime(),
                gameConfig.getMode(),
                gameConfig.getRank(),
                true,
                false,
                passwordEntered,
                chatEnabled,
                spectateEnabled,
                gameConfig.isChampionship()
        );
        GameSessionFactory factory = GameBase.resolve("game-session-factory", GameSessionFactory.class);
        // The picker ids, the raw password and the panel count are handed to the factory together
        // with the status. startGame instead passes true, null and 0 in the matching slots.
        GameSession session = factory.createSessionExtended(styleBinding, serverInfo, status, cardsThemeId, backgroundSkinId, false, passwordInput, false, cardIndex);
        session.setTargetName(gameConfig.getName());
        session.startGame();
    }

    @Override
    protected void onContextAttached() {
        // Removes earlier children so a repeated attach does not stack a second layout.
        clear();

        // A spectate-only, non-championship room gets no button and no pickers, and its panel is
        // widened.
        boolean spectateOnly = !gameConfig.isJoined() && !gameConfig.canJoin();
        boolean noPickers = spectateOnly && !gameConfig.isChampionship();

        float panelWidthAlloc = 0.475f;
        // Worked example at width 1800: 1800 × 0.475 = 855, minus 50 gives 805, and 805 / 854 ≈
        // 0.943. The button is then 585 wide and about 165 high.
        float ratio = (getWidth() * panelWidthAlloc - 50) / 854;

        Actor buttonGroup;
        if (gameConfig.isChampionship() && spectateOnly) {
            buttonGroup = new ChampionshipTicket(getWidth() * 0.325f, 175 * ratio);
        } else {
            buttonGroup = new MelteLioButton(getWidth() * 0.325f, 175 * ratio, !spectateOnly) {
                @Override
                protected void onPressed() {
                    joinGame(null);
                }
            };
        }
        buttonGroup.setPosition(getWidth() - 20, 20, Align.bottomRight);
        // The button is still built when it is not added, because its width and height feed the
        // picker-column sizes below.
        if (!noPickers) addActor(buttonGroup);

        float pickerGroupWidth = getWidth() - buttonGroup.getWidth() - 60;

        float pickerGroupHeight = getHeight() - (buttonGroup.getHeight() + 100) - 35;

        float panelPallWidth = noPickers ? getWidth() - 60 : pickerGroupWidth;
        // The panel is scaled from a 1400-unit design width when it fills the screen and from 1200
        // when it shares the width with the picker column.
        float panelTargetWidth = noPickers ? 1400 : 1200;
        Vector3 scaleVector = ScaleHelper.computeScaleVector(panelPallWidth, getHeight() - 70, panelTargetWidth);

        Actor cardPanel = new PlanCardPanel(scaleVector.x, scaleVector.y, gameConfig);
        cardPanel.setName("gamePanel");
        cardPanel.setPosition(28, 20, Align.bottomLeft);
        // A bottom-left origin keeps the panel's corner fixed at (28, 20) when the scale is
        // applied.
        cardPanel.setOrigin(Align.bottomLeft);
        cardPanel.setScale(scaleVector.z);
        addActor(cardPanel);

        if (!noPickers) {
            if (gameConfig.isChampionship() && spectateOnly) {
                // A spectate-only championship puts one dialog above the ticket, filling the
                // column's full picker height plus 35.
                scaleVector = ScaleHelper.computeScaleVector(buttonGroup.getWidth() - 20, pickerGroupHeight + 35, 400);

                Actor facebookDialog = new ChampionshipFacebookDialog(scaleVector.x, scaleVector.y);
                facebookDialog.setOrigin(Align.bottomRight);
                facebookDialog.setPosition(getWidth() - 28, buttonGroup.getHeight() + 50, Align.bottomRight);
                facebookDialog.setScale(scaleVector.z);
                addActor(facebookDialog);
            } else {
                // Each picker gets half the column height. The background picker sits above the
                // button and the cards picker hangs from the top right, both scaled toward their
                // anchored corners.
                scaleVector = ScaleHelper.computeScaleVector(buttonGroup.getWidth() - 20, pickerGroupHeight * 0.5f, 400);

                ProfileTablePicker backgroundPicker = new ProfileTablePicker(scaleVector.x, scaleVector.y);
                backgroundPicker.setName("backgroundPicker");
                backgroundPicker.setOrigin(Align.bottomRight);
                backgroundPicker.setPosition(getWidth() - 28, buttonGroup.getHeight() + 50, Align.bottomRight);
                backgroundPicker.setScale(scaleVector.z);
                addActor(backgroundPicker);

                ProfileCardsPicker cardsPicker = new ProfileCardsPicker(scaleVector.x, scaleVector.y);
                cardsPicker.setName("cardsPicker");
                cardsPicker.setOrigin(Align.topRight);
                cardsPicker.setPosition(getWidth() - 28, getHeight() - 50, Align.topRight);
                cardsPicker.setScale(scaleVector.z);
                addActor(cardsPicker);
            }
        }
    }

    /**
     * No password, rank or session checks run here. When the pickers are absent, as in the
     * championship and no-picker layouts, the profile's equipped background and cards are used.
     * The status sets the password flag false and spectate true.
     */
    public void startGame() {
        if (TimeUtils.timeSinceMillis(lastActionTime) <= 650) return;
        lastActionTime = TimeUtils.millis();

        hideKeyboard();

        UserProfile profile = styleBinding.getPrefs().getProfile();

        CarouselPicker backgroundPicker = ((ProfileTablePicker) findActor("backgroundPicker"));
        String backgroundSkinId = backgroundPicker != null ? backgroundPicker.getSelectedId() : profile.getBackgroundsEquipped();

        CarouselPicker cardsPicker = ((ProfileCardsPicker) findActor("cardsPicker"));
        String cardsThemeId = cardsPicker != null ? cardsPicker.getSelectedId() : profile.getCardsEquipped();
        styleBinding.setScreen(new LoadingScreen(styleBinding));

        ServerInfo serverInfo = gameConfig.getHost();
        PlayerStatus status = new PlayerStatus(gameConfig.getTime(), gameConfig.getMode(), gameConfig.getRank(), true, false, false, gameConfig.isChatEnabled(), true, gameConfig.isChampionship());
        GameSessionFactory factory = GameBase.resolve("game-session-factory", GameSessionFactory.class);
        GameSession session = factory.createSessionExtended(styleBinding, serverInfo, status, cardsThemeId, backgroundSkinId, true, null, false, 0);
        session.startGame();
    }

}
