/*
 * Checks the refusals of MessageRateLimiter, which addMessage reports by throwing
 * IllegalStateException with a reason text: text of 100 characters, the same text twice in a row
 * from one author, and an eleventh message from one author.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import app.throttle.MessageRateLimiter;

/** The table's chat limits per author (GameRoom drops what MessageRateLimiter refuses). */
public class MessageRateLimiterTest {
    /**
     * Turns each call into one comparable value: null when addMessage accepts the text, else the
     * exception's message.
     */
    private static String refused(MessageRateLimiter limiter, int author, String text) {
        try {
            limiter.addMessage(author, text);
            return null;
        } catch (IllegalStateException e) {
            return e.getMessage();
        }
    }

    @Test
    public void refusesLongTextAndTheSameTextAgainAtOnce() {
        MessageRateLimiter limiter = new MessageRateLimiter();
        // A length of 100 is refused and 99 passes, so the size bound falls between the two.
        assertEquals("Invalid message size", refused(limiter, 1, "x".repeat(100)));
        assertEquals(null, refused(limiter, 1, "x".repeat(99)));
        assertEquals(null, refused(limiter, 1, "hi"));
        // Repeats are judged per author and per exact text, as the next two calls show.
        assertEquals("Spam same message", refused(limiter, 1, "hi"));
        // Another author, or other text, passes.
        assertEquals(null, refused(limiter, 2, "hi"));
        assertEquals(null, refused(limiter, 1, "hi again"));
    }

    @Test
    public void keepsTenMessagesPerAuthorInThirtySeconds() {
        MessageRateLimiter limiter = new MessageRateLimiter();
        for (int i = 0; i < 10; i++) {
            if (refused(limiter, 1, "m" + i) != null) fail("message " + i);
        }
        // The eleventh message from author 1 is refused even though its text is new; the count is
        // per author, so author 2 still passes, and clearAll resets author 1.
        assertEquals("Max messages limit", refused(limiter, 1, "m10"));
        assertEquals(null, refused(limiter, 2, "m10"));
        limiter.clearAll();
        assertEquals(null, refused(limiter, 1, "m10"));
    }
}
