/*
 * Helpers for cards stored as ints, with the suit as card/13 and the rank as card%13 plus 2. Also
 * sorts a hand into suit groups in a fixed display order.
 */
package app.game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class CardUtils {

	public static int rankOf(int card) {
		// Ranks run 2 to 14; card 14 is suit 1, rank 3.
		return (card % 13) + 2;
	}

	public static int suitOf(int card) {
		return card / 13;
	}

	public static String suitName(int suit) {
		switch (suit) {
		case 0: return "club";
		case 1: return "diamond";
		case 2: return "heart";
		case 3: return "spade";
		case 4: return "suns";
		default: return null;
		}
	}

	private static void reverse(final int[] arr) {
		for (int i = 0; i < arr.length / 2; i++) {
			int x = arr[i];
			arr[i] = arr[arr.length - i - 1];
			arr[arr.length - i - 1] = x;
		}
	}

	private static void sortCards(int[] arr, boolean ascending) {
		Arrays.sort(arr);
		if (!ascending)
			reverse(arr);
	}

	public static int[] arrangeHand(int[] cards, boolean ascending, boolean jokerAsPiig) {
		// Sorts the caller's array in place. The direction flips when jokerAsPiig is set because
		// the result is reversed at the end, so within each suit the two flips cancel.
		sortCards(cards, ascending != jokerAsPiig);
		final HashMap<Integer, ArrayList<Integer>> suitLists = new HashMap<Integer, ArrayList<Integer>>();
		suitLists.put(0, new ArrayList<Integer>());
		suitLists.put(1, new ArrayList<Integer>());
		suitLists.put(2, new ArrayList<Integer>());
		suitLists.put(3, new ArrayList<Integer>());

		// Only suits 0 to 3 have lists; any card of another suit gets null here and fails on add.
		for (int i = 0; i < cards.length; i++)
			suitLists.get(suitOf(cards[i])).add(cards[i]);
		// Default order is spade, heart, club, diamond. With no hearts it is spade, diamond, club;
		// with hearts but no clubs it is heart, spade, diamond. Each case lists every suit that
		// can be non-empty.
		int[] suitOrder = new int[] { 3, 2, 0, 1 };
		if (suitLists.get(2).isEmpty()) {
			suitOrder = new int[] { 3, 1, 0 };
		} else if (suitLists.get(0).isEmpty()) {
			suitOrder = new int[] { 2, 3, 1 };
		}
		int idx = 0;
		int[] result = new int[cards.length];
		for (int suitId : suitOrder) {
			ArrayList<Integer> arrayList = suitLists.get(suitId);
			for (Integer card : arrayList) {
				result[idx++] = card;
			}
		}
		if (jokerAsPiig) {
			reverse(result);
		}
		return result;
	}

	public static int cardIndex(int rank, int suit) {
		// Equals rank - 2 + suit*13, the inverse of rankOf and suitOf: rank 3, suit 1 gives 14.
		return rank - 1 + (suit) * 13 - 1;
	}
}
