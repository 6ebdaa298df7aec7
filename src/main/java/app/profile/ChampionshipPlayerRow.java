/*
 * A one-line score row for a championship Score. It shows rounds won with a win arrow, game points
 * in parentheses, and rank points with their icon. The three table columns take 30, 35 and 35
 * percent of the row width. The three-argument constructor builds a plain row, while the
 * highlighted form adds a faint background panel behind the table. The stats are read when the row
 * is attached, and every number passes through NumberUtils.formatNumber.
 */
package app.profile;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import championship.Score;

import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.popup.PopupBackground;
import app.util2.NumberUtils;
import theme.ColorPalette;
import assets.Assets;

public class ChampionshipPlayerRow extends ContextGroup {

	private final Score stats;
	private final boolean highlighted;
	
	public ChampionshipPlayerRow(float width, float height, Score stats) {
		// Rows are unhighlighted by default.
		this(width, height, stats, false);
	}
	
	public ChampionshipPlayerRow(float width, float height, Score stats, boolean highlighted) {
		this.stats = stats;
		this.highlighted = highlighted;
		setSize(width, height);
		setOrigin(Align.center);
	}

	@Override
	protected void onContextAttached() {
		if(highlighted) {
			// The background is added before the table so the table draws over it.
			PopupBackground popup = new PopupBackground(getWidth(), getHeight(),  0.1f, true, Align.top);
			popup.setPosition(getWidth()/2f, getHeight()/2f, Align.center);	
			addActor(popup);
		}
		
		ContextTable table = new ContextTable();
		table.align(Align.center);
		table.setSize(getWidth(), getHeight());
		table.setPosition(getWidth()/2f, getHeight()/2f, Align.center);
		addActor(table);
		
		// The column widths add up to the full row: 0.3 + 0.35 + 0.35 = 1. A 400-wide row gives
		// columns of 120, 140 and 140, and each cell is built with the same width it gets in the
		// table.
		ContextTable actor1 = createArrowCell(getWidth() * 0.3f);
		table.add(actor1).width(getWidth() * 0.3f);
		
		ContextTable actor2 = createNameCell(getWidth() * 0.35f);
		table.add(actor2).width(getWidth() * 0.35f);
		
		ContextTable actor3 = createPointsCell(getWidth() * 0.35f);
		table.add(actor3).width(getWidth() * 0.35f);
	}

	private ContextTable createPointsCell(float width){
        ContextTable cell = new ContextTable();
        cell.align(Align.center);
        cell.setSize(width, getHeight());

        FitLabel points = new FitLabel(NumberUtils.formatNumber(stats.getRankPoints()), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.cream));
        points.setFontScale(0.85f);
        cell.add(points);

        Actor logo = new Image(Assets.getRegion("championship/rank-points", "texture/menu/menu"));
        // The icon is drawn at 60 percent of its region size, with 2.5 of spacing from the number
        // and 5 of top padding.
        cell.add(logo).size(logo.getWidth() * 0.6f, logo.getHeight() * 0.6f).space(2.5f).padTop(5f);

        return cell;
    }

	
	private ContextTable createNameCell(float width){
        ContextTable cell = new ContextTable();
        cell.align(Align.center);
        cell.setSize(width, getHeight());

        FitLabel score = new FitLabel("(" + NumberUtils.formatNumber(stats.getGamePoints()) + ")", 
        		new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        // The label is 15 narrower than its cell and as tall as the row.
        score.setSize(width - 15f, getHeight());
        score.setFontScale(0.75f);
        cell.add(score);
        
        return cell;
    }
	
	private ContextTable createArrowCell(float width){
        ContextTable cell = new ContextTable();
        cell.align(Align.center);
        cell.setSize(width, getHeight());

        // Rounds won are shown in green at 0.7 scale.
        FitLabel wins = new FitLabel(NumberUtils.formatNumber(stats.getRoundsWon()), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.greenLabel));
        wins.setFontScale(0.7f);
        cell.add(wins);

        Actor arrow = new Image(Assets.getRegion("logo/win-arrow", "texture/menu/menu"));
        // The arrow is drawn at 75 percent of its region size, with 7.5 of top padding.
        cell.add(arrow).size(arrow.getWidth() * 0.75f, arrow.getHeight() * 0.75f).space(2.5f).padTop(7.5f);

        return cell;
    }
	
}
