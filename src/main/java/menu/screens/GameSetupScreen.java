/*
 * Runs the offline and LAN game setup area. It swaps between four views (join panel, continue
 * panel, LAN discovery list, mode picker) by clearing its children and rebuilding them, and each
 * view's buttons lead to another view or a start method. onContextAttached decodes any saved game
 * into savedData and opens the join panel. savedData then decides whether a continue option
 * appears and whether continuing falls back to the mode picker. The three start paths (saved,
 * hosted, joined LAN game) share one 650 ms debounce through lastActionTime; each then switches to
 * a LoadingScreen, builds a PlayerStatus and starts a session from the resolved factory.
 */
package menu.screens;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import app.game.PlayerStatus;
import app.core.GameBase;
import app.mode.ModeHolder;
import app.menu2.MainMenu;
import app.multiplayer.CreateSettingsStore;
import app.picker.CarouselPicker;
import app.picker.ProfileCardsPicker;
import app.picker.ProfileTablePicker;
import app.picker.TimePicker;
import app.popup.MenuDialog;
import app.profile2.UserProfile;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextGroup;
import game.session.GameSessionFactory;
import loading.LoadingScreen;
import menu.popups.ContinueGameOfflinePopup;
import menu.popups.NewGameOfflinePopup;
import menu.popups.StartPlayingPopup;
import net.veltavo.DiscoveryHandler;
import net.veltavo.ServerInfo;
import ui.common.ScaleHelper;

public class GameSetupScreen extends BindableGroup {

    /**
     * Resolved lazily by showLanDiscovery and kept afterwards, so later visits to the list use the
     * same client. It is disposed by that view's back button and in dispose.
     */
    private DiscoveryHandler discoveryClient;
    /**
     * Time of the last accepted start or join action. Each start path ignores a call made within
     * 650 ms of it, so a double tap cannot launch two sessions.
     */
    private long lastActionTime;
    /**
     * Decoded saved game, or null when no "lan_game" string is stored. When null, the continue
     * button is hidden and the continue paths open the mode picker instead.
     */
    private Object savedData;

    public GameSetupScreen(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    // ----------- Starting saved game ------------------------
    private void startSavedGame() {
        // A call within 650 ms returns without touching the timestamp, so only accepted actions
        // restart the window.
        if (TimeUtils.timeSinceMillis(lastActionTime) <= 650L)
            return;
        lastActionTime = TimeUtils.millis();
        // With no saved game there is nothing to resume, so the mode picker is shown instead.
        if (savedData == null) {
            showModePicker();
            return;
        }
        // A resumed game uses the skins currently equipped in the profile, not anything chosen in
        // the pickers.
        UserProfile profile = styleBinding.getPrefs().getProfile();
        String cardsSkinId = profile.getCardsEquipped();
        String boardSkinId = profile.getBackgroundsEquipped();
        // ---------------------------------------
        styleBinding.setScreen(new LoadingScreen(styleBinding));
        PlayerStatus myData = styleBinding.resolve("offline-data-setup",
                PlayerStatus.class,
                savedData);
        // A locally hosted session: no name, localhost, and the same port that startHostedGame
        // uses.
        app.room.ServerInfo gameInfo = new app.room.ServerInfo(null, "localhost", 54787);
        GameSessionFactory gameFactory = styleBinding.resolve("game-session-factory",
                GameSessionFactory.class);
        // This is the same call as startHostedGame's, except the last argument is false here and
        // true there.
        gameFactory.createSession(
                styleBinding,
                gameInfo,
                myData,
                cardsSkinId,
                boardSkinId,
                false)
                .startGame();
    }

    private void showContinuePanel() {
        if (savedData == null) {
            showModePicker();
            return;
        }
        // Every view starts with clear(), so only one view's actors exist at a time.
        clear();
        // Button height scales with width. At width 1000 the ratio is (500 - 50) / 500 = 0.9, so
        // the height is 157.5. Each button is 48.55 percent of the width, which is 485.5 here.
        float ratio = (getWidth() * 0.5f - 50f) / (getWidth() / 2f);
        float buttonHeight = ratio * 175f;
        Actor joinGameButton = new ContinueGameOfflinePopup(
                getWidth() * 0.4855f,
                buttonHeight) {
            @Override
            protected void onPressed() {
                GameSetupScreen.this.startSavedGame();
            }
        };
        // The right button resumes the saved game; the left one starts a new game through the mode
        // picker.
        joinGameButton.setPosition(getWidth() - 20f, 20f, Align.bottomRight);
        addActor(joinGameButton);
        Actor hostGameButton = new NewGameOfflinePopup(
                getWidth() * 0.4855f,
                buttonHeight) {
            @Override
            protected void onPressed() {
                GameSetupScreen.this.showModePicker();
            }
        };
        hostGameButton.setPosition(20f, 20f, Align.bottomLeft);
        addActor(hostGameButton);
        // The content area is what remains above the buttons after 60 of margins.
        // computeScaleVector fits a 1300-wide design into the width minus 30 on each side; x and y
        // become the panel size and z its scale.
        float contentHeight = getHeight() - (joinGameButton.getHeight() + 60f);
        Vector3 contactsListVec = ScaleHelper.computeScaleVector(
                getWidth() - 30f * 2f, contentHeight, 13f * 100f);
        // The panel is resolved by name and receives the saved data to display.
        Actor continuePanel = styleBinding
                .resolve("offline-continue-game-panel", ContextGroup.class,
                        contactsListVec.x, contactsListVec.y, savedData);
        continuePanel.setOrigin(Align.top);
        continuePanel.setPosition(getWidth() / 2f, getHeight() - 30f, Align.top);
        continuePanel.setScale(contactsListVec.z);
        addActor(continuePanel);
    }

    /**
     * This is the first view shown: a join button that opens LAN discovery, a new-game button that
     * leads to the mode picker, and a how-to panel above them.
     */
    private void showJoinPanel() {
        clear();
        float ratio = (getWidth() * 0.5f - 50f) / (getWidth() / 2f);
        float buttonHeight = ratio * 175f;
        Actor joinGameButton = new JoinGameButton(
                getWidth() * 0.4855f,
                buttonHeight, 17) {
            @Override
            protected void onPressed() {
                GameSetupScreen.this.showLanDiscovery();
            }
        };
        joinGameButton.setPosition(getWidth() - 20f, 20f, Align.bottomRight);
        addActor(joinGameButton);
        Actor hostGameButton = new NewGameOfflinePopup(
                getWidth() * 0.4855f,
                buttonHeight) {
            @Override
            protected void onPressed() {
                GameSetupScreen.this.showModePicker();
            }
        };
        hostGameButton.setPosition(20f, 20f, Align.bottomLeft);
        addActor(hostGameButton);
        float contentHeight = getHeight() - (hostGameButton.getHeight() + 60f);
        Vector3 contactsListVec = ScaleHelper.computeScaleVector(
                getWidth() - 30f * 2f, contentHeight, 13f * 100f);
        Actor howToPanel = new HowToPanel(contactsListVec.x, contactsListVec.y);
        howToPanel.setOrigin(Align.top);
        howToPanel.setPosition(getWidth() / 2f, getHeight() - 30f, Align.top);
        howToPanel.setScale(contactsListVec.z);
        addActor(howToPanel);
    }

    private void showLanDiscovery() {
        clear();
        float ratio = (getWidth() * 0.5f - 50f) / (getWidth() / 2f);
        float buttonHeight = ratio * 175f;
        Actor button = new NewGameOfflinePopup(
                getWidth() * 0.4855f,
                buttonHeight) {
            @Override
            protected void onPressed() {
                // Leaving the list disposes the discovery client before returning to the mode
                // picker.
                if (GameSetupScreen.this.discoveryClient != null)
                    GameSetupScreen.this.discoveryClient.dispose();
                GameSetupScreen.this.showModePicker();
            }
        };
        button.setPosition(getWidth() - 20f, 20f, Align.bottomRight);
        addActor(button);
        // Resolved only on the first visit, so repeated visits share one client.
        if (discoveryClient == null)
            discoveryClient = styleBinding.resolve("lan-discovery-client", DiscoveryHandler.class);
        float contentHeight = getHeight() - (button.getHeight() + 60f);
        Vector3 lanListVec = ScaleHelper.computeScaleVector(
                getWidth() - 30f * 2f, contentHeight, 13f * 100f);
        // The list reports a chosen game through onGameChosen, which hands it to joinLanGame.
        Actor gameList = new LanGameListScreen(
                lanListVec.x, lanListVec.y, discoveryClient) {
            @Override
            protected void onGameChosen(ServerInfo gameInfo) {
                GameSetupScreen.this.joinLanGame(gameInfo);
            }
        };
        gameList.setOrigin(Align.top);
        gameList.setPosition(getWidth() / 2f, getHeight() - 30f, Align.top);
        gameList.setScale(lanListVec.z);
        addActor(gameList);
    }

    private void showModePicker() {
        clear();
        // With a saved game, three buttons share the bottom row, so each shrinks from 48.55 to
        // 32.5 percent of the width.
        boolean showContinueButton = savedData != null;
        float widthFactor = showContinueButton ? 0.325f : 0.4855f;
        float ratio = (getWidth() * 0.5f - 50f) / (getWidth() / 2f);
        float buttonHeight = ratio * 175f;
        Actor joinGameButton = new StartPlayingPopup(
                getWidth() * widthFactor,
                buttonHeight) {
            @Override
            protected void onPressed() {
                GameSetupScreen.this.startHostedGame();
            }
        };
        joinGameButton.setPosition(getWidth() - 20f, 20f, Align.bottomRight);
        addActor(joinGameButton);
        Actor hostGameButton = new JoinGameButton(
                getWidth() * widthFactor,
                buttonHeight, 18) {
            @Override
            protected void onPressed() {
                GameSetupScreen.this.showLanDiscovery();
            }
        };
        hostGameButton.setPosition(20f, 20f, Align.bottomLeft);
        addActor(hostGameButton);
        // Forces the join button to full opacity.
        hostGameButton.getColor().a = 1f;
        if (showContinueButton) {
            Actor continueButton = new ContinueGameOfflinePopup(getWidth() * widthFactor, buttonHeight,
                    18) {
                @Override
                protected void onPressed() {
                    GameSetupScreen.this.showContinuePanel();
                }
            };
            // Centred between the start button on the right and the join button on the left.
            continueButton.setPosition(getWidth() / 2f, 20f, Align.bottom);
            addActor(continueButton);
        }
        // The extra 100 and 35 of margins leave room for the pickers. The mode picker takes the
        // top half of this height and the three small pickers take the bottom half.
        float contentHeight = getHeight() - (joinGameButton.getHeight() + 100f) - 35f;
        // -----------------------------------------------------------
        CreateSettingsStore createGameSettingsStore = new CreateSettingsStore(styleBinding.getAudio());
        // ------ Mode picker --------------------------------
        Vector3 modeVec = ScaleHelper.computeScaleVector(getWidth() - 30f * 2f,
                contentHeight * 0.5f, 13f * 100f);
        Actor modePlayer = styleBinding.resolve("mode-picker", ContextGroup.class,
                modeVec.x, modeVec.y,
                createGameSettingsStore.getCreateMode());
        // startHostedGame looks these names up with findActor, so each name set here must match
        // its lookup there.
        modePlayer.setName("modePicker");
        modePlayer.setOrigin(Align.top);
        modePlayer.setPosition(getWidth() / 2f, getHeight() - 50f, Align.top);
        modePlayer.setScale(modeVec.z);
        addActor(modePlayer);
        // ---------- Game time --------------------------------
        Vector3 gameTimeVec = ScaleHelper.computeScaleVector((getWidth() / 3f) - 15f * 2f,
                contentHeight * 0.5f, 5f * 100f);
        Actor timePicker = new TimePicker(gameTimeVec.x, gameTimeVec.y, true, false);
        timePicker.setName("timePicker");
        timePicker.setOrigin(Align.bottomLeft);
        // The time picker sits 28 in from the left and 50 above the buttons. The cards picker is
        // centred and the background picker sits 28 from the right, both at the same height.
        timePicker.setPosition(28f, joinGameButton.getHeight() + 50f, Align.bottomLeft);
        timePicker.setScale(gameTimeVec.z);
        addActor(timePicker);
        // ------------ Cards picker -------------------------------
        Actor cardsPicker = new ProfileCardsPicker(gameTimeVec.x, gameTimeVec.y);
        cardsPicker.setName("cardsPicker");
        cardsPicker.setOrigin(Align.bottom);
        cardsPicker.setPosition(getWidth() / 2f, joinGameButton.getHeight() + 50f, Align.bottom);
        cardsPicker.setScale(gameTimeVec.z);
        addActor(cardsPicker);
        // -------------- Background picker --------------------------
        Actor backgroundPicker = new ProfileTablePicker(gameTimeVec.x, gameTimeVec.y);
        backgroundPicker.setName("backgroundPicker");
        backgroundPicker.setOrigin(Align.bottomRight);
        backgroundPicker.setPosition(getWidth() - 28f,
                joinGameButton.getHeight() + 50f,
                Align.bottomRight);
        backgroundPicker.setScale(gameTimeVec.z);
        addActor(backgroundPicker);
    }

    private void joinLanGame(ServerInfo gameInfo) {
        if (TimeUtils.timeSinceMillis(lastActionTime) <= 650L)
            return;
        lastActionTime = TimeUtils.millis();
        // Joining requires the game's id to equal this build's variant. A higher id means this
        // client is older and a lower one means the host is older; either case only shows a
        // warning dialog and returns.
        if (GameBase.getVariant() != gameInfo.getId()) {
            if (gameInfo.getId() > GameBase.getVariant()) // Client is outdated
                ((MainMenu) viewModel).showPopup(new MenuDialog(530f, "logo/caution",
                        Localization.getText("lan-client-outdated")));
            else // Host is outdated
                ((MainMenu) viewModel).showPopup(new MenuDialog(530f, "logo/caution",
                        Localization.getText("lan-host-outdated")));
            return;
        }
        // Searching stops once a game is chosen, before the loading screen appears.
        if (discoveryClient != null)
            discoveryClient.stopSearch();
        UserProfile profile = styleBinding.getPrefs().getProfile();
        // Mode and time come from the discovered game's info, so the joiner plays with the host's
        // settings.
        int myCluster = gameInfo.getLevel();
        int myScore = gameInfo.getScore();
        String cardsSkinId = profile.getCardsEquipped();
        String boardSkinId = profile.getBackgroundsEquipped();
        // Connection target for the session; unlike the two hosted paths, it is not localhost.
        app.room.ServerInfo serverData = gameInfo.getData();
        // ---------------------------------------
        styleBinding.setScreen(new LoadingScreen(styleBinding));
        PlayerStatus myData = new PlayerStatus(
                myScore,
                myCluster,
                0,
                true,
                true,
                false,
                true,
                false);
        GameSessionFactory gameFactory = styleBinding.resolve("game-session-factory",
                GameSessionFactory.class);
        // Uses the extended factory call with the discovered server's data; the extra trailing
        // arguments are passed as null, false and 0.
        gameFactory.createSessionExtended(
                styleBinding,
                serverData,
                myData,
                cardsSkinId,
                boardSkinId,
                false,
                null,
                false,
                0)
                .startGame();
    }

    // ------------- Starting offline game ---------------------
    private void startHostedGame() {
        if (TimeUtils.timeSinceMillis(lastActionTime) <= 650L)
            return;
        lastActionTime = TimeUtils.millis();
        // Reads the pickers by the names set in showModePicker, so this only works while that view
        // is shown. It is only reached from that view's start button.
        int myCluster = ((ModeHolder) findActor("modePicker")).getMode();
        CarouselPicker timePicker = findActor("timePicker");
        int myScore = 0;
        // With no selected time the score stays 0. A selected id must be a numeric string, or
        // parseInt throws.
        if (timePicker.getSelectedId() != null)
            myScore = Integer.parseInt(timePicker.getSelectedId());
        ProfileTablePicker bacgroundPicker = findActor("backgroundPicker");
        // Skins come from the pickers here, whereas the saved and joined paths use the profile's
        // equipped skins.
        String boardSkinId = bacgroundPicker.getSelectedId();
        ProfileCardsPicker cardsPicker = findActor("cardsPicker");
        String cardsSkinId = cardsPicker.getSelectedId();
        // ---------------------------------------
        styleBinding.setScreen(new LoadingScreen(styleBinding));
        PlayerStatus myData = new PlayerStatus(
                myScore,
                myCluster,
                0,
                true,
                true,
                false,
                true,
                false);
        app.room.ServerInfo gameInfo = new app.room.ServerInfo(null, "localhost", 54787);
        GameSessionFactory gameFactory = styleBinding.resolve("game-session-factory",
                GameSessionFactory.class);
        gameFactory.createSession(
                styleBinding,
                gameInfo,
                myData,
                cardsSkinId,
                boardSkinId,
                true)
                .startGame();
    }

    @Override
    protected void onContextAttached() {
        // The saved game is stored as a string under "lan_game". When present, it is turned into
        // savedData through the "offline-data" resolver.
        String encodedBrain = styleBinding.getAudio().getString("lan_game", null);
        savedData = encodedBrain != null
                ? styleBinding.resolve("offline-data", Object.class, encodedBrain)
                : null;
        // The join panel is always the first view shown.
        showJoinPanel();
    }

    @Override
    public void dispose() {
        super.dispose();
        // Also releases the discovery client if this screen ever opened the LAN list.
        if (discoveryClient != null)
            discoveryClient.dispose();
    }

}
