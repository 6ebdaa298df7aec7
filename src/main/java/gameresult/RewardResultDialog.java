/*
 * Shows the end-of-game popup for matches that carry rewards, laid out like the plain result popup
 * but fed from a GameRewardResultPacket. The summary column adds an XP widget, and the scoreboard
 * column adds either a rank caution notice or a rank progress panel with rank points and coins.
 * After the panel is built and shown, a win or lose stamp may be dropped onto it with a delayed
 * animation, and championship matches also get a feedback button.
 */
package gameresult;

import app.audio.PlaySoundAction;
import app.hud.RankCautionPanel;
import app.hud.RankProgressPanel;
import app.levelup.XpWidget;
import app.popup.PopupBackground;
import app.scoreboard.ScoreboardTable;
import app.screen.StageScreen;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import app.ui.context.ContextGroup;
import app.ui.result.RoundScorePanel;
import app.ui.widget.FitLabel;
import app.ui.ranking.RankingPanel;
import theme.ColorPalette;
import ui.button.DividerLine;
import ui.menubuttons.LeaveButton;
import ui.menubuttons.SendFeedbackButton;
import ui.result.MatchResultPanel;
import ui.button.BaseWidget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melbeno.pockettarneeb.packets.GameRewardResultPacket;
import com.melbeno.pockettarneeb.packets.LeaveGamePacket;

public class RewardResultDialog extends BaseWidget {
	private ContextGroup resultPanel;
	private ContextGroup emptyPanel;
	private final GameRewardResultPacket packet;

	public RewardResultDialog(GameRewardResultPacket packet) {
		super();
		this.packet = packet;
		setSize(950, 600);
		setOrigin(1);
		getColor().a = 0;
		addAction(Actions.alpha(1.0f, 0.2f));
	}

	@Override
	protected void onContextAttached() {
		resultPanel = buildResultPanel();
		emptyPanel = new ContextGroup();

		// showPanel must run before addStamp, which places the stamp from getHeight and adds it to
		// resultPanel, so the stamp shows and hides with that panel.
		showPanel(false);

		addStamp();

		if (app.isChampionship()) {
			SendFeedbackButton feedbackButton = new SendFeedbackButton();
			// Anchored by its top centre, so its top edge sits 10 units above the dialog's bottom
			// edge.
			feedbackButton.setPosition(getWidth() / 2, 10, 2);
			addActor(feedbackButton);
		}
	}

	protected ContextGroup buildResultPanel() {
		// Keeps the full 950x600 box, so the top divider sits at 530 and the title's top edge at
		// 590.
		setSize(950, 600);
		final float padding = 20;

		BindableGroup resultPanel = new BindableGroup();
		resultPanel.setSize(getWidth(), getHeight());
		resultPanel.setPosition(getWidth() / 2, getHeight() / 2, 1);
		resultPanel.setTransform(false);
		resultPanel.setVisible(false);
		addActor(resultPanel);

		PopupBackground popupBackground = new PopupBackground(getWidth(), getHeight(), 0.65f);
		popupBackground.setPosition(getWidth() / 2, getHeight() / 2, 1);
		resultPanel.addActor(popupBackground);

		DividerLine divider = new DividerLine(getWidth() - padding * 3);
		divider.setPosition(getWidth() / 2, getHeight() - 70, 1);
		resultPanel.addActor(divider);

		FitLabel resultLabel = new FitLabel(Localization.getText("game-result"),
			new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
		resultLabel.setAlignment(1);
		resultLabel.setFontScale(0.8f);
		resultLabel.setPosition(getWidth() / 2, getHeight() - 10, 2);
		resultPanel.addActor(resultLabel);

		final float rowHeight = 450, colHeight = rowHeight;

		BindableTable table = new BindableTable();
		table.align(1);
		table.setSize(getWidth() - padding * 2.5f, rowHeight);
		table.setPosition(getWidth() / 2 - 5, getHeight() / 2 + 2, 1);
		resultPanel.addActor(table);

		BindableTable resultTable = new BindableTable();

		RoundScorePanel summaryPanel;

		summaryPanel = app.isPartnerRound()
			? new MatchResultPanel(table.getWidth() * .55f)
			: new RankingPanel(table.getWidth() * .55f);
		// The summary panel reads only the nested result, while the XP, scoreboard and progress
		// widgets below read the packet's reward fields.
		summaryPanel.setResult(app, packet.result);
		resultTable.align(2);
		resultTable.setSize(table.getWidth() * .55f, colHeight);

		table.add(resultTable).padRight(10);

		resultTable.add(summaryPanel).row();
		resultTable.add(new XpWidget(resultTable.getWidth(), packet.xp, packet.doubleXp));

		BindableTable progressTable = new BindableTable();

		progressTable.align(2);
		progressTable.setSize(table.getWidth() * .425f, colHeight);
		table.add(progressTable);
		progressTable.add(new ScoreboardTable(progressTable.getWidth(), packet.won, packet.lost)).row();
		// Friendly and offline matches show a caution panel instead of rank points and coins.
		if (app.isFriendly() || app.isOffline())
			progressTable.add(new RankCautionPanel(progressTable.getWidth()));
		else
			progressTable.add(new RankProgressPanel(progressTable.getWidth(), packet.rp, packet.rpMultiplier, packet.coins, packet.doubleCoins));

		DividerLine divider2 = new DividerLine(getWidth() - padding * 3);
		divider2.setPosition(getWidth() / 2, 75, 1);
		resultPanel.addActor(divider2);

		LeaveButton leaveButton = new LeaveButton() {
			@Override
			protected void onLeave() {
				RewardResultDialog.this.app.handleEvent(new LeaveGamePacket());
				RewardResultDialog.this.app.setPendingIndex(8);
			}
		};
		leaveButton.setScale(0.75f);
		leaveButton.setPosition(10, 10);
		resultPanel.addActor(leaveButton);

		return resultPanel;
	}

	protected void addStamp() {
		// Only the values 0 and 3 produce a stamp, 0 the win stamp and 3 the lose stamp; any other
		// rank leaves the dialog unchanged.
		int stamp = packet.result.rank[app.getHumanCount()];

		if (stamp == 0 || stamp == 3) {
			// in partnership games a last place only shows the lose stamp when the own team scored lower
			if (stamp == 3 && app.isPartnerRound()) {
				// Each team score is the higher score of players 0 and 2, or of players 1 and 3;
				// equal team scores show no stamp at all.
				int t1 = Math.max(app.getPlayer(0).getScore(), app.getPlayer(2).getScore());
				int t2 = Math.max(app.getPlayer(1).getScore(), app.getPlayer(3).getScore());

				if (t1 == t2)
					return;

				// For example, with t1 = 120, t2 = 150 and getHumanCount() returning 1, team is
				// 150, which is not below the maximum, so no lose stamp appears.
				int team = (app.getHumanCount() == 0 || app.getHumanCount() == 2) ? t1 : t2;

				if (team >= Math.max(t1, t2))
					return;
			}

			Image stampImage = new Image(
				context.loadSpriteDrawable("result/" + (stamp == 0 ? "win" : "lose") + "-stamp", "texture/game/game"));
			stampImage.setOrigin(1);
			stampImage.getColor().a = 0;
			// Starts invisible at ten times its size near the top-left corner; after 1.5 seconds
			// it fades in, shrinks to normal size and turns by up to 10 degrees either way over
			// 0.2 seconds, and the sound starts as that shrink ends.
			stampImage.setScale(10);
			stampImage.setPosition(30, getHeight() - 30, 1);

			stampImage.addAction(Actions.sequence(Actions.delay(1.5f),
				Actions.parallel(
					Actions.sequence(Actions.delay(0.2f), PlaySoundAction.create(sounds, "audio/game/stamp")),
					Actions.alpha(1.0f, 0.2f),
					Actions.scaleTo(1.0f, 1.0f, 0.2f),
					Actions.rotateBy(MathUtils.random(10f) * MathUtils.randomSign(), 0.2f))));

			resultPanel.addActor(stampImage);
		}
	}

	/**
	 * Works like the plain result dialog: true shows the empty panel, false the result panel, and
	 * the widget takes the shown panel's size before prepare rescales and recentres it.
	 */
	protected void showPanel(boolean b) {
		resultPanel.setVisible(!b);
		emptyPanel.setVisible(b);

		ContextGroup table = b ? emptyPanel : resultPanel;

		setSize(table.getWidth(), table.getHeight());
		prepare(viewModel, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public void prepare(StageScreen screen, int width, int height) {
		setScale(screen.getScaleOffset() + 1);
		setPosition(screen.getWidth() / 2, screen.getHeight() / 2, 1);
	}
}
