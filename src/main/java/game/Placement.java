/*
 * Holds a row, column and depth, and orders placements against each other by row first, then by
 * column, with depth deciding whether an equal column counts.
 */
package game;

public class Placement
{
	public int row, column, depth;

	public Placement()
	{

	}

	public Placement(int row, int column, int depth)
	{
		this.row = row;
		this.column = column;
		this.depth = depth;
	}

	public boolean matches(int row, int column)
	{
		return this.row == row && this.column == column;
	}

	// Row decides first; on the same row the column must be strictly greater when depths match.
	public boolean isBefore(int row, int column, int depth)
	{
		if (this.row > row)
			return true;
		if (this.row == row)
		{
			// When depths differ, an equal column also counts: this (5,3,1) against (5,3,0) gives
			// true, but against (5,3,1) gives false.
			if (depth == this.depth)
			{
				if (this.column > column)
					return true;
			}
			else if (this.column >= column)
				return true;
		}

		return false;
	}

	public boolean isBeforeOther(Placement placement)
	{
		return isBefore(placement.row, placement.column, placement.depth);
	}

	public boolean isHighRank()
	{
		return row >= 13;
	}

	public int getIndex()
	{
		if (row == -1)
			return -1;
		return CallCodec.encode(row, column);
	}
}
