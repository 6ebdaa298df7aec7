package app.navigation;

/**
 * Names of the navigation destinations by NavButton index. A name picks the icon region
 * "navigation/<name>-icon" and is the text key of the button's label.
 */
public final class NavLabels {

	private static final String[] KEYS = {"home", "store", "menu", "multiplayer", "championship"};

	private NavLabels() {
	}

	/**
	 * 0 home, 1 store, 2 menu, 3 multiplayer, 4 championship; other indices throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getKey(int index) {
		return KEYS[index];
	}
}
