/*
 * A Placement for a call; copy rebuilds it from row, column, depth.
 */
package game;

public class RaiseBid extends Placement {
		public RaiseBid(final int rank, final int suit, final int index) {
			super(rank, suit, index);
		}

		public RaiseBid() {
			super();
		}

		public RaiseBid copy() {
			return new RaiseBid(row, column, depth);
		}
	}
