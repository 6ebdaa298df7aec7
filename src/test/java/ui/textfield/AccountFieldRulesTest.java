/*
 * Checks the validators behind the sign-in, registration and account forms by giving each one
 * sample text and comparing the outcome. The check helper turns a pass into "ok" and a
 * TextfieldValidationException into its message, so each assertion compares one string. The
 * language is set once, before any test runs, so the expected messages are bare keys.
 */
package ui.textfield;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import com.melbeno.pocket.menu.ui.textfield.TextfieldValidationException;

import app.text.Localization;

/** The checks the sign-in, registration and account forms run before anything is sent. */
public class AccountFieldRulesTest {
    @BeforeClass
    public static void language() {
        Localization.setLanguage("eng"); // no texts loaded: a message is its key
    }

    /**
     * Returns "ok" when validate returns normally, otherwise the exception's message.
     */
    private static String check(TextFieldConfig field, String text) {
        try {
            field.validator.validate(text);
            return "ok";
        } catch (TextfieldValidationException e) {
            return e.getMessage();
        }
    }

    @Test
    public void usernameNeedsThreeLettersAtMostSixteenPlainCharacters() {
        TextFieldConfig name = new UsernameConfig("type-username");
        assertEquals("ok", check(name, "al ice_7.b-c"));
        // "a1b2" has four characters but only two letters, and it still gets the minimum-length
        // key.
        assertEquals("username-min-length", check(name, "a1b2"));
        assertEquals("username-min-length", check(name, null));
        // Seventeen letters, one over the sixteen allowed.
        assertEquals("username-max-length", check(name, "abcdefghijklmnopq"));
        assertEquals("username-invalid-characters", check(name, "alice!"));
        assertEquals("username-invalid-characters", check(name, "alicé"));
    }

    @Test
    public void newPasswordIsFourToThirtyPlainCharactersWhileSignInTakesAnyOld() {
        TextFieldConfig fresh = new PasswordConfig("type-new-password");
        assertEquals("ok", check(fresh, "ab.c_d-9"));
        assertEquals("password-min-length", check(fresh, "abc"));
        // Thirty-one characters, one over thirty.
        assertEquals("password-max-length", check(fresh, "abcdefghijabcdefghijabcdefghijk"));
        assertEquals("password-invalid-characters", check(fresh, "abc def"));
        // With the extra true flag, a space is accepted, but empty text still fails the minimum.
        TextFieldConfig old = new PasswordConfig("enter-password", true);
        assertEquals("ok", check(old, "a b"));
        assertEquals("password-min-length", check(old, ""));
    }

    @Test
    public void emailMayStayEmptyOnlyWhereOptional() {
        assertEquals("ok", check(new EmailConfig("type-email-optional", true), ""));
        // Non-empty text that fails the check reports the field's own key as its message.
        assertEquals("type-email-optional", check(new EmailConfig("type-email-optional", true), "a@b"));
        assertEquals("type-email", check(new EmailConfig("type-email", false), ""));
        assertEquals("ok", check(new EmailConfig("type-email", false), "alice@example.com"));
    }
}
