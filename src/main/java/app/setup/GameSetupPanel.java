/*
 * Lays out the offline game screen in one of two modes, chosen when the context attaches from
 * whether the "offline_game" preference resolves to a saved game. The continue layout shows the
 * saved game with Continue and New Game buttons. The new-game layout shows mode, time, cards and
 * background pickers with a Start button. Each build clears the group first, so the buttons can
 * switch between layouts freely. Both start paths share one 650 ms tap guard, show a loading
 * screen and then start a session through the resolved "game-session-factory".
 */
package app.setup;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import app.core.GameBase;
import app.game.PlayerStatus;
import app.mode.ModeHolder;
import app.multiplayer.CreateSettingsStore;
import app.picker.CarouselPicker;
import app.picker.ProfileCardsPicker;
import app.picker.ProfileTablePicker;
import app.picker.TimePicker;
import app.prefs.JsonPreferences;
import app.profile2.UserProfile;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextGroup;
import game.session.GameSessionFactory;
import loading.LoadingScreen;
import menu.popups.ContinueGameOfflinePopup;
import menu.popups.NewGameOfflinePopup;
import menu.popups.StartPlayingPopup;
import ui.common.ScaleHelper;

public class GameSetupPanel extends BindableGroup
{
    /**
     * Null means there is no saved offline game. Each builder checks it and falls back to the
     * new-game layout.
     */
    private Object savedGame;
    /**
     * Shared by resumeOfflineGame and startNewGame, so a tap on either one blocks the other for
     * 650 ms.
     */
    private long lastActionTime;

    public GameSetupPanel(float width, float height)
    {
        setSize(width, height);
        setOrigin(Align.center);
    }

    private void resumeOfflineGame()
    {
        // Ignore repeated taps within 650 ms
        if (TimeUtils.timeSinceMillis(lastActionTime) <= 650) return;
        lastActionTime = TimeUtils.millis();

        if (savedGame == null)
        {
            buildNewGamePanel();
            return;
        }

        UserProfile profile = styleBinding.getPrefs().getProfile();

        // A resumed game uses the profile's equipped cards and background instead of any picker
        // choice.
        String cards = profile.getCardsEquipped();
        String table = profile.getBackgroundsEquipped();

        // The loading screen is set before the session is built, so it shows while the game loads.
        styleBinding.setScreen(new LoadingScreen(styleBinding));
        PlayerStatus settings = GameBase.resolve("offline-data-setup", PlayerStatus.class, savedGame);

        GameSessionFactory factory = GameBase.resolve("game-session-factory", GameSessionFactory.class);
        // The last argument is false for a resumed game and true for a new one.
        factory.createSessionLite(styleBinding, settings, cards, table, false).startGame();
    }

    private void buildContinuePanel()
    {
        if (savedGame == null)
        {
            buildNewGamePanel();
            return;
        }

        clear();

        float innerWidth = getWidth() * 0.5f - 50f;
        // For a width of 1000: innerWidth = 450, scale = 450 / 500 = 0.9, and btnHeight = 157.5.
        float scale = innerWidth / (getWidth() / 2f);
        float btnHeight = scale * 175f;

        // Each button takes 48.55% of the width. At a width of 1000, two 485.5-wide buttons with
        // 20-unit outer margins leave a 9-unit gap between them.
        Actor continueBtn = new ContinueGameOfflinePopup(getWidth() * 0.4855f, btnHeight)
        {
            @Override
            protected void onPressed()
            {
                resumeOfflineGame();
            }
        };

        continueBtn.setPosition(getWidth() - 20, 20, Align.bottomRight);
        addActor(continueBtn);

        Actor newGameBtn = new NewGameOfflinePopup(getWidth() * 0.4855f, btnHeight)
        {
            @Override
            protected void onPressed()
            {
                buildNewGamePanel();
            }
        };

        newGameBtn.setPosition(20, 20, Align.bottomLeft);
        addActor(newGameBtn);

        float popupHeight = getHeight() - (continueBtn.getHeight() + 60);
        // The result's x and y are used as the panel's size, and its z as the scale, with 1300
        // passed as the third argument.
        Vector3 scaleData = ScaleHelper.computeScaleVector(getWidth() - 60, popupHeight, 1300);
        Actor continuePopup = GameBase.resolve("offline-continue-game-panel", ContextGroup.class, scaleData.x, scaleData.y, savedGame);

        continuePopup.setOrigin(Align.top);
        continuePopup.setPosition(getWidth() / 2f, getHeight() - 30, Align.top);
        continuePopup.setScale(scaleData.z);
        addActor(continuePopup);
    }

    private void buildNewGamePanel()
    {
        clear();

        float innerWidth = getWidth() * 0.5f - 50f;
        float scale = innerWidth / (getWidth() / 2f);
        float btnHeight = scale * 175f;

        Actor startBtn = new StartPlayingPopup(getWidth() * 0.4855f, btnHeight)
        {
            @Override
            protected void onPressed()
            {
                startNewGame();
            }
        };

        startBtn.setPosition(getWidth() - 20, 20, Align.bottomRight);
        addActor(startBtn);

        // Continue appears only when a saved game exists. It leads back to the continue layout
        // instead of starting the game directly.
        if (savedGame != null)
        {
            Actor continueBtn = new ContinueGameOfflinePopup(getWidth() * 0.4855f, btnHeight, Align.top | Align.right)
            {
                @Override
                protected void onPressed()
                {
                    buildContinuePanel();
                }
            };

            continueBtn.setPosition(20, 20, Align.bottomLeft);
            addActor(continueBtn);
        }

        // The space above the buttons is split so the mode picker gets half of it. The three
        // smaller pickers use the same height below it.
        float popupHeight = getHeight() - (startBtn.getHeight() + 100) - 35;
        float pickerHeight = popupHeight * 0.5f;

        // Supplies the last chosen create mode, so the mode picker opens on it.
        CreateSettingsStore jo = new CreateSettingsStore(styleBinding.getAudio());
        Vector3 scaleData = ScaleHelper.computeScaleVector(getWidth() - 60, pickerHeight, 1300);
        Actor modePicker = GameBase.resolve("mode-picker", ContextGroup.class, scaleData.x, scaleData.y, jo.getCreateMode());
        modePicker.setName("modePicker");

        modePicker.setOrigin(Align.top);
        modePicker.setPosition(getWidth() / 2f, getHeight() - 50, Align.top);
        modePicker.setScale(scaleData.z);
        addActor(modePicker);

        // Each of the three lower pickers is scaled to fit a third of the width, minus 30.
        scaleData = ScaleHelper.computeScaleVector(getWidth() / 3f - 30f, pickerHeight, 500);

        Actor timePicker = new TimePicker(scaleData.x, scaleData.y, true, false);
        timePicker.setName("timePicker");
        timePicker.setOrigin(Align.bottomLeft);
        // The three pickers share a baseline 50 units above the Start button's height and are
        // anchored left, centre and right.
        timePicker.setPosition(28, startBtn.getHeight() + 50, Align.bottomLeft);
        timePicker.setScale(scaleData.z);
        addActor(timePicker);

        Actor cardsPicker = new ProfileCardsPicker(scaleData.x, scaleData.y);
        cardsPicker.setName("cardsPicker");
        cardsPicker.setOrigin(Align.bottom);
        cardsPicker.setPosition(getWidth() / 2f, startBtn.getHeight() + 50, Align.bottom);
        cardsPicker.setScale(scaleData.z);
        addActor(cardsPicker);

        Actor profilePicker = new ProfileTablePicker(scaleData.x, scaleData.y);
        profilePicker.setName("backgroundPicker");
        profilePicker.setOrigin(Align.bottomRight);
        profilePicker.setPosition(getWidth() - 28, startBtn.getHeight() + 50, Align.bottomRight);
        profilePicker.setScale(scaleData.z);
        addActor(profilePicker);
    }

    private void startNewGame()
    {
        // Ignore repeated taps within 650 ms
        if (TimeUtils.timeSinceMillis(lastActionTime) <= 650) return;
        lastActionTime = TimeUtils.millis();

        // Finds the pickers by the names set in buildNewGamePanel, so this only works while that
        // layout is shown.
        ModeHolder createModePicker = findActor("modePicker");
        int mode = createModePicker.getMode();

        CarouselPicker timePicker = findActor("timePicker");
        String timeId = timePicker.getSelectedId();

        // With no time selected, the time is 0; otherwise the selected id is parsed as an integer.
        int time = (timeId != null) ? Integer.parseInt(timeId) : 0;
        ProfileTablePicker profilePicker = findActor("backgroundPicker");

        String tableName = profilePicker.getSelectedId();

        ProfileCardsPicker cardsPicker = findActor("cardsPicker");
        String cardsName = cardsPicker.getSelectedId();

        styleBinding.setScreen(new LoadingScreen(styleBinding));

        PlayerStatus settings = new PlayerStatus(time, mode, 0, false, false, false, false, false);

        GameSessionFactory factory = GameBase.resolve("game-session-factory", GameSessionFactory.class);
        factory.createSessionLite(styleBinding, settings, cardsName, tableName, true).startGame();
    }

    @Override
    protected void onContextAttached()
    {
        JsonPreferences prefs = styleBinding.getAudio();

        // Missing data gives null, which leads to the new-game layout.
        String data = prefs.getString("offline_game", null);

        savedGame = (data != null) ? GameBase.resolve("offline-data", Object.class, data) : null;

        if (savedGame == null)
            buildNewGamePanel();
        else
            buildContinuePanel();
    }
}
