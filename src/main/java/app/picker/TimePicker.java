/*
 * Time picker with options 20, 10 and 5, preceded by 0 when includeZero is set and reversed when
 * showSelection is set. For example, with both set the order is [5, 10, 20, 0]. Each option is
 * keyed by its number and drawn from "play-time/<n>".
 */
package app.picker;

import com.badlogic.gdx.utils.Array;
import app.text.Localization;

public class TimePicker extends CarouselPicker{
    private final boolean includeZero;
    private final boolean showSelection;
    private final int initialIndex;

    public TimePicker(float width, float height, boolean includeZero, boolean showSelection) {
        this(width, height, includeZero, showSelection, 0);
    }

    public TimePicker(float width, float height, boolean includeZero, boolean showSelection, int initialIndex) {
        super(width, height, Localization.getText("time"));
        this.includeZero = includeZero;
        this.showSelection = showSelection;
        this.initialIndex = initialIndex;
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        Array<Integer> items = new Array<>();
        if (includeZero) {
            items.add(0);
        }
        items.addAll(20, 10, 5);
        if (showSelection) {
            items.reverse();
        }
        for (int item : items) {
            addItem(Integer.toString(item), "play-time/" + item, "texture/menu/menu");
        }
        selectNearest();
        // initialIndex is matched as an option value, not a position. For example, 10 in [5, 10,
        // 20] gives index 1. A value of 0 or less gives 0, and a value that is not listed gives
        // -1, which becomes index 1 below.
        int selected = initialIndex > 0 ? items.indexOf(initialIndex, true) : 0;
        // Without showSelection, only the selectNearest above applies, leaving the first option
        // selected.
        if (showSelection) {
            selectIndex(selected >= 0 ? selected : 1);
            scrollPane.updateVisualScroll();
        }
    }
}
