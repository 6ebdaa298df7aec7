package game;

/**
 * Packs a call (level and suit) into one non-negative number that fits a packet byte:
 * level * 5 + suit. Levels run 0..13 and suits 0..4 (the suit index of CardUtils.suitName, 4
 * being "suns"), so the largest code is 69. Negative call values are special codes (pass,
 * double, redouble) and are never decoded here.
 */
public final class CallCodec
{
	private static final int SUITS = 5;

	private CallCodec()
	{
	}

	public static int encode(int level, int suit)
	{
		return level * SUITS + suit;
	}

	public static int level(int call)
	{
		return call / SUITS;
	}

	public static int suit(int call)
	{
		return call % SUITS;
	}

	public static int decodeBid(int call)
	{
		return level(call);
	}

	public static int decodeSuit(int call)
	{
		return suit(call);
	}

	public static int callLevel(int call)
	{
		return level(call);
	}

	public static int callColor(int call)
	{
		return suit(call);
	}

	/** Call suits use the card suit numbering (CardUtils.suitOf), so the value passes through. */
	public static int fromCardSuit(int cardSuit)
	{
		return cardSuit;
	}
}
