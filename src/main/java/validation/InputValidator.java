/*
 * Decides whether a view is a text field likely to hold sensitive data by running several
 * independent checks on a TextView. The checks cover exact input-type values, a password
 * transformation method, an email pattern on the text and a card-number checksum. Every check
 * first asks CrashShield whether it is disabled and returns false if so. Any throwable goes to
 * CrashShield and also yields false. isSensitiveField is the only public method and runs the
 * checks through the singleton INSTANCE.
 */
package validation;

import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import app.crash.CrashShield;

import kotlin.text.Regex;

/**
 * Heuristics that flag text inputs likely holding sensitive user data, based on input type and content.
 */
public final class InputValidator {

    public static final InputValidator INSTANCE = new InputValidator();

    private boolean isValidCardNumber(TextView textView) {
        if (CrashShield.isDisabled(this)) {
            return false;
        }

        try {
            // Whitespace is stripped first, so "1234 5678 9012 3456" counts as 16 characters; only
            // lengths 12 to 19 go on to the checksum.
            String clean = new Regex("\\s").replace(TextAccess.getText(textView), "");
            int size = clean.length();
            if (size < 12 || size > 19) {
                return false;
            }

            // Luhn checksum
            boolean alt = false;
            int sum = 0;
            for (int i = size - 1; i >= 0; i--) {
                char c = clean.charAt(i);
                // Any non-digit left after stripping rejects the text.
                if (!Character.isDigit(c)) {
                    return false;
                }
                int digit = kotlin.text.a_2.d(c);
                // Every second digit from the right is doubled, and a result above 9 becomes (d %
                // 10) + 1; for example 7 doubles to 14, then 4 + 1 = 5.
                if (alt) {
                    digit *= 2;
                    if (digit > 9) {
                        digit = (digit % 10) + 1;
                    }
                }
                sum += digit;
                alt = !alt;
            }

            return sum % 10 == 0;

        } catch (Throwable th) {
            CrashShield.handleThrowable(th, this);
            return false;
        }
    }

    private boolean isEmailField(TextView textView) {
        if (CrashShield.isDisabled(this)) {
            return false;
        }

        try {
            // Compares one input-type value by exact equality, not as a bit test; failing that,
            // non-empty text matching Android's email pattern counts.
            if (textView.getInputType() == 32) return true;
            CharSequence text = TextAccess.getText(textView);
            return text != null && text.length() != 0 && Patterns.EMAIL_ADDRESS.matcher(text).matches();
        } catch (Throwable th) {
            CrashShield.handleThrowable(th, this);
            return false;
        }
    }

    private boolean isPasswordField(TextView textView) {
        if (CrashShield.isDisabled(this)) {
            return false;
        }

        try {
            // Either the exact input-type value or a password transformation method marks the
            // field.
            if (textView.getInputType() == 128) return true;
            return textView.getTransformationMethod() instanceof PasswordTransformationMethod;
        } catch (Throwable th) {
            CrashShield.handleThrowable(th, this);
            return false;
        }
    }

    private boolean isNumberPasswordField(TextView textView) {
        if (CrashShield.isDisabled(this)) {
            return false;
        }

        try {
            // Like the other input-type checks, this is exact equality with a single value.
            return textView.getInputType() == 96;
        } catch (Throwable th) {
            CrashShield.handleThrowable(th, this);
            return false;
        }
    }

    private boolean isPhoneField(TextView textView) {
        if (CrashShield.isDisabled(this)) {
            return false;
        }

        try {
            return textView.getInputType() == 3;
        } catch (Throwable th) {
            CrashShield.handleThrowable(th, this);
            return false;
        }
    }

    private boolean isWebPasswordField(TextView textView) {
        if (CrashShield.isDisabled(this)) {
            return false;
        }

        try {
            return textView.getInputType() == 112;
        } catch (Throwable th) {
            CrashShield.handleThrowable(th, this);
            return false;
        }
    }

    public static final boolean isSensitiveField(View view) {
        if (CrashShield.isDisabled(InputValidator.class)) {
            return false;
        }

        try {
            if (view instanceof TextView) {
                InputValidator inputValidator = INSTANCE;
                TextView textView = (TextView) view;
                // Short-circuits on the first check that returns true; views that are not
                // TextViews are never reported as sensitive.
                if (inputValidator.isPasswordField(textView) ||
                        inputValidator.isValidCardNumber(textView) ||
                        inputValidator.isNumberPasswordField(textView) ||
                        inputValidator.isWebPasswordField(textView) ||
                        inputValidator.isPhoneField(textView) ||
                        inputValidator.isEmailField(textView)
                ) {
                    return true;
                }
            }
            return false;
        } catch (Throwable th) {
            CrashShield.handleThrowable(th, InputValidator.class);
            return false;
        }
    }

    private InputValidator() {}
}
