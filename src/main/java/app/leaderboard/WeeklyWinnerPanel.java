/*
 * Builds a clickable panel for the weekly rank-points leaderboard winner: header, icon, divider,
 * badge, an alert icon and either a loading spinner or the winner's avatar, name and score.
 * buildContent clears and rebuilds everything, and a "home_load" handler registered in
 * onContextAttached repeats it while the panel has a parent; dispose removes that handler by the
 * same key. The alert icon and the panel's pulse follow whether the weekly leaderboard is fresh,
 * and pressing the panel opens the leaderboard category popup, which hides the alert on return.
 */
package app.leaderboard;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.SkinnedButton;
import app.menu.LineDivider;
import app.menu2.MainMenu;
import app.leaderboard3.LeaderboardCategoryMenu;
import app.profile2.ProfileSessionManager;
import app.reward.LeaderboardWinner;
import app.text.Localization;
import app.config.RemoteConfig;
import app.events.Event;
import app.events.EventListener;
import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;
import app.util2.NumberUtils;
import avatar.AvatarView;
import theme.ColorPalette;

/**
 * Panel displaying the weekly RP leaderboard winner.
 * 
 * This panel shows:
 * - Weekly RP leaderboard winner
 * - Avatar and score display
 * - Access to leaderboard categories
 */
public class WeeklyWinnerPanel extends SkinnedButton {

    /**
     * Replaced on every buildContent; showAlert does nothing while it is still null.
     */
    private Image alertImage;

    public WeeklyWinnerPanel(float width, float height) {
        super(width, height, 15);
    }

    /**
     * Builds the panel content with winner info.
     */
    private void buildContent() {
        // Group.clear drops the old children and actions, including any pulse action, before the
        // layout is rebuilt.
        clear();
        super.onContextAttached();

        // Header label
        FitLabel header = new FitLabel(
            Localization.getText("weekly-rp-leaderboard-winner"),
            new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel)
        );
        header.setSize(getWidth() - 210, 60);
        header.setPosition(115, getHeight() - 50, Align.left);
        header.setTouchable(Touchable.disabled);
        header.setAlignment(Align.left);
        header.setFontScale(0.45f);
        addActor(header);

        // Rank points icon
        Actor rpIcon = new Image(context.loadSpriteDrawable("logo/rp", "texture/menu/menu"));
        rpIcon.setTouchable(Touchable.disabled);
        rpIcon.setPosition(80, getHeight() - 55, Align.center);
        rpIcon.setOrigin(Align.center);
        rpIcon.setScale(0.4f);
        addActor(rpIcon);

        // Divider
        Actor divider = new LineDivider(getWidth() - 70);
        divider.setTouchable(Touchable.disabled);
        divider.setPosition(getWidth() / 2, getHeight() - 90, Align.center);
        addActor(divider);

        // Vertical line
        Actor verticalLine = new Image(context.loadSpriteDrawable("button/15/line", "texture/menu/menu"));
        // All widgets here are added to the panel directly, so the line and badge are centred 35
        // below the panel's middle to sit under the header strip.
        verticalLine.setHeight(getHeight() - 132);
        verticalLine.setPosition(getWidth() - 210, getHeight() / 2 - 35, Align.center);
        verticalLine.setTouchable(Touchable.disabled);
        addActor(verticalLine);

        // Badge
        Actor chevron = new Image(context.loadSpriteDrawable("badges/6", "texture/misc/misc"));
        chevron.setPosition(getWidth() - 110, getHeight() / 2 - 35, Align.center);
        chevron.setTouchable(Touchable.disabled);
        chevron.setOrigin(Align.center);
        chevron.setScale(1.1f);
        addActor(chevron);

        // Alert icon
        ProfileSessionManager prefs = styleBinding.getPrefs();
        alertImage = new Image(context.loadSpriteDrawable("logo/alert", "texture/menu/menu"));
        alertImage.setTouchable(Touchable.disabled);
        alertImage.setOrigin(Align.center);
        alertImage.setPosition(getWidth() - 27.5f, getHeight() - 27.5f, Align.center);
        addActor(alertImage);
        // The alert shows, and the panel pulses, only while the weekly leaderboard is not marked
        // fresh.
        showAlert(!prefs.isWeeklyLeaderboardFresh());

        // Get winner data
        LeaderboardWinner winner = prefs.getProgressTracker().getLeaderboardWinner();

        // Without winner data only a spinner is added and the method returns; a later "home_load"
        // rebuild replaces it once the winner is known.
        if (winner == null) {
            LoadingSpinner spinner = new LoadingSpinner();
            spinner.setPosition(350, verticalLine.getY(Align.center), Align.center);
            spinner.setScale(0.9f);
            addActor(spinner);
            return;
        }

        // Avatar
        AvatarView avatar = new AvatarView(getHeight() - 100);
        avatar.setPosition(15, getHeight() / 2 - 35, Align.left);
        avatar.setTouchable(Touchable.disabled);
        addActor(avatar);

        boolean textureMode = RemoteConfig.getBoolean3("home_avatar_texture_mode", false);
        avatar.setPremium(textureMode);
        avatar.applyAvatarCode(winner.getAvatar(), winner.getTier());

        // Winner name
        FitLabel nameLabel = new FitLabel(
            "#1 " + winner.getName(),
            new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.cream)
        );
        nameLabel.setTouchable(Touchable.disabled);
        nameLabel.setSize(getWidth() - 500, 50);
        nameLabel.setAlignment(Align.left);
        nameLabel.setFontScale(0.5f);
        nameLabel.setPosition(avatar.getX(Align.right) - 10, avatar.getY(Align.center) + 10, Align.bottomLeft);
        addActor(nameLabel);

        // Score label
        Label scoreLabelText = new Label(
            Localization.getText("last-week-scored") + ":",
            new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.lightGray)
        );
        scoreLabelText.setTouchable(Touchable.disabled);
        scoreLabelText.setSize(120, 50);
        scoreLabelText.setAlignment(Align.left);
        scoreLabelText.setFontScale(0.85f);
        // The score line starts below the avatar's centre, while the name label sits above it.
        scoreLabelText.setPosition(avatar.getX(Align.right) - 7, avatar.getY(Align.center) - 7, Align.topLeft);
        addActor(scoreLabelText);
        // Shrinking to preferred width makes the label's right edge the end of its text, so the
        // value is placed 10 after it.
        scoreLabelText.setWidth(scoreLabelText.getPrefWidth());

        // Score value
        Label scoreValue = new Label(
            NumberUtils.formatNumber(winner.getScore()),
            new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel)
        );
        scoreValue.setTouchable(Touchable.disabled);
        scoreValue.setSize(getWidth() - 190, 50);
        scoreValue.setAlignment(Align.left);
        scoreValue.setFontScale(0.95f);
        scoreValue.setPosition(scoreLabelText.getX(Align.right) + 10, scoreLabelText.getY(Align.center), Align.left);
        addActor(scoreValue);
        // Same shrink, so the rank points icon follows the number at 5 past its end.
        scoreValue.setWidth(scoreValue.getPrefWidth());

        // Rank points icon
        Actor rankIcon = new Image(context.loadSpriteDrawable("logo/rp", "texture/menu/menu"));
        rankIcon.setTouchable(Touchable.disabled);
        rankIcon.setScale(0.575f);
        rankIcon.setSize(rankIcon.getWidth() * rankIcon.getScaleX(), rankIcon.getHeight() * rankIcon.getScaleY());
        rankIcon.setOrigin(Align.left);
        rankIcon.setPosition(scoreValue.getX(Align.right) + 5, scoreValue.getY(Align.center) - 2.5f, Align.left);
        addActor(rankIcon);
    }

    /**
     * Shows or hides the alert icon.
     */
    private void showAlert(boolean show) {
        // Guards calls made before the first buildContent has created the icon.
        if (alertImage == null) return;

        alertImage.setVisible(show);
        // The panel's alpha is reset to fully opaque each time, so a change in state starts from
        // alpha 1.
        getColor().a = 1f;

        if (show) {
            // Pulse of 0.8 alpha over 2 seconds then back to 1 in 0.1 seconds, repeated forever,
            // added only when the alert is shown.
            addAction(Actions.forever(Actions.sequence(
                Actions.alpha(0.8f, 2f),
                Actions.alpha(1.0f, 0.1f)
            )));
        }
    }

    @Override
    protected void onContextAttached() {
        buildContent();

        // The key "LeaderboardWeeklyWinnerButton" ties this registration to the removal in
        // dispose.
        styleBinding.getPrefs()
            .addHandler("LeaderboardWeeklyWinnerButton", new EventListener() {
                @Override
                public void onEvent(Event event) {
                    if (hasParent()) {
                        buildContent();
                    }
                }
            }, "home_load");
    }

    @Override
    public void dispose() {
        super.dispose();
        if (styleBinding == null) return;

        styleBinding.getPrefs().removeHandler("LeaderboardWeeklyWinnerButton");
    }

    @Override
    protected void onPressed() {
        ((MainMenu) viewModel).showPopup(new LeaderboardCategoryMenu() {
            @Override
            protected void onReturned() {
                showAlert(false);
            }
        });
    }
}
