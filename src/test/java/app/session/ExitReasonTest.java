package app.session;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.junit.Test;

/** The message the menu shows for the reason a game ended (ExitHandler.showError). */
public class ExitReasonTest {
    @Test
    public void eachExitReasonHasItsMessageKey() throws Exception {
        ExitHandler handler = new ExitHandler(null, null) {
            @Override
            protected void restoreScreen(achievements.AchievementManager current) {
            }
        };
        Method key = ExitHandler.class.getDeclaredMethod("errorReasonKey", int.class);
        key.setAccessible(true);
        // A wrong password (1) and the table's other kick reasons name their own text; 2 shares
        // reason 9's, 3 and 4 share reason 5's, and a lost connection (11) is an unknown error.
        String[] expected = {"exit-error-reason-1", "exit-error-reason-9", "exit-error-reason-5", "exit-error-reason-5",
                "exit-error-reason-5", "exit-error-reason-6", "unknown-error"};
        int[] codes = {1, 2, 3, 4, 5, 6, 11};
        for (int i = 0; i < codes.length; i++) assertEquals(expected[i], key.invoke(handler, codes[i]));
    }
}
