/*
 * Shows the end-of-game popup: a title, a summary column built from the stored GameResultPacket
 * and a scoreboard column between two dividers, plus a leave button. The constructor only stores
 * the packet and starts a 0.2 second fade-in from full transparency. onContextAttached builds the
 * panel, then showPanel(false) shows it, resizes the widget to it and calls prepare, which scales
 * the widget and centres it on the screen.
 */
package gameresult;

import app.ui.context.ContextGroup;
import app.popup.PopupBackground;
import app.scoreboard.ScoreboardTable;
import app.screen.StageScreen;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import app.ui.result.RoundScorePanel;
import app.ui.widget.FitLabel;
import app.ui.ranking.RankingPanel;
import theme.ColorPalette;
import ui.button.DividerLine;
import ui.menubuttons.LeaveButton;
import ui.result.MatchResultPanel;
import ui.button.BaseWidget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melbeno.pockettarneeb.packets.GameResultPacket;
import com.melbeno.pockettarneeb.packets.LeaveGamePacket;

public class GameResultDialog extends BaseWidget {
	private ContextGroup resultPanel;
	private ContextGroup emptyPanel;
	private final GameResultPacket packet;

	public GameResultDialog(GameResultPacket packet) {
		super();
		this.packet = packet;
		setSize(950, 600);
		setOrigin(1);
		getColor().a = 0;
		addAction(Actions.alpha(1.0f, 0.2f));
	}

	@Override
	protected void onContextAttached() {
		// Both panels must exist before showPanel runs, because it reads the visibility and size
		// of each.
		resultPanel = buildResultPanel();
		emptyPanel = new ContextGroup();

		showPanel(false);
	}

	protected ContextGroup buildResultPanel() {
		// Replaces the 950x600 set in the constructor, so every position below is computed against
		// a 480 high box; the top divider, for example, sits at 480 - 70 = 410.
		setSize(950, 480);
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
		// With the 950 width the table is 950 - 50 = 900 wide; the two columns below take 0.55 and
		// 0.425 of it, 495 + 382.5, plus 10 padding, leaving 12.5 spare.
		table.setSize(getWidth() - padding * 2.5f, rowHeight);
		table.setPosition(getWidth() / 2 - 5, getHeight() / 2 + 2, 1);
		resultPanel.addActor(table);

		BindableTable resultTable = new BindableTable();

		RoundScorePanel summaryPanel;

		// Partner rounds get a MatchResultPanel and other rounds a RankingPanel; both get the same
		// width and the whole packet.
		summaryPanel = app.isPartnerRound()
			? new MatchResultPanel(table.getWidth() * .55f)
			: new RankingPanel(table.getWidth() * .55f);
		summaryPanel.setResult(app, packet);
		resultTable.align(2);
		resultTable.setSize(table.getWidth() * .55f, colHeight);

		table.add(resultTable).padRight(10);

		resultTable.add(summaryPanel).row();

		BindableTable progressTable = new BindableTable();

		progressTable.align(2);
		progressTable.setSize(table.getWidth() * .425f, colHeight);
		table.add(progressTable);
		progressTable.add(new ScoreboardTable(progressTable.getWidth())).row();

		DividerLine divider2 = new DividerLine(getWidth() - padding * 3);
		divider2.setPosition(getWidth() / 2, 75, 1);
		resultPanel.addActor(divider2);

		LeaveButton leaveButton = new LeaveButton() {
			@Override
			protected void onLeave() {
				GameResultDialog.this.app.handleEvent(new LeaveGamePacket());
				GameResultDialog.this.app.setPendingIndex(8);
			}
		};
		leaveButton.setScale(0.75f);
		leaveButton.setPosition(10, 10);
		resultPanel.addActor(leaveButton);

		return resultPanel;
	}

	/**
	 * true shows the empty panel and false the result panel, so exactly one of the two is visible
	 * afterwards, and the widget takes that panel's size before it is rescaled and recentred.
	 */
	protected void showPanel(boolean b) {
		resultPanel.setVisible(!b);
		emptyPanel.setVisible(b);

		ContextGroup table = b ? emptyPanel : resultPanel;

		setSize(table.getWidth(), table.getHeight());
		prepare(viewModel, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	/**
	 * The width and height arguments are not read; the screen's own size is used instead, and the
	 * scale of 1 plus the screen's offset applies around the centre origin set in the constructor.
	 */
	@Override
	public void prepare(StageScreen screen, int width, int height) {
		setScale(screen.getScaleOffset() + 1);
		setPosition(screen.getWidth() / 2, screen.getHeight() / 2, 1);
	}

}
