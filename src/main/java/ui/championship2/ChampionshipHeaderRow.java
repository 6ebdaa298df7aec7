/*
 * Builds a header row of three centered column titles in a left-aligned table that fills the
 * group. The columns take 30, 35 and 35 percent of the row width, so together they span it
 * exactly. Children are created on context attach because their fonts come from the context.
 */
package ui.championship2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.widget.FitLabel;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.text.Localization;

public class ChampionshipHeaderRow extends ContextGroup {

	public ChampionshipHeaderRow(float width, float height) {
		setSize(width, height);
		setOrigin(Align.center);
	}

	@Override
	protected void onContextAttached() {
		ContextTable table = new ContextTable();
		table.align(Align.left);
		table.setSize(getWidth(), getHeight());
		// The table has the group's size, so centering it on the group's center puts its corner at
		// (0, 0).
		table.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
		addActor(table);

		FitLabel winsLabel = new FitLabel(Localization.getText("championship-header-rounds-won"),
				new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), Color.LIGHT_GRAY));
		winsLabel.setAlignment(Align.center);
		winsLabel.setFontScale(.65f);
		// With a 600-wide row this column is 180 wide and each of the next two is 210.
		table.add(winsLabel).width(getWidth() * 0.3f);

		FitLabel pointsLabelP = new FitLabel(Localization.getText("championship-header-game-points"),
				new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), Color.LIGHT_GRAY));
		pointsLabelP.setAlignment(Align.center);
		pointsLabelP.setFontScale(.65f);
		table.add(pointsLabelP).width(getWidth() * 0.35f);

		FitLabel pointsLabelC = new FitLabel(Localization.getText("championship-header-rank-points"),
				new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), Color.LIGHT_GRAY));
		pointsLabelC.setAlignment(Align.center);
		pointsLabelC.setFontScale(.65f);
		table.add(pointsLabelC).width(getWidth() * 0.35f);
	}

}
