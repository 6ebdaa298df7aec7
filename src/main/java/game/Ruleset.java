/*
 * Abstract base for rule variants that play and validate moves on a GameRoom and send turn, draw,
 * result and end notices. It keeps the room and that room's packet sender, both set through the
 * constructor or bind, and neither is serialized.
 */
package game;

import com.badlogic.gdx.utils.Array;

import game3.Broadcaster;
import game3.GameRoom;
import game3.TileCodec;

public abstract class Ruleset
{
	protected transient GameRoom game;
	protected transient Broadcaster board;
	public abstract void play(int depth, int index, int callId);
	public abstract boolean canPlay(int depth, int index);
	public abstract int getCount();
	public abstract Object[] getCards(int index);
	public abstract void notifyTurn(int index);
	public abstract void notifyDraw(int index, int x);
	public abstract void notifyResult(int partner, int challengerId, int points, int targetPoints);
	public abstract void notifyEnd(int reason);

	public Ruleset()
	{

	}
	
	public int[] getPlayableIndices()
	{
		// game must be bound first. The scan covers rows 7 to 13 (35 row-column pairs) normally,
		// or rows 2 to 13 (60 pairs) for the Syrian variant, and encodes each pair that canPlay
		// accepts.
		boolean syrian = TileCodec.isSyrianType(game.getConfig().getBet());
		Array<Integer> indices = new Array<>();

		// Rows start lower for the Syrian variant; every row below 14 is checked across 5 columns.
		for(int r = syrian ? 2 : 7; r < 14; r++)
		{
			for(int c = 0; c < 5; c++)
			{
				if(canPlay(r, c))
					indices.add(CallCodec.encode(r, c));
			}
		}
		
		int[] pidx = new int[indices.size];
		int i = 0;
		
		for(int index : indices)
			pidx[i++] = index;
		
		return pidx;
	}

	public void bind(GameRoom game)
	{
		this.game = game;
		this.board = game.getPacketSender();
	}

	public Ruleset(GameRoom game)
	{
		this.game = game;
		this.board = game.getPacketSender();
	}
}
