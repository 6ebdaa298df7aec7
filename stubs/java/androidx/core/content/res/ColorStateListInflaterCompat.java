// Stand-in for androidx.core.content.res.ColorStateListInflaterCompat (androidx.core, an AAR that
// plain Maven cannot use). Delegates to the Android framework's inflater.
package androidx.core.content.res;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public final class ColorStateListInflaterCompat {

    private ColorStateListInflaterCompat() {
    }

    public static ColorStateList createFromXml(Resources r, XmlResourceParser parser, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        return ColorStateList.createFromXml(r, parser, theme);
    }
}
