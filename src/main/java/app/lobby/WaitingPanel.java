/*
 * Shows a full-width waiting banner at the bottom of the screen, with a gradient, two caption
 * lines and a countdown to an end time in milliseconds. The layout is built in buildLayout, which
 * runs when the context attaches and again from prepare after resizing. act refreshes the
 * countdown each frame, and a "new_round" event handler removes the panel from its parent. The
 * panel and its children take no touches.
 */
package app.lobby;

import app.events.Event;
import app.events.EventListener;
import app.screen.StageScreen;
import app.text.Localization;
import app.device.SafeArea;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import ui.button.BaseWidget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Locale;
import assets.Assets;

public class WaitingPanel extends BaseWidget {

    private final long endTime;

    /**
     * Set only by buildLayout, so act needs onContextAttached or prepare to have run first.
     */
    private Label timerLabel;

    public WaitingPanel(long endTime) {
        this.endTime = endTime;
        setSize(1280f, 350f);
        setOrigin(Align.bottom);
        setTouchable(Touchable.disabled);
    }

    private String formatRemaining() {
        // Example: 3,725,000 ms left gives 3725 s, so s = 5 and m = 125 / 60 = 2, shown as "2:05";
        // whole hours are dropped. An end time already past clamps to "0:00".
        long seconds = Math.max(endTime - TimeUtils.millis(), 0) / 1_000L;
        long s = seconds % 60;
        long m = seconds % 3600 / 60;
        return String.format(Locale.US, "%d:%02d", m, s);
    }

    private void buildLayout() {
        // Clearing first lets prepare rebuild without stacking a second set of children.
        clearChildren();

        // Gradient backdrop sized to the panel.
        Image gradient = new Image(Assets.texture("call/waiting-layer-gradient", "texture/game/game"));
        gradient.setSize(getWidth(), getHeight());
        gradient.setPosition(getWidth() / 2f, getHeight() / 2f - 10f, Align.center);
        gradient.getColor().a = 0.65f;
        addActor(gradient);

        // On devices with a safe inset, the title and the texts placed after it move 30 units up.
        float yShift = SafeArea.hasSafeInset() ? 30f : 0f;

        Label titleLabel = new Label(Localization.getText("waiting"),
                new Label.LabelStyle(Assets.font("font/menu/exo-bold-1-arb"), Color.WHITE));
        titleLabel.setSize(600f, 80f);
        titleLabel.setPosition(getWidth() / 2f, getHeight() - 130f + yShift, Align.top);
        titleLabel.setAlignment(Align.center);
        titleLabel.setFontScale(0.5f);
        addActor(titleLabel);

        Label subtitleLabel = new Label(Localization.getText("for-other-players"),
                new Label.LabelStyle(Assets.font("font/menu/exo-bold-1-arb"), Color.WHITE));
        subtitleLabel.setSize(600f, 80f);
        // Each text box is top-anchored 30 or 25 above the previous box's bottom, so the boxes
        // overlap. At height 350 with no inset: title 220 to 140, subtitle 170 to 90, timer 115 to
        // 35.
        subtitleLabel.setPosition(getWidth() / 2f, titleLabel.getY(Align.bottom) + 30f, Align.top);
        subtitleLabel.setAlignment(Align.center);
        subtitleLabel.setFontScale(0.35f);
        addActor(subtitleLabel);

        timerLabel = new FitLabel(formatRemaining(),
                new Label.LabelStyle(Assets.font("font/menu/exo-bold-1-arb"), ColorPalette.amber.cpy()));
        timerLabel.setSize(getWidth(), 80f);
        timerLabel.setPosition(getWidth() / 2f, subtitleLabel.getY(Align.bottom) + 25f, Align.top);
        timerLabel.setAlignment(Align.center);
        timerLabel.setFontScale(0.5f);
        addActor(timerLabel);

        // Remove this panel when a new round starts.
        audioPlayer.addHandler("GameStartTimePanel", new EventListener() {
            @Override
            public void onEvent(Event event) {
                WaitingPanel.this.remove();
            }
        }, "new_round");
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        timerLabel.setText(formatRemaining());
    }

    @Override
    protected void onContextAttached() {
        buildLayout();
    }

    @Override
    public void prepare(StageScreen screen, int width, int height) {
        // Height is 48.6% of the screen but never under 350: a 1000-high screen gives 486, and a
        // 600-high one gives 350.
        setSize(screen.getWidth(), Math.max(screen.getHeight() * 0.486f, 350f));
        setOrigin(Align.bottom);
        setPosition(screen.getWidth() / 2f, 0, Align.bottom);
        // Rebuilt after resizing because every child's size and position is computed from the
        // panel's current size.
        buildLayout();
    }
}
