/*
 * Tappable rewarded-ad panel that switches between a loading, a ready and an unavailable look over
 * a coin-package backdrop. On attach it shows a provisional spinner and asks the session manager
 * for rewarded-ad status. Either callback outcome sets adReady, and after that every act frame
 * runs updateAdState, which picks a state from the reward record and the provider's readiness.
 * Each show method rebuilds all children only when the state number changes. A click listener
 * re-checks the same conditions before hiding the main menu overlay and starting the ad.
 */
package app.ui.ad;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Locale;

import app.menu.ScalePressListener;
import app.menu2.MainMenu;
import app.profile2.ProfileSessionManager;
import ads.TimedReward;
import app.callback.VoidCallback;
import app.rewarded.RewardedAdListener;
import app.rewarded.RewardedProvider;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;
import theme.ColorPalette;
import app.util2.NumberUtils;

public class WatchAdPanel extends BindableGroup {

    /**
     * Set by the status request callback on success or failure; until then act leaves the
     * attach-time placeholder untouched.
     */
    private boolean adReady;
    /**
     * Current look: -1 none yet, 0 unavailable, 1 ready, 2 loading; it is also passed to TvIcon as
     * its sprite variant. Starting at -1 means the first state chosen always builds its children.
     */
    private int state = -1;

    public WatchAdPanel(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    /**
     * Runs every frame: no reward record shows loading, an unavailable reward shows unavailable,
     * and an available reward shows ready only when the provider reports ready, otherwise loading.
     */
    private void updateAdState() {
        if (!adReady) {
            return;
        }

        TimedReward reward = styleBinding.getPrefs().getRewardedAd();
        if (reward == null) {
            showLoadingState();
            return;
        }

        if (!reward.isAvailable()) {
            showUnavailableState();
        } else {
            RewardedProvider provider = styleBinding.getStore();
            if (provider.isReady()) {
                showReadyState();
            } else {
                showLoadingState();
            }
        }
    }

    private void addCoinPackageArt() {
        // Removes every child first, so each state starts from a bare backdrop; listeners attached
        // to the panel itself stay.
        clearChildren();

        // The right side piece is anchored to the panel's right edge and stretched to full height.
        Actor side = new Image(context.loadSpriteDrawable("store/coins-package-object/package-object-side-1",
                "texture/menu/menu"));
        side.setHeight(getHeight());
        side.setX(getWidth(), Align.bottomRight);
        addActor(side);

        // A second side piece comes from the same sprite through loadSprite and sits at x 0 on the
        // left.
        Actor side2 = new Image(context.loadSprite("store/coins-package-object/package-object-side-1",
                "texture/menu/menu", true, false));
        side2.setHeight(getHeight());
        addActor(side2);

        Actor body = new Image(context.loadSpriteDrawable("store/coins-package-object/package-object-body-1",
                "texture/menu/menu"));
        // The body fills the gap between the sides: with a width of 300 and sides 40 wide, it is
        // 220 wide and starts at x 40.
        body.setSize(getWidth() - (side.getWidth() * 2), getHeight());
        body.setX(side2.getWidth());
        addActor(body);
    }

    private void showReadyState() {
        // A call for the same state returns at once, so the per-frame update does not rebuild the
        // children every frame.
        if (state == 1) {
            return;
        }
        state = 1;

        // Read again here; updateAdState reaches this method only with a non-null reward.
        TimedReward reward = styleBinding.getPrefs().getRewardedAd();
        addCoinPackageArt();
        Actor tvIcon = new TvIcon(state);
        tvIcon.setPosition(getWidth() / 2, getHeight() / 2 + 80f, Align.center);
        addActor(tvIcon);

        String remaining;
        // A count of exactly 1 uses the singular text; any other count, including 0, is passed
        // into the plural text.
        if (reward.remainingCount() == 1) {
            remaining = Localization.getText("watch-ad-remaining-single");
        } else {
            remaining = Localization.getText("watch-ad-remaining", reward.remainingCount());
        }
        Actor remainingSign = new CaptionPlate(remaining);
        // The plate hangs from the top-left corner, nudged 5 px to the left.
        remainingSign.setPosition(-5f, getHeight(), Align.topLeft);
        remainingSign.setTouchable(Touchable.disabled);
        remainingSign.setScale(0.85f);
        addActor(remainingSign);

        FitLabel amount = new FitLabel("+" + NumberUtils.formatNumber(reward.rewardAmount()),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline-big"),
                        ColorPalette.goldCoins));
        amount.setTouchable(Touchable.disabled);
        amount.setFontScale(0.9f);
        amount.setSize(getWidth() - 80f, 50f);
        // The amount sits 45 px below center, and the call-to-action line is 65 px under it, at
        // -110.
        amount.setPosition(getWidth() / 2, getHeight() / 2 - 45f, Align.center);
        amount.setAlignment(Align.center);
        addActor(amount);

        FitLabel text = new FitLabel(Localization.getText("watch-ad-mini"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"),
                        ColorPalette.whiteLabel));
        text.setTouchable(Touchable.disabled);
        text.setAlignment(Align.center);
        text.setSize(getWidth() - 80f, 35f);
        text.setPosition(getWidth() / 2, getHeight() / 2 - 110f, Align.center);
        text.setFontScale(1f);
        addActor(text);
    }

    private void showLoadingState() {
        if (state == 2) {
            return;
        }
        state = 2;
        // Loading look: two text lines under the TV icon and a small spinner at 0.45 scale near
        // the bottom.
        addCoinPackageArt();

        Actor tvIcon = new TvIcon(state);
        tvIcon.setPosition(getWidth() / 2, getHeight() / 2 + 80f, Align.center);
        addActor(tvIcon);

        FitLabel line1 = new FitLabel(Localization.getText("watch-ad-loading-line-1"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"),
                        ColorPalette.whiteLabel));
        line1.setTouchable(Touchable.disabled);
        line1.setAlignment(Align.center);
        line1.setSize(getWidth() - 80f, 35f);
        line1.setPosition(getWidth() / 2, getHeight() / 2 - 25f, Align.center);
        line1.setFontScale(1f);
        addActor(line1);

        FitLabel line2 = new FitLabel(Localization.getText("watch-ad-loading-line-2"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"),
                        ColorPalette.whiteLabel));
        line2.setTouchable(Touchable.disabled);
        line2.setAlignment(Align.center);
        // The second line copies the first line's size and sits 33 px below its center, at center
        // -58.
        line2.setSize(line1.getWidth(), line1.getHeight());
        line2.setPosition(line1.getX(Align.center), line1.getY(Align.center) - 33f, Align.center);
        line2.setFontScale(1f);
        addActor(line2);

        Actor spinner = new LoadingSpinner();
        spinner.setScale(0.45f);
        spinner.setPosition(getWidth() / 2, getHeight() / 2 - 120f, Align.center);
        spinner.setTouchable(Touchable.disabled);
        addActor(spinner);
    }

    private void showUnavailableState() {
        if (state == 0) {
            return;
        }
        state = 0;
        // Unavailable look: the same two-line layout as loading, with a countdown in place of the
        // spinner.
        addCoinPackageArt();

        Actor tvIcon = new TvIcon(state);
        tvIcon.setPosition(getWidth() / 2, getHeight() / 2 + 80f, Align.center);
        addActor(tvIcon);

        FitLabel line1 = new FitLabel(Localization.getText("watch-ad-unavailable-line-1"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"),
                        ColorPalette.whiteLabel));
        line1.setTouchable(Touchable.disabled);
        line1.setAlignment(Align.center);
        line1.setSize(getWidth() - 80f, 35f);
        line1.setPosition(getWidth() / 2, getHeight() / 2 - 25f, Align.center);
        line1.setFontScale(1f);
        addActor(line1);

        FitLabel line2 = new FitLabel(Localization.getText("watch-ad-unavailable-line-2"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"),
                        ColorPalette.whiteLabel));
        line2.setTouchable(Touchable.disabled);
        line2.setAlignment(Align.center);
        line2.setSize(line1.getWidth(), line1.getHeight());
        line2.setPosition(line1.getX(Align.center), line1.getY(Align.center) - 33f, Align.center);
        line2.setFontScale(1f);
        addActor(line2);

        FitLabel timeLeft = new FitLabel("", new Label.LabelStyle(
                context.loadFont("font/menu/exo-medium-outline"), Color.GRAY)) {
            // Holds the last text pushed to the label, so setText runs only when the displayed
            // second changes, not every frame.
            private String lastText;

            @Override
            public void act(float delta) {
                super.act(delta);
                // Reads the reward each frame; a missing record leaves the previous text in place.
                TimedReward reward = WatchAdPanel.this.styleBinding.getPrefs()
                        .getRewardedAd();
                if (reward == null) {
                    return;
                }

                // Negative time left is clamped to zero, so an expired wait shows 00:00:00 until
                // the state changes.
                long timeMillis = reward.nextAvailableAt() - TimeUtils.millis();
                timeMillis = Math.max(timeMillis, 0);

                int seconds = (int) (timeMillis / 1000L);

                // For example, 3725000 ms gives 3725 s, which is 1 hour, a remainder of 125, then
                // 2 minutes and 5 seconds, shown as 01:02:05; more than 99 hours just prints more
                // digits.
                int hours = seconds / 3600;
                int remainder = seconds % 3600;
                int minutes = remainder / 60;
                seconds = remainder % 60;
                // Locale.US keeps the digits ASCII whatever the device locale is.
                String currentText = String.format(Locale.US,
                        "%02d:%02d:%02d", hours, minutes, seconds);

                if (currentText.equals(lastText)) {
                    return;
                }
                lastText = currentText;
                setText(currentText);
            }
        };
        timeLeft.setTouchable(Touchable.disabled);
        timeLeft.setAlignment(Align.center);
        timeLeft.setSize(getWidth() - 80f, 50f);
        timeLeft.setPosition(getWidth() / 2, getHeight() / 2 - 120f, Align.center);
        timeLeft.setFontScale(1.35f);
        addActor(timeLeft);
    }

    @Override
    public void act(float delta) {
        // Polls each frame instead of waiting for callbacks, so the look follows reward and
        // provider changes within one frame.
        super.act(delta);
        updateAdState();
    }

    @Override
    protected void onContextAttached() {
        // Provisional look while the status request is pending: the backdrop, the loading TV
        // variant and a larger spinner. The state stays -1, so the first real state replaces all
        // of it.
        addCoinPackageArt();

        Actor tvIcon = new TvIcon(2);
        tvIcon.setPosition(getWidth() / 2, getHeight() / 2 + 80f, Align.center);
        addActor(tvIcon);

        Actor spinner = new LoadingSpinner();
        spinner.setScale(0.8f);
        spinner.setPosition(getWidth() / 2, getHeight() / 2 - 85f, Align.center);
        spinner.setTouchable(Touchable.disabled);
        addActor(spinner);

        ProfileSessionManager sessionManager = styleBinding.getPrefs();
        // Both outcomes only set adReady; after a failed request, updateAdState still decides from
        // whatever reward record the session holds.
        sessionManager.requestRewardedAdStatus(new VoidCallback() {
            @Override
            public void onFailure(Throwable e) {
                adReady = true;
            }

            @Override
            public void onSuccess() {
                adReady = true;
            }
        });

        // The listener is on the panel itself, so clearChildren in later state changes does not
        // remove it.
        addListener(new ScalePressListener(this) {
            @Override
            protected void onClicked() {
                // Начать показ рекламы только если она действительно готова.
                ProfileSessionManager sessionManager = WatchAdPanel.this.styleBinding.getPrefs();
                TimedReward reward = sessionManager.getRewardedAd();
                RewardedProvider adProvider = WatchAdPanel.this.styleBinding.getStore();
                // Clicks in the loading or unavailable looks fall through here and do nothing.
                if (reward != null && reward.isAvailable() && adProvider.isReady()) {
                    ((MainMenu) WatchAdPanel.this.viewModel).setOverlayVisible(false);
                    // A new RewardedAdListener is built for each show, tied to the same session
                    // manager.
                    adProvider.show(new RewardedAdListener(sessionManager));
                }
            }
        });
    }

}
