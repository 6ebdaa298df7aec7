/*
 * Lays out the create-game form of the multiplayer menu: a mode picker, rank and time pickers, a
 * settings panel, table-background and card pickers, and a start button. On start it reads each
 * control back by actor name, stores mode, time, chat and spectate through CreateSettingsStore,
 * and checks eligibility. It then switches to a loading screen and asks the session manager to
 * create the game. onContextAttached must run first, because it creates the store and builds the
 * named controls that submitCreate looks up. Success starts a game session, and failure rebuilds a
 * main menu showing an update prompt or an error dialog.
 */
package app.multiplayer;

import app.callback.ResultCallback;
import app.core.GameBase;
import app.game.PlayerStatus;
import app.home.HomeScreen;
import app.menu.settings.SettingsPanel;
import app.menu2.MainMenu;
import app.mode.ModeHolder;
import app.picker.CarouselPicker;
import app.picker.GameRankPicker;
import app.picker.ProfileCardsPicker;
import app.picker.ProfileTablePicker;
import app.picker.TimePicker;
import app.popup.MenuDialog;
import app.popup.SignInPopup;
import app.popup.UpdatePromptDialog;
import app.profile2.ProfileSessionManager;
import app.profile2.UserProfile;
import app.room.ServerInfo;
import app.ui.binding.BindableGroup;
import ui.common.ScaleHelper;
import app.ui.context.ContextGroup;
import app.ui.popups.DuplicateSessionPopup;
import app.text.Localization;
import game.session.GameSession;
import game.session.GameSessionFactory;
import loading.LoadingScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.melbeno.pocket.profile.exception.UpdateRequiredException;

public class CreateGamePanel extends BindableGroup {

    private CreateSettingsStore settings;
    /**
     * Time in milliseconds of the last accepted submit, used to debounce the start button; it
     * starts at 0, so the first press always passes.
     */
    private long lastSubmitTime;

    public CreateGamePanel(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    private void submitCreate() {
        // Presses within 650 ms of the last accepted one are ignored. With a double tap 300 ms
        // apart, only the first press proceeds.
        if (TimeUtils.timeSinceMillis(lastSubmitTime) <= 650L) {
            return;
        }

        // The timestamp is stamped before validation, so a press rejected by the checks below
        // still blocks another press for 650 ms.
        lastSubmitTime = TimeUtils.millis();
        hideKeyboard();
        // The lookups depend on the names assigned in buildControls; a renamed actor makes
        // findActor return null and the next call fail.
        ModeHolder holder = (ModeHolder) (ContextGroup) findActor("modePicker");
        int mode = holder.getMode();
        CarouselPicker gameRankPicker = (GameRankPicker) findActor("rankPicker");
        // With no selection the rank defaults to 0 and the time to 10. Selected ids are parsed as
        // ints, so a non-numeric id throws NumberFormatException.
        int gameRank = gameRankPicker.getSelectedId() != null ? Integer.parseInt(gameRankPicker.getSelectedId()) : 0;
        CarouselPicker timePicker = (TimePicker) findActor("timePicker");
        int time = timePicker.getSelectedId() != null ? Integer.parseInt(timePicker.getSelectedId()) : 10;

        ProfileTablePicker backgroundPicker = (ProfileTablePicker) findActor("backgroundPicker");
        String background = backgroundPicker.getSelectedId();
        ProfileCardsPicker cardsPicker = (ProfileCardsPicker) findActor("cardsPicker");
        String cards = cardsPicker.getSelectedId();
        SettingsPanel settingsPanel = (SettingsPanel) findActor("settingsPanel");
        boolean chatEnabled = settingsPanel.isChatEnabled();
        boolean spectateEnabled = settingsPanel.isSpectateEnabled();
        String password = settingsPanel.getPassword();
        // Any non-null password from the settings panel marks the game locked.
        boolean locked = password != null;
        // These four values are stored before the checks below, so they are remembered even when
        // the create is rejected. Rank, background, cards and password are not stored.
        settings.setCreateMode(mode);
        settings.setCreateTime(time);
        settings.setCreateChat(chatEnabled);
        settings.setCreateSpectate(spectateEnabled);
        ProfileSessionManager manager = styleBinding.getPrefs();
        UserProfile profile = manager.getProfile();

        // Guests cannot pick a rank and are asked to sign in instead.
        if (gameRank != 0 && profile.isGuest()) {
            MainMenu menu = (MainMenu) viewModel;
            menu.showPopup(new SignInPopup(Localization.getText("rank-must-sign-in")));
            return;
        }

        // Only non-guests reach this check, so in practice it rejects a rank above the player's
        // level, for example rank 5 at level 3.
        if (gameRank != 0 && (profile.isGuest() || gameRank > profile.getLevel())) {
            MainMenu menu = (MainMenu) viewModel;
            menu.showPopup(new MenuDialog(530f, "logo/caution", Localization.getText("rank-not-qualified-yet")));
            return;
        }

        // A duplicate session blocks creation before any screen change or request.
        if (manager.getSessionSync().isDuplicateSession()) {
            MainMenu menu = (MainMenu) viewModel;
            menu.showPopup(new DuplicateSessionPopup());
            return;
        }

        GameBase app = styleBinding;
        // The loading screen replaces the menu before the request, so both callbacks must install
        // a new screen.
        app.setScreen(new LoadingScreen(app));
        manager.createMultiplayerGame(mode, gameRank, time, chatEnabled, spectateEnabled, password, new ResultCallback<ServerInfo>() {

            @Override
            public void onSuccess(ServerInfo result) {
                // The player status repeats the submitted mode, rank, time, chat and spectate
                // values, with locked taken from the password.
                PlayerStatus status = new PlayerStatus(time, mode, gameRank, true, false, locked, chatEnabled, spectateEnabled);
                GameSession session = GameBase.resolve("game-session-factory", GameSessionFactory.class).createSessionExtended(styleBinding, result, status, cards, background, false, password, false, 0);
                // The target name is set to the player's own username before the game starts.
                session.setTargetName(profile.getUsername());
                session.startGame();
            }

            @Override
            public void onFailure(Throwable t) {
                // The menu was replaced by the loading screen, so the failure path builds a fresh
                // MainMenu and makes it the current screen.
                MainMenu menu = new MainMenu(styleBinding);
                (styleBinding).setScreen(menu);

                // When an update is required, the menu goes to the home screen with an update
                // prompt. Any other error returns to the create screen with an error sound and an
                // error dialog.
                if (t instanceof UpdateRequiredException) {
                    menu.openScreen(new HomeScreen());
                    menu.showPopup(new UpdatePromptDialog());
                } else {
                    menu.openScreen(new MultiplayerCreateScreen());
                    stateBinding.play2("audio/misc/error");
                    menu.showPopup(new MenuDialog(530f, "logo/caution", Localization.getText("unknown-error")));
                }
            }

        });
    }

    /**
     * Does nothing when the panel has no stage. Otherwise it drops keyboard focus, so no text
     * field keeps input, and hides the on-screen keyboard.
     */
    private void hideKeyboard() {
        Stage stage = getStage();

        if (stage == null) {
            return;
        }

        stage.setKeyboardFocus((Actor) null);
        Gdx.input.setOnscreenKeyboardVisible(false);
    }

    /**
     * Rebuilds every control from the stored settings. r scales an 854-wide design to 47.5% of the
     * width minus 50: at width 1600, r = 710 / 854 ≈ 0.831, so the button is 520 wide and about
     * 145.5 high.
     */
    private void buildControls() {
        clear();
        float r = (getWidth() * 0.475f - 50f) / 854f;
        Actor buttonStart = new StartPlayingButton(getWidth() * 0.325f, r * 175f) {

            @Override
            protected void onPressed() {
                submitCreate();
            }

        };

        buttonStart.setPosition(getWidth() - 20f, 20f, Align.bottomRight);
        addActor(buttonStart);
        // x is the width left of the start button minus a 60 margin. y is the height of each
        // picker row: at height 900 with a 145.5 button, (900 - 245.5 - 35) / 2 ≈ 309.75.
        float x = getWidth() - buttonStart.getWidth() - 60f;
        float y = (getHeight() - (buttonStart.getHeight() + 100f) - 35f) * 0.5f;
        // The x and y of the returned vector become a control's size and its z becomes the
        // control's scale; the third argument differs for each control.
        Vector3 scale1 = ScaleHelper.computeScaleVector(x, y, 1300f);
        // The mode picker is resolved by key through GameBase.resolve and starts at the stored
        // mode.
        ContextGroup modePicker = GameBase.resolve("mode-picker", ContextGroup.class, scale1.x, scale1.y, settings.getCreateMode());
        modePicker.setName("modePicker");
        modePicker.setOrigin(Align.topLeft);
        modePicker.setPosition(28f, getHeight() - 50f, Align.topLeft);
        modePicker.setScale(scale1.z);
        addActor(modePicker);
        // The rank and time pickers split the left width in half. Each is w - 12.5 wide, rank
        // anchored at the left edge and time at 2w + 28, which leaves a 25 gap between them.
        float w = x / 2f;
        Vector3 scale2 = ScaleHelper.computeScaleVector(w - 12.5f, y, 500f);
        ContextGroup rankPicker = new GameRankPicker(scale2.x, scale2.y);
        rankPicker.setName("rankPicker");
        rankPicker.setOrigin(Align.bottomLeft);
        rankPicker.setPosition(28f, buttonStart.getHeight() + 50f, Align.bottomLeft);
        rankPicker.setScale(scale2.z);
        addActor(rankPicker);
        TimePicker timePicker = new TimePicker(scale2.x, scale2.y, false, true, settings.getCreateTime());
        timePicker.setName("timePicker");
        timePicker.setOrigin(Align.bottomRight);
        timePicker.setPosition(w * 2f + 28f, buttonStart.getHeight() + 50f, Align.bottomRight);
        timePicker.setScale(scale2.z);
        addActor(timePicker);
        // The settings panel takes the left strip beside the start button and is vertically
        // centred on it.
        Vector3 scale3 = ScaleHelper.computeScaleVector(x, buttonStart.getHeight() - 10f, 1200f);
        SettingsPanel settingsPanel = new SettingsPanel(scale3.x, scale3.y, settings.isCreateChat(), settings.isCreateSpectate());
        settingsPanel.setName("settingsPanel");
        settingsPanel.setOrigin(Align.left);
        settingsPanel.setPosition(28f, buttonStart.getY(Align.center), Align.left);
        settingsPanel.setScale(scale3.z);
        addActor(settingsPanel);
        // The table-background and card pickers share one size and fill the right column above the
        // start button, anchored at its bottom and top respectively.
        Vector3 scale4 = ScaleHelper.computeScaleVector(buttonStart.getWidth() - 20f, y, 400f);
        ContextGroup backgroundPicker = new ProfileTablePicker(scale4.x, scale4.y);
        backgroundPicker.setName("backgroundPicker");
        backgroundPicker.setOrigin(Align.bottomRight);
        backgroundPicker.setPosition(getWidth() - 28f, buttonStart.getHeight() + 50f, Align.bottomRight);
        backgroundPicker.setScale(scale4.z);
        addActor(backgroundPicker);
        ContextGroup cardsPicker = new ProfileCardsPicker(scale4.x, scale4.y);
        cardsPicker.setName("cardsPicker");
        cardsPicker.setOrigin(Align.topRight);
        cardsPicker.setPosition(getWidth() - 28f, getHeight() - 50f, Align.topRight);
        cardsPicker.setScale(scale4.z);
        addActor(cardsPicker);
    }

    @Override
    protected void onContextAttached() {
        // The store must exist before buildControls reads the initial picker values from it.
        settings = new CreateSettingsStore(styleBinding.getAudio());
        buildControls();
    }

    /**
     * Removes the stored keys so every getter falls back to its default, then rebuilds the
     * controls to show those defaults. It needs onContextAttached to have run first.
     */
    public void resetSettings() {
        settings.clearCreateSettings();
        buildControls();
    }

}
