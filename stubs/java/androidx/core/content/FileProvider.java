// Stand-in for androidx.core.content.FileProvider (androidx.core, an AAR that plain Maven cannot
// use). getUriForFile builds content://<authority>/<file name>; the real one maps the file through
// the provider's declared paths and throws IllegalArgumentException when no provider has that
// authority.
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder()
                .scheme("content")
                .authority(authority)
                .appendPath(file.getName())
                .build();
    }
}
