/*
 * Shows the player's challenges in a popup: it asks the session manager for the list, shows a
 * spinner while waiting, then fills a daily column on the left and an other column on the right,
 * or shows an error with a retry button. Every state first calls clearContent, which rebuilds the
 * background, divider and back button and zeroes lastRefresh. act polls lastRefresh and reloads
 * once the earliest expiry has passed, so lists roll over without reopening the popup. Loading
 * starts when the popup is attached to its context.
 */
package app.challenges;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import app.callback.ResultCallback;
import app.challenge.Challenge;
import app.challenge.ChallengeList;
import app.menu.BackButton;
import app.menu.NotificationButton;
import app.menu.ThinDivider;
import app.popup.PopupBackground;
import app.popup.PopupView;
import app.profile2.ProfileSessionManager;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextTable;
import app.ui.widget.LoadingSpinner;
import theme.ColorPalette;
import assets.Assets;
import app.GameApp;

public class ChallengesPopup extends BindableGroup implements PopupView {

    /**
     * Epoch millis of the earliest expiry in the shown list; 0 means no reload is scheduled.
     * Loading goes through clearContent, so it is zeroed before each request, which keeps act from
     * starting a new request every frame while one is pending.
     */
    private long lastRefresh;

    public ChallengesPopup() {
        setSize(1300f, 820f);
        setOrigin(1);
        setScale(1.2f);
    }

    private void clearContent() {
        lastRefresh = 0L;
        clearChildren();

        // Background
        Actor back = new PopupBackground(getWidth(), getHeight(), 0.75f);
        back.setPosition(getWidth() / 2f, getHeight() / 2f, 1);
        addActor(back);

        Actor divider = new ThinDivider(getWidth() - 100f);
        divider.setPosition(50f, 110f);
        addActor(divider);

        Actor backButton = new BackButton() {
            @Override
            protected void onSelected() {
                // Back calls close(true), not false, so it runs the action sequence instead of
                // removing the popup at once.
                ChallengesPopup.this.close(true);
            }
        };
        backButton.setScale(0.7f);
        backButton.setPosition(5f, 12f, 12);
        addActor(backButton);
    }

    private void loadChallenges() {
        showLoadingState();

        ProfileSessionManager session = GameApp.getSessionManager();
        session.requestChallenges(new ResultCallback<ChallengeList>() {
            @Override
            public void onSuccess(ChallengeList result) {
                populateChallenges(result);
                // The result is cached with a value of at most 3600, or ten less than the seconds
                // until reset when that is smaller; with 500 seconds left it is 490.
                session.getCache().put("challenges", result,
                        Math.min(result.getSecondsUntilReset() - 10, 3600));
            }

            @Override
            public void onFailure(Throwable error) {
                showLoadError();
            }
        });
    }

    private void showLoadError() {
        clearContent();

        // Icon
        Actor icon = new Image(Assets.getRegion("logo/wrong-popup-icon", "texture/menu/menu"));
        icon.setPosition(getWidth() / 2f, getHeight() / 2f + 100f, 1);
        addActor(icon);

        // Message
        Label label = new Label(Localization.getText("failed-to-load"),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"),
                        ColorPalette.whiteLabel));
        label.setAlignment(Align.center);
        label.setFontScale(0.9f);
        // The message's top edge sits 30 px below the icon's bottom edge.
        label.setPosition(getWidth() / 2f, icon.getY(4) - 30f, Align.top);
        addActor(label);

        // Retry
        Actor button = new NotificationButton(650f, 91f, 5, "try-again",
                "profile/sign-in-register-popup/reset", 1f) {
            @Override
            protected void onPressed() {
                // Retry runs the full load again, replacing this error view with the spinner.
                loadChallenges();
            }
        };
        button.setPosition(getWidth() / 2f, 180f, Align.bottom);
        addActor(button);
    }

    private void showLoadingState() {
        clearContent();

        // Loading indicator
        Actor circle = new LoadingSpinner();
        circle.setOrigin(1);
        circle.setPosition(getWidth() / 2f, getHeight() / 2f, 1);
        addActor(circle);
    }

    // Popup logic

    @Override
    public boolean isDismissable() { return true; }

    @Override
    public boolean isCloseOnBackdrop() { return false; }

    @Override
    public void act(float delta) {
        super.act(delta);

        // A reload starts 1.5 s after the stored expiry, and only when one is stored.
        if (lastRefresh != 0L && TimeUtils.millis() >= lastRefresh + 1500L) {
            loadChallenges();
        }
    }

    @Override
    protected void onContextAttached() {
        loadChallenges();
    }

    protected void populateChallenges(ChallengeList list) {
        clearContent();

        // Re-update the challenges timer when anyone of them expires
        lastRefresh = list.getDailyExpiry() == 0L ? list.getOtherExpiry()
                : list.getOtherExpiry() == 0L ? list.getDailyExpiry()
                : Math.min(list.getDailyExpiry(), list.getOtherExpiry());

        // Each column is half the popup less 60: 1300 / 2 - 60 = 590 wide.
        float tableWidth = (getWidth() / 2f) - 60f;

        // Daily
        {
            ContextTable challenges = new ContextTable();
            challenges.align(2);
            challenges.setSize(tableWidth, 670f);
            // The left column is anchored by its bottom-left corner at (55, 120), just above the
            // divider at y = 110; the right column mirrors it from the right edge.
            challenges.setPosition(55f, 120f, 12);
            addActor(challenges);

            challenges.add(new CountdownRow(challenges.getWidth(), true, list.getDailyExpiry())).row();

            for (Challenge ch : list.getDailyChallenges()) {
                // Row height is a third of what the 75-high countdown row leaves in the 670 table:
                // 3 × 198.33 + 75 ≈ 670.
                challenges.add(new ChallengeRow(challenges.getWidth(), 198.33333f, ch)).row();
            }
        }

        // Other
        {
            ContextTable challenges = new ContextTable();
            challenges.align(2);
            challenges.setSize(tableWidth, 670f);
            challenges.setPosition(getWidth() - 55f, 120f, Align.bottomRight);
            addActor(challenges);

            challenges.add(new CountdownRow(challenges.getWidth(), false, list.getOtherExpiry())).row();

            for (Challenge ch : list.getOtherChallenges()) {
                challenges.add(new ChallengeRow(challenges.getWidth(), 198.33333f, ch)).row();
            }
        }
    }

    @Override
    public void close(boolean animated) {
        // Without animation the popup is removed at once.
        if (!animated) {
            remove();
            return;
        }

        // Animated close grows to 1.1 and fades out together over 0.035 s, then removes the actor.
        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(1.1f, 1.1f, 0.035f),
                        Actions.alpha(0f, 0.035f)
                ),
                Actions.removeActor()
        ));
    }
}
