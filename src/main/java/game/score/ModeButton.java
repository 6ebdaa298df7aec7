/*
 * Selectable icon button for one game mode, chosen by a mode number and an alternate flag. The
 * constructor only records size and state. The icon is built in onContextAttached, which then
 * applies the stored selection. A click plays a sound and, unless the button is already selected,
 * has the GameModeMenu two levels up clear the selection for the same alternate flag. It then
 * selects this button and asks the menu to update its mode.
 */
package game.score;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.menu.ScalePressListener;
import app.ui.binding.BindableGroup;
import assets.Assets;

public class ModeButton extends BindableGroup {
    private Image icon;

    private final int mode;
    private final boolean alternate;
    private boolean selected;

    public ModeButton(float width, float height, int mode, boolean alternate, boolean selected) {
        this.mode = mode;
        this.alternate = alternate;
        this.selected = selected;

        setSize(width, height);
        setOrigin(Align.center);
    }

    /**
     * Modes 4, 3, 1 and 2 map to icon names, and the alternate flag switches 3, 1 and 2 to a
     * second set. Mode 4 ignores the flag and any other mode throws.
     */
    private String getIconName () {
        switch (mode) {
            case 4:
                return "pure";

            case 3:
                return alternate ? "61" : "syrian";

            case 1:
                return alternate ? "31" : "egy-black";

            case 2:
                return alternate ? "41" : "egy-red";

            default:
                throw new IllegalArgumentException("Invalid mode " + mode);
        }
    }

    @Override
    protected void onContextAttached () {
        icon = new Image(Assets.M("bola-types/" + getIconName(), "texture/menu/menu"));
        icon.setOrigin(Align.center);
        icon.setScale(.8f);
        icon.setTouchable(Touchable.disabled);
        icon.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

        addActor(icon);

        // setSelected writes to the icon, so it can only run once the icon exists; the constructor
        // just stores the flag.
        setSelected(selected);

        addListener(new ScalePressListener(this) {
            @Override
            protected void onClicked() {
                stateBinding.play2("audio/misc/button/click-1");

                if (selected) {
                    return;
                }

                // Clearing runs before setSelected(true), so the clear cannot undo this button's
                // new state, and updateMode then sees the final selection.
                GameModeMenu table = (GameModeMenu) getParent().getParent();
                table.clearSelection(alternate);
                setSelected(true);
                table.updateMode();
            }
        });
    }

    public int getMode() {
        return mode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // Unselected buttons show their icon at 40% opacity.
        icon.getColor().a = this.selected ? 1f : .4f;
    }
}
