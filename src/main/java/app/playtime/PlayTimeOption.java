/*
 * A toggle tile for one play-time value in minutes. Its sprite is picked by that value, and its
 * selection lives in a shared FilterState. A press plays a click sound, flips the stored
 * selection, restyles the icon and then calls onToggled, an empty hook that PlayTimeSelector
 * overrides.
 */
package app.playtime;

import app.filters.FilterState;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.menu.ScalePressListener;

import app.ui.binding.BindableGroup;

public class PlayTimeOption extends BindableGroup {
    private final FilterState settings;
    private final int minutes;

    /**
     * Null until attached, and refreshState needs it set.
     */
    private Image icon;

    public PlayTimeOption(float width, float height, FilterState settings, int minutes) {
        this.settings = settings;
        this.minutes = minutes;
        setSize(width, height);
        setOrigin(Align.center);
    }

    private void refreshState() {
        boolean selected = settings.isTimeSelected(minutes);
        // A selected tile shows full alpha at scale 1; an unselected one dims to 0.4 alpha and
        // shrinks to 0.9.
        icon.getColor().a = selected ? 1 : 0.4f;
        icon.setScale(selected ? 1 : 0.9f);
    }

    @Override
    protected void onContextAttached() {
        // option icon
        icon = new Image(context.loadSpriteDrawable("play-time/" + minutes, "texture/menu/menu"));
        icon.setOrigin(Align.center);
        // Untouchable, so presses pass through to the group's listener.
        icon.setTouchable(Touchable.disabled);
        icon.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(icon);

        refreshState();

        // toggle option on press
        addListener(new ScalePressListener(this) {
            @Override
            protected void onClicked() {
                stateBinding.play2("audio/misc/button/click-1");
                settings.setTimeSelected(minutes, !settings.isTimeSelected(minutes));
                refreshState();
                // Runs after the new state is stored and drawn, so the hook sees the new
                // selection.
                onToggled();
            }
        });
    }

    protected void onToggled() {
    }
}
