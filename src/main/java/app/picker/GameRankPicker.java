/*
 * Rank picker with six images, "ranks/r0" to "ranks/r5", keyed "0" to "5". It opens on the profile
 * level clamped into 0–5; for example, level 9 opens on rank 5. After the base layout it shrinks
 * the pane to 230 high at 85% scale and re-centres it.
 */
package app.picker;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;
import app.text.Localization;

public class GameRankPicker extends CarouselPicker{
    public GameRankPicker(float width, float height) {
        super(width, height, Localization.getText("game-rank"));
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        scrollPane.setHeight(230);
        scrollPane.setScale(0.85f);
        scrollPane.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        for (int i = 0; i <= 5; i++) {
            addItem(Integer.toString(i), "ranks/r" + i, "texture/menu/menu");
        }
        selectIndex(MathUtils.clamp(styleBinding.getPrefs().getProfile().getLevel(), 0, 5));
        // The visual scroll jumps straight to the target, so the picker opens on that rank instead
        // of scrolling to it.
        scrollPane.updateVisualScroll();
    }
}
