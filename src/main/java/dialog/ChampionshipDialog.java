/*
 * Announces a live championship game with a trophy image, a color-marked localized notice and a
 * button tied to the given match, all placed at absolute positions once the context is attached. A
 * left click on the panel's background closes it and, when the view model is the main menu, opens
 * the multiplayer screen.
 */
package dialog;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import app.menu2.MainMenu;
import app.social.ChampionshipGame;
import app.text.Localization;
import app.ui.widget.FitLabel;
import championship3.LiveGameButton;
import dialog.base.FadingPanel;
import multiplayer.lobby.MultiplayerScreen;
import assets.Assets;

public class ChampionshipDialog extends FadingPanel {

    /**
     * Holds milliseconds from TimeUtils.millis(), set by the constructor. The field is static, so
     * it holds only the time the most recent dialog was built.
     */
    public static long startTime;
    private final ChampionshipGame liveMatch;

    public ChampionshipDialog(ChampionshipGame liveMatch) {
        super(1220, 200);
        this.liveMatch = liveMatch;
        startTime = TimeUtils.millis();
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        Actor cup = new Image(
                Assets.getRegion("championship/trophy-mini-2", "texture/menu/menu"));
        cup.setOrigin(Align.center);
        cup.setPosition(105, getHeight() / 2 - 5, Align.center);
        cup.setScale(1.35f);
        addActor(cup);

        // The three color markup tags are passed as arguments to the localized text, so the
        // translation decides where each color applies.
        String label = Localization.getText("championship-game-now-live",
                "[LABEL_WHITE]", "[LABEL_LIGHT_RED]", "[WHITE]");

        Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), null);
        // Markup is switched on in the font's own data rather than in the style, because the color
        // tags in the label text are parsed only while it is enabled.
        labelStyle.font.getData().markupEnabled = true;

        FitLabel notification = new FitLabel(label, labelStyle);
        notification.setSize(600, 50);
        notification.setPosition(getWidth() / 2 - 125, getHeight() / 2, Align.center);
        notification.setTouchable(Touchable.disabled);
        notification.setFontScale(1f);

        addActor(notification);

        // The button's height is the panel height minus 80, which is 120 for this 200-high panel,
        // and it is right-aligned 50 units from the right edge.
        Actor watchBtn = new LiveGameButton(350, getHeight() - 80, liveMatch);
        watchBtn.setPosition(getWidth() - 50, getHeight() / 2, Align.right);
        addActor(watchBtn);

        Actor bgActor = findActor("background");
        if (bgActor != null) {
            bgActor.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Only left clicks react. Dismissal happens before the type check, so the
                    // panel closes even when no screen is opened.
                    if (event.getButton() != Input.Buttons.LEFT) return;
                    dismiss();

                    if (!(viewModel instanceof MainMenu)) return;
                    ((MainMenu) viewModel).openScreen(new MultiplayerScreen());
                }
            });
        }
    }

    @Override
    protected float getPadding() {
        return 10;
    }
}
