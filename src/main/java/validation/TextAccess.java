package validation;

import android.widget.TextView;

/**
 * Reads the text a text view shows.
 */
final class TextAccess {

    private TextAccess() {
    }

    static CharSequence getText(TextView textView) {
        return textView.getText();
    }
}
