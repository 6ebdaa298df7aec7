/*
 * Pass entry built as a Placement with a zero middle argument.
 */
package game;

public class PassBid extends Placement {
		public PassBid(final int rank, final int index) {
			super(rank, 0, index);
		}

		public PassBid() {
			super();
		}
	}
