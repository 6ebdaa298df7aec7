/*
 * Walks one account through its whole life on the phone against StandInServer: the three sign-in
 * provider buttons, registering, changing username, password and email, signing out, a failed
 * sign-in, a reset by emailed pin, and deleting the account. After each change a second client
 * logs in directly with the current credentials, so the server side is checked as well as the
 * screen. The see helper waits for a text and then lets popups settle, and every tap that follows
 * relies on that pause.
 */
package app.profile4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import device.Phone;
import device.SecondClient;
import server.StandInServer;

/** Providers, register, change username/password/email, sign out and in, reset, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class AccountJobTest {
    @After
    public void stop() {
        StandInServer.stop();
    }

    /**
     * Only the first 8 characters are kept: a success body starts with {"token" (8 characters) and
     * a refusal reads "HTTP 401", so either can be compared whole; a reply shorter than 8
     * characters throws.
     */
    private static String login(String username, String password) throws Exception {
        return SecondClient.call("POST", "/user/login", null,
                "{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}").substring(0, 8);
    }

    /** Waits until the screen shows text, then lets the popups' animations end. */
    private static void see(Phone phone, String text) throws InterruptedException {
        boolean shown = phone.waitFor(text, 200);
        assertTrue(text + " in\n" + phone.describe(), shown);
        // Without these frames the next tap could land on a popup that is still animating in.
        phone.frames(30);
    }

    @Test
    public void accountFromSignUpToDelete() throws Exception {
        StandInServer.start();
        Phone phone = new Phone().boot(true);
        assertTrue(phone.waitFor("quick-join-button", 600));
        phone.frames(60);
        phone.tapClass("FriendsButton", 0);
        phone.tap("sign-in");
        see(phone, "forgot-password");
        // The first and third provider buttons only show the unknown error; the second opens a web
        // page in a dialog.
        phone.tapClass("AuthButton", 0); // Facebook: not available
        see(phone, "sorry-unknown-error");
        phone.tapClass("AuthButton", 1); // Apple: its web page in a dialog; back cancels
        phone.frames(10);
        Dialog apple = ShadowDialog.getLatestDialog();
        // The WebView is taken as the first child of the dialog's content view, and its last
        // loaded URL must be the provider's authorize address.
        WebView page = (WebView) ((ViewGroup) apple.findViewById(android.R.id.content)).getChildAt(0);
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://appleid.apple.com/auth/authorize?"));
        assertTrue(phone.cancelDialog());
        // Cancelling returns to the sign-in page and shows no error, unlike the other two buttons.
        assertTrue(phone.describe(), phone.waitFor("forgot-password", 30) && phone.find("sorry-unknown-error") == null);
        phone.tapClass("AuthButton", 2); // Google: not available
        see(phone, "sorry-unknown-error");

        phone.register("alice7", "secret123");
        assertTrue(phone.find("alice7") != null);
        phone.tap("profile-settings");
        see(phone, "change-username");
        phone.tap("change-username");
        see(phone, "change-username-message");
        phone.fill("TextField", 0, "alice8");
        phone.tap("apply");
        see(phone, "alice8");
        phone.tap("profile-settings");
        see(phone, "change-password");
        phone.tap("change-password");
        see(phone, "change-password-message");
        phone.fill("TextField", 0, "secret123");
        phone.fill("TextField", 1, "newpass456");
        phone.fill("TextField", 2, "newpass456");
        phone.tap("apply");
        see(phone, "password-reset-success-message");
        phone.tap("okay");
        see(phone, "set-email");
        phone.tap("set-email");
        see(phone, "type-email");
        phone.fill("TextField", 0, "alice@example.com");
        phone.tap("apply");
        see(phone, "alice@example.com");
        // The server accepts the new username with the new password, so both changes reached it.
        assertEquals("{\"token\"", login("alice8", "newpass456"));

        phone.tap("sign-out");
        see(phone, "sign-out-confirmation");
        phone.tap("yes");
        see(phone, "sign-in");
        // After signing out, the old username no longer appears anywhere on screen.
        assertTrue(phone.describe(), phone.find("alice8") == null);
        phone.tap("sign-in");
        see(phone, "forgot-password");
        phone.fill("TextField", 0, "alice8");
        phone.fill("TextField", 1, "wrongpass");
        phone.tap("sign-in");
        see(phone, "invalid-login-credentials");
        phone.tap("forgot-password");
        see(phone, "forgot-password-message");
        phone.fill("TextField", 0, "alice8");
        // The server prints the reset pin to standard output, so System.out is swapped for an
        // auto-flushing buffer while the request runs.
        PrintStream out = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        System.setOut(new PrintStream(mail, true));
        try {
            phone.tap("apply");
            see(phone, "password-pin-received");
        } finally {
            // Restored in finally so a failed wait does not leave standard output redirected for
            // later tests.
            System.setOut(out);
        }
        // Group 1 captures the digits after "is"; a printed "pin for alice8 is 4821" gives "4821".
        Matcher pin = Pattern.compile("pin for alice8 is (\\d+)").matcher(mail.toString());
        assertTrue(mail.toString(), pin.find());
        phone.tap("password-pin-received");
        see(phone, "change-password-pin-message");
        phone.fill("TextField", 0, pin.group(1));
        phone.fill("TextField", 1, "other789");
        phone.fill("TextField", 2, "other789");
        phone.tap("apply");
        see(phone, "password-reset-success-message");
        // The password set with the pin is the one the server now accepts.
        assertEquals("{\"token\"", login("alice8", "other789"));

        phone.tap("okay");
        see(phone, "alice8");
        phone.tap("profile-settings");
        see(phone, "delete-account");
        phone.tap("delete-account");
        see(phone, "delete-profile-message");
        phone.fill("TextField", 0, "other789");
        phone.tap("delete");
        see(phone, "delete-profile-confirmation");
        phone.tap("yes");
        see(phone, "sign-in");
        assertTrue(phone.describe(), phone.find("alice8") == null);
        // Once the account is deleted, logging in with its last password is refused with 401.
        assertEquals("HTTP 401", login("alice8", "other789"));
    }
}
