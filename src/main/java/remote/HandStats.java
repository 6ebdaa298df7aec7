/*
 * Derives hand statistics lazily from the superclass's id array: the first call to getTotal,
 * isComplete or a ratio method runs compute once, and later calls reuse its counts.
 */
package remote;

import app.profile2.GameStats;
import game3.TileCodec;

public class HandStats extends GameStats {

	private int count;
	private int zeroCount;
	private int[] groups, suits;
	private boolean computed;

	public HandStats(int[] handIds) {
		super(handIds);
	}

	private void compute() {
		if (computed)
			return;

		computed = true;
		count = values.length;
		suits = new int[4];
		groups = new int[3];
		// Each id needs at least three decimal digits, and the decoded type and mode must fall in
		// 1 to 4 and 1 to 3 to index the arrays.
		for (int id : values) {
			// the first two digits hold the tile index, a zero third digit is counted separately
			String handId = Integer.toString(id);
			int index = Integer.parseInt(handId.substring(0, 2));

			if (Integer.parseInt(handId.substring(2, 3)) == 0)
				zeroCount++;

			suits[TileCodec.decodeType(TileCodec.encodeType(index)) - 1]++;
			groups[TileCodec.decodeMode(TileCodec.encodeMode(index)) - 1]++;
		}

	}

	@Override
	public int[] getValues() {
		return values;
	}

	@Override
	public int getTotal() {
		compute();
		return count;
	}

	@Override
	public boolean isComplete() {
		compute();
		return count == 0;
	}

	public float groupRatio(int group) {
		compute();
		// Rounds to two decimals: 1 of 3 gives 0.333, then 33, so 0.33; with no values the
		// division yields NaN, which Math.round turns into 0.
		return (Math.round(((float)groups[(group - 1)] / count) * 100)) / 100F;
	}

	public float suitRatio(int suit) {
		compute();
		return Math.round(((float)suits[(suit - 1)] / count) * 100) / 100F;
	}

	public float zeroRatio() {
		compute();
		return Math.round(((float)zeroCount / count) * 100) / 100F;
	}
}
