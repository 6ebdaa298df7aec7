package app.game;

/**
 * Uygulama genelinde kullanilan bayraklar.
 */
public class GameFlags {
	
	/**
	 * Static and shared by the whole process; both start false.
	 */
	public static boolean debugEnabled;
	
	public static boolean testMode;
	
}
