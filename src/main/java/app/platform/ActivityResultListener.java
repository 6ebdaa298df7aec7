/*
 * Callback for an Android activity result with its request code, result code and intent.
 */
package app.platform;

import android.content.Intent;

public interface ActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
