/*
 * Turns a list of round summaries into chart columns of cells: four player columns, optionally
 * followed by two team-total columns, while tracking the smallest and largest value added. Each
 * column starts with one visible placeholder cell from addColumn, and each cell added later by
 * addSeries or addValue is hidden. A column must exist before cells are added at its index.
 */
package app.ui.chart;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

import game2.RoundSummary;
import schedule.ui.Palette;
import theme.ColorPalette;

public class ChartData
{
	public static final Color YELLOW = new Color(0.9529412f, 0.73333335f, 0.20392157f, 1f);
	public static final Color RED = new Color(0.8627451f, 0, 0, 1f);
	public static final Color GREY = new Color(0.8039216f, 0.8039216f, 0.8039216f, 1f);
	public static final Color BLUE = new Color(0.31764707f, 0.38039216f, 0.77254903f, 1f);

	/**
	 * Indexes 0 to 3 get fixed chart colors, 4 and 5 the two team colors, and any other index
	 * falls back to the white label color.
	 */
	public static Color colorForIndex(int index)
	{
		if (index == 0)
			return YELLOW;

		if (index == 1)
			return RED;

		if (index == 2)
			return GREY;

		if (index == 3)
			return BLUE;
			
		if (index == 4)
			return Palette.teamOneColor;
			
		if (index == 5)
			return Palette.teamTwoColor;

		return ColorPalette.whiteLabel;
	}

	// One column per player, plus two team total columns when requested
	private final ArrayList<ArrayList<Cell2>> columns;

	/**
	 * Both start beyond the other's range, so the first value added replaces both; with no rounds
	 * they keep these starting values.
	 */
	private int maxValue = -999999999;
	private int minValue = 999999999;

	public ChartData(Array<RoundSummary> rounds, boolean addTotals)
	{
		columns = new ArrayList<>();

		for (int i = 0; i < 4; i++)
		{
			addColumn();
		}

		for (RoundSummary round : rounds)
		{
			for (int i = 0; i < 4; i++)
			{
				addSeries(i, round);
			}
		}

		if (addTotals)
		{
			addColumn();
			addColumn();

			for (RoundSummary round : rounds)
			{
				// Players 0 and 2 form team one and players 1 and 3 team two: points {10, -5, 3,
				// 7} give totals 13 and 2.
				int team1Score = round.getPoints()[0] + round.getPoints()[2];
				int team2Score = round.getPoints()[1] + round.getPoints()[3];

				addValue(4, team1Score);
				addValue(5, team2Score);
			}
		}
	}

	public static class Cell2
	{
		private int value;
		private int minimum;
		private int maximum;
		private int index;
		private boolean highlighted;
		private boolean visible;
		private int tag;

		/**
		 * Only the placeholder cell created by addColumn keeps this default of visible; addSeries
		 * and addValue switch it off.
		 */
		public Cell2()
		{
			visible = true;
		}
	}

	public void addColumn()
	{
		columns.add(new ArrayList<ChartData.Cell2>());
		// The placeholder holds value 0 and does not update maxValue or minValue.
		columns.get(columns.size() - 1).add(new Cell2());
	}

	/**
	 * Copies one player's points, calls, tricks and the round's call color into a hidden cell,
	 * highlighted when that player is the caller. Each round array needs an entry at index, and
	 * the column at index must already exist.
	 */
	public void addSeries(int index, RoundSummary round)
	{
		Cell2 cell = new Cell2();
		cell.visible = false;

		cell.index = index;
		cell.value = round.getPoints()[index];
		cell.minimum = round.getCalls()[index];
		cell.maximum = round.getTricks()[index];
		cell.highlighted = round.getCallerIndex() == index;
		cell.tag = round.getCallColor();

		columns.get(index).add(cell);

		if (cell.value > maxValue) maxValue = cell.value;
		if (cell.value < minValue) minValue = cell.value;
	}

	/**
	 * Adds a hidden cell carrying only an index and a value, leaving minimum, maximum and tag at 0
	 * and highlighted false.
	 */
	public void addValue(int index, int value)
	{
		Cell2 cell = new Cell2();
		cell.visible = false;

		cell.index = index;
		cell.value = value;
		columns.get(index).add(cell);

		if (cell.value > maxValue) maxValue = cell.value;
		if (cell.value < minValue) minValue = cell.value;
	}
}
