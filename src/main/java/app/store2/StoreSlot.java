package app.store2;

import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.util2.NumberUtils;
import theme.ColorPalette;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * Store slot overlay with two presentation modes, selected by ``level``:
 *
 *   - level == 0: a centered "saved" icon only.
 *   - any other level: a coin icon followed by the formatted ``level``
 *     value.
 */
public class StoreSlot extends ContextGroup {

    /**
     * 0 selects the saved icon. Any other value, negative included, is formatted and shown next to
     * the coin.
     */
    private int level;

    public StoreSlot(float width) {
        setSize(width, 185f);
        setOrigin(Align.center);
        setTouchable(Touchable.disabled);
    }

    /**
     * Rebuilds the entire child set based on the current level.
     */
    private void rebuildContent() {
        // Does nothing until the context is attached. onContextAttached runs it again, so a level
        // set before attaching is shown at that point.
        if (!attached) return;
        // Drops the previous children so each rebuild replaces the content instead of stacking on
        // it.
        clear();

        if (level == 0) {
            // Saved — centered icon only.
            Image saved = new Image(context.loadSpriteDrawable("store/avatars/saved", "texture/menu/menu"));
            saved.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
            // The origin is centred so the 0.65 scale shrinks the icon around the slot's middle.
            saved.setOrigin(Align.center);
            saved.setScale(0.65f);
            addActor(saved);
            return;
        }

        // Coin icon + {level}.
        ContextTable row = new ContextTable();
        // The row fills the whole slot and is centred in it, so the coin and amount line up with
        // the slot's centre.
        row.setSize(getWidth(), getHeight());
        row.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(row);

        row.add(
                new Image(context.loadSpriteDrawable("logo/coins/coins", "texture/menu/menu"))
        ).size(90f, 100f).padTop(5f);
        FitLabel amountLabel = new FitLabel(NumberUtils.formatNumber(level),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline-big"), ColorPalette.goldCoins));
        amountLabel.setFontScale(0.7f);
        row.add(amountLabel).padRight(5f);
    }

    @Override
    protected void onContextAttached() {
        rebuildContent();
    }

    /**
     * Sets the displayed mode. ``0`` = saved icon; any other value is
     * shown next to a coin icon. Triggers a content rebuild.
     */
    public void setLevel(int level) {
        this.level = level;
        rebuildContent();
    }
}
