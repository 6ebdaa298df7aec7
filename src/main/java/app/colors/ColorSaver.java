package app.colors;

import app.avatar3.AvatarItem;
import avatar2.AvatarEditor;
import com.badlogic.gdx.graphics.Color;

/**
 * Debounces per-color change callbacks to at most one apply per 0.1s and writes the color
 * into the part's settings.
 */
public class ColorSaver {

    private final AvatarItem settings;
    private final AvatarEditor screen;
    private float elapsed;
    private boolean pending;

    public ColorSaver(AvatarItem settings, AvatarEditor screen) {
        this.settings = settings;
        this.screen = screen;
    }

    /** Advances the debounce timer and applies a pending change once 0.1s have passed. */
    public void update(float delta) {
        if (!pending) return;
        // The timer runs only while a change is pending and is not restarted by later changes, so
        // a burst within 0.1s yields one apply.
        if ((elapsed += delta) < 0.1f) return;
        screen.applyColor(settings);
        pending = false;
        elapsed = 0f;
    }

    /** Records a new color for {@code index} and schedules an apply. */
    public void setColorAt(int index, Color color) {
        // Settings update immediately; only the screen apply is delayed.
        settings.setColor(index, color.cpy());
        pending = true;
    }
}
