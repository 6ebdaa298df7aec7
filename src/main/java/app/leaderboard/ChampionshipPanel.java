/*
 * Builds a clickable panel that shows the last championship winner and, when a next championship
 * is given, a bottom strip with a join hint and a days-left countdown. buildContent clears the
 * panel and lays out the header, trophy, divider and winner area, then shows either a loading
 * spinner or the winner's avatar, name and score. onContextAttached runs buildContent once and
 * registers a "home_load" handler under a fixed key that rebuilds the panel while it has a parent;
 * dispose removes that handler by the same key. Pressing the panel switches the main menu to a
 * ChampionshipScreen.
 */
package app.leaderboard;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import app.menu.SkinnedButton;
import app.menu.LineDivider;
import app.menu2.MainMenu;
import app.championship5.ChampionshipScreen;
import app.reward.ChampionshipWinner;
import app.reward.EntryChampionship;
import app.text.Localization;
import app.config.RemoteConfig;
import app.events.Event;
import app.events.EventListener;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;
import app.util2.NumberUtils;
import avatar.AvatarView;
import theme.ColorPalette;

/**
 * Panel displaying the championship winner and next championship info.
 * 
 * This panel shows:
 * - Championship winner with avatar and score
 * - Hint to join the next championship
 * - Countdown text
 */
public class ChampionshipPanel extends SkinnedButton {

    /**
     * When null, the panel has no extra 75 of height, no pulse action, no next-championship strip,
     * no alert icon, and a press always opens ChampionshipScreen(0).
     */
    private final EntryChampionship championship;

    public ChampionshipPanel(float width, float height, EntryChampionship championship) {
        // The extra 75 is the height of the next-championship strip; buildContent subtracts it
        // again so the winner area keeps its size, e.g. height 300 gives a 375 panel and a winner
        // area of 375 - 110 - 75 = 190.
        super(width, height + (championship != null ? 75 : 0), 16);
        this.championship = championship;
    }

    /**
     * Formats the remaining time as a localized days-left text.
     */
    private String formatTimeLeft(long seconds) {
        // Integer division rounds down to whole days, so 200000 seconds is 2 days and anything
        // under 86400 seconds, including a negative time after the end, is 0 days.
        long days = seconds / (24 * 60 * 60);

        if (days == 1) {
            return Localization.getText("weekly-rp-1-days-left");
        }
        if (days == 2) {
            return Localization.getText("weekly-rp-2-days-left");
        }
        if (days >= 3) {
            return Localization.getText("weekly-rp-days-left", days);
        }

        // Reached for 0 or negative days, so a championship that has already ended also reads as
        // ending soon.
        return Localization.getText("weekly-rp-ends-soon");
    }

    /**
     * Builds the panel content with champion info and join section.
     */
    private void buildContent() {
        // Group.clear removes all children and actions, so a rebuild on "home_load" neither
        // duplicates widgets nor stacks another forever pulse action; the base button setup is
        // then run again.
        clear();
        super.onContextAttached();

        // Header label
        FitLabel header = new FitLabel(
            Localization.getText("championship-winner"),
            new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel)
        );
        header.setSize(getWidth() - 210, 60);
        // The header's left edge at x 115 puts it just right of the trophy, which is centred at x
        // 80.
        header.setPosition(115, getHeight() - 50, Align.left);
        header.setTouchable(Touchable.disabled);
        header.setAlignment(Align.left);
        header.setFontScale(0.45f);
        addActor(header);

        // Trophy icon
        Image trophyIcon = new Image(context.loadSpriteDrawable("championship/trophy-mini", "texture/menu/menu"));
        trophyIcon.setTouchable(Touchable.disabled);
        trophyIcon.setPosition(80, getHeight() - 53, Align.center);
        trophyIcon.setOrigin(Align.center);
        trophyIcon.setScale(0.9f);
        addActor(trophyIcon);

        // Divider
        Actor divider = new LineDivider(getWidth() - 70);
        divider.setTouchable(Touchable.disabled);
        divider.setPosition(getWidth() / 2, getHeight() - 90, Align.center);
        addActor(divider);

        // Winner display group
        float winnerHeight = getHeight() - 110 - (championship != null ? 75 : 0);

        BindableGroup winnerGroup = new BindableGroup();
        winnerGroup.setSize(getWidth(), winnerHeight);
        // Anchoring the group's top at the divider's y makes it fill the space from the divider
        // down; children added to it use the group's own coordinates.
        winnerGroup.setPosition(getWidth() / 2, getHeight() - 90, Align.top);
        winnerGroup.setTouchable(Touchable.disabled);
        addActor(winnerGroup);

        // Vertical line
        Actor verticalLine = new Image(context.loadSpriteDrawable("button/16/line", "texture/menu/menu"));
        verticalLine.setHeight(winnerGroup.getHeight() - 20);
        verticalLine.setPosition(getWidth() - 210, winnerGroup.getHeight() / 2, Align.center);
        verticalLine.setTouchable(Touchable.disabled);
        winnerGroup.addActor(verticalLine);

        // Badge
        Actor chevron = new Image(context.loadSpriteDrawable("badges/61", "texture/misc/misc"));
        chevron.setPosition(getWidth() - 110, winnerGroup.getHeight() / 2, Align.center);
        chevron.setTouchable(Touchable.disabled);
        chevron.setOrigin(Align.center);
        chevron.setScale(1.1f);
        winnerGroup.addActor(chevron);

        // Repeating pulse action
        if (championship != null) {
            // Fades the whole panel to 0.8 alpha over 2 seconds and snaps back to 1 in 0.1
            // seconds, repeating until the actions are cleared.
            addAction(Actions.forever(Actions.sequence(
                Actions.alpha(0.8f, 2f),
                Actions.alpha(1.0f, 0.1f)
            )));
        }

        // Get winner data
        ChampionshipWinner winner = styleBinding.getPrefs().getProgressTracker().getChampionshipWinner();

        // With no winner data yet, only a spinner is shown and the method returns early, so the
        // avatar, labels and the next-championship strip are all skipped until a later "home_load"
        // rebuild finds a winner.
        if (winner == null) {
            LoadingSpinner spinner = new LoadingSpinner();
            // verticalLine.getY is in winnerGroup coordinates, the same space the spinner is added
            // to, so the spinner is vertically centred in the winner area.
            spinner.setPosition(350, verticalLine.getY(Align.center), Align.center);
            spinner.setScale(0.9f);
            winnerGroup.addActor(spinner);
            return;
        }

        // Avatar
        AvatarView avatar = new AvatarView(winnerGroup.getHeight() + 10);
        avatar.setPosition(15, winnerGroup.getHeight() / 2, Align.left);
        avatar.setTouchable(Touchable.disabled);
        winnerGroup.addActor(avatar);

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
        // The name sits just above the avatar's vertical centre and the score line just below it,
        // both starting near the avatar's right edge.
        nameLabel.setPosition(avatar.getX(Align.right) - 10, avatar.getY(Align.center) + 10, Align.bottomLeft);
        winnerGroup.addActor(nameLabel);

        // Score label
        Label scoreLabelText = new Label(
            Localization.getText("last-week-scored") + ":",
            new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.lightGray)
        );
        scoreLabelText.setTouchable(Touchable.disabled);
        scoreLabelText.setSize(120, 50);
        scoreLabelText.setAlignment(Align.left);
        scoreLabelText.setFontScale(0.85f);
        scoreLabelText.setPosition(avatar.getX(Align.right) - 7, avatar.getY(Align.center) - 7, Align.topLeft);
        winnerGroup.addActor(scoreLabelText);
        // Shrinking the label to its preferred width after layout makes getX(Align.right) mark the
        // end of the text, which places the score value 10 after it.
        scoreLabelText.setWidth(scoreLabelText.getPrefWidth());

        // Score value
        Label scoreValue = new Label(
            NumberUtils.formatNumber(winner.getScore()),
            new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.cream)
        );
        scoreValue.setTouchable(Touchable.disabled);
        scoreValue.setSize(getWidth() - 190, 50);
        scoreValue.setAlignment(Align.left);
        scoreValue.setFontScale(0.95f);
        scoreValue.setPosition(scoreLabelText.getX(Align.right) + 10, scoreLabelText.getY(Align.center), Align.left);
        winnerGroup.addActor(scoreValue);
        // Same shrink for the value, so the rank points icon follows the number at 5 past its text
        // end whatever its length.
        scoreValue.setWidth(scoreValue.getPrefWidth());

        // Rank points icon
        Actor rankIcon = new Image(context.loadSpriteDrawable("championship/rank-points", "texture/menu/menu"));
        rankIcon.setTouchable(Touchable.disabled);
        rankIcon.setScale(0.85f);
        // The icon's size is set to its scaled dimensions, so Align.left positioning works from
        // the scaled footprint.
        rankIcon.setSize(rankIcon.getWidth() * rankIcon.getScaleX(), rankIcon.getHeight() * rankIcon.getScaleY());
        rankIcon.setOrigin(Align.left);
        rankIcon.setPosition(scoreValue.getX(Align.right) + 5, scoreValue.getY(Align.center) - 2.5f, Align.left);
        winnerGroup.addActor(rankIcon);

        // Next championship section
        if (championship != null) {
            Actor nextDivider = new LineDivider(getWidth() - 70);
            nextDivider.setTouchable(Touchable.disabled);
            nextDivider.setPosition(getWidth() / 2, 95, Align.center);
            addActor(nextDivider);

            ContextTable nextChampionshipTable = new ContextTable();
            // The value 1 is Align.center in libGDX, so the icon, join text and countdown are
            // centred as a row.
            nextChampionshipTable.align(1);
            nextChampionshipTable.setSize(getWidth(), 75);
            // The strip's top sits 2.5 below the lower divider's bottom edge.
            nextChampionshipTable.setPosition(getWidth() / 2, nextDivider.getY(Align.bottom) + 2.5f, Align.top);
            nextChampionshipTable.setTouchable(Touchable.disabled);
            addActor(nextChampionshipTable);

            // Ticket icon
            Image ticketIcon = new Image(context.loadSpriteDrawable("championship/ticket-mini", "texture/menu/menu"));
            nextChampionshipTable.add(ticketIcon).spaceRight(20);

            // Join text
            FitLabel joinText = new FitLabel(
                Localization.getText("championship-join-next"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), 
                    ColorPalette.goldCoins.cpy().lerp(ColorPalette.whiteLabel, 0.5f))
            );
            joinText.setFontScale(0.4f);
            nextChampionshipTable.add(joinText).padBottom(10).spaceRight(20);

            // Countdown timer
            long timeLeft = championship.getEndsAtMillis() - TimeUtils.millis();
            FitLabel countdown = new FitLabel(
                formatTimeLeft(timeLeft / 1000),
                new Label.LabelStyle(context.loadFont("font/menu/exo-medium-1-arb"), ColorPalette.redLabel)
            );
            countdown.setFontScale(0.75f);
            nextChampionshipTable.add(countdown).padBottom(4).spaceRight(20);

            // Alert icon
            Actor alertIcon = new Image(context.loadSpriteDrawable("logo/alert", "texture/menu/menu"));
            alertIcon.setTouchable(Touchable.disabled);
            alertIcon.setOrigin(Align.center);
            // Added to the panel itself, not the table, so it sits 27.5 in from the top-right
            // corner.
            alertIcon.setPosition(getWidth() - 27.5f, getHeight() - 27.5f, Align.center);
            addActor(alertIcon);
        }
    }

    @Override
    protected void onContextAttached() {
        // The content is built immediately; the handler then rebuilds it on each "home_load"
        // event, skipping panels that are no longer in a stage tree.
        buildContent();

        styleBinding.getPrefs()
            .addHandler("ChampionshipWinnerButton", new EventListener() {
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
        // The handler key must match the one used in onContextAttached; without a styleBinding
        // there is nothing to remove.
        if (styleBinding == null) return;

        styleBinding.getPrefs().removeHandler("ChampionshipWinnerButton");
    }

    @Override
    protected void onPressed() {
        // The second screen is used only when a next championship exists, its end time is still in
        // the future and the remote flag is on; every other case opens ChampionshipScreen(0).
        if (championship != null && 
            championship.getEndsAtMillis() > TimeUtils.millis() && 
            RemoteConfig.getBoolean3("home_championship_button_to_next", false)) {

            ((MainMenu) viewModel).switchScreen(new ChampionshipScreen(2), true);
        } else {
            ((MainMenu) viewModel).switchScreen(new ChampionshipScreen(0), true);
        }
    }
}
