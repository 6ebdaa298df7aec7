/*
 * Marker type over libGDX Preferences that adds no methods of its own.
 */
package app.prefs;

import com.badlogic.gdx.Preferences;

public interface PrefsStore extends Preferences {
}
