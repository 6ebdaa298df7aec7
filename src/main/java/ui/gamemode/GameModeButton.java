/*
 * A toggle button that shows one game-mode icon and flips the matching entry in a shared
 * RalviniaGameFilters object when clicked. The byLength flag decides whether mode names a length
 * or a type filter, both for the texture and for the selection check. The icon is built only once
 * a context is attached; from then on its alpha follows the filter state. After each click the
 * filter is flipped, the look is refreshed and onToggled is run, in that order, so a subclass sees
 * the new state.
 */
package ui.gamemode;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.melbeno.pockettarneeb.menu.multiplayer.filter.RalviniaGameFilters;
import app.menu.ScalePressListener;
import app.ui.binding.BindableGroup;

public class GameModeButton extends BindableGroup {
    private final RalviniaGameFilters filters;
    private final int mode;
    private final boolean byLength;
    private Image icon;

    public GameModeButton(float width, float height, RalviniaGameFilters filters, int mode, boolean byLength) {
        this.filters = filters;
        this.mode = mode;
        this.byLength = byLength;
        setSize(width, height);
        setOrigin(Align.center);
    }

    private void updateSelectedAppearance() {
        // Selected icons are fully opaque and unselected ones drop to 0.4 alpha; icon must already
        // exist, so this runs only after onContextAttached has built it.
        boolean selected = byLength ? filters.isLengthSelected(mode) : filters.isTypeSelected(mode);
        icon.getColor().a = selected ? 1F : 0.4F;
    }

    private String getTextureName() {
        // Modes 1 to 3 have separate length and type textures, mode 4 gives "pure" whatever
        // byLength is, and any other mode throws.
        switch (mode) {
            case 1:
                return byLength ? "31" : "egy-black";
            case 2:
                return byLength ? "41" : "egy-red";
            case 3:
                return byLength ? "61" : "syrian";
            case 4:
                return "pure";
            default:
                throw new IllegalArgumentException("Invalid mode " + mode);
        }
    }

    @Override
    protected void onContextAttached() {
        icon = new Image(context.loadSpriteDrawable("bola-types/" + getTextureName(), "texture/menu/menu"));
        icon.setOrigin(Align.center);
        icon.setTouchable(Touchable.disabled);
        icon.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        icon.setScale(0.90F);
        addActor(icon);
        updateSelectedAppearance();
        addListener(new ScalePressListener(this) {
            @Override
            protected void onClicked() {
                stateBinding.play2("audio/misc/button/click-1");
                // Exactly one of these two branches runs, since byLength is fixed at construction.
                if (byLength)
                    filters.setLengthSelected(mode, !filters.isLengthSelected(mode));
                if (!byLength)
                    filters.setTypeSelected(mode, !filters.isTypeSelected(mode));
                updateSelectedAppearance();
                onToggled();
            }
        });
    }

    /**
     * Hook run after every click; subclasses override it to react to the changed filters.
     */
    protected void onToggled() {
        throw null;
    }
}
