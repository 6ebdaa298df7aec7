/*
 * A button that switches between two states, each with its own icon and caption. Each press flips
 * the state, rebuilds the content, then reports the new value through onChanged, which users must
 * override. The content table is created on attach and rebuilt by refresh.
 */
package app.menu.settings;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.menu.SkinnedButton;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import assets.Assets;

public class ToggleOption extends SkinnedButton {
    private ContextTable table;

    private boolean enabled;
    private final float iconScale;

    private final String enabledImage;
    private final String disabledImage;

    private final String enabledLabel;
    private final String disabledLabel;

    public ToggleOption(float width,
                        float height,
                        boolean initialValue,
                        String onImage,
                        String offImage,
                        String onText,
                        String offText,
                        float scale) {
        super(width, height, 18);
        this.enabled = initialValue;
        this.enabledImage = onImage;
        this.disabledImage = offImage;
        this.enabledLabel = onText;
        this.disabledLabel = offText;
        // A scale of 1.3 gives icons drawn at 1.17 times their region size.
        iconScale = scale * 0.9f;
    }

    private void refresh() {
        this.table.clear();
        // Icons whose enabled path contains "spectate" get no top padding; the others get 10.
        float padding = enabledImage.contains("spectate") ? 0 : 10f;
        Actor actor = new Image(Assets.getRegion(enabled ? enabledImage : disabledImage, "texture/menu/menu"));
        this.table.add(actor).size(actor.getWidth() * iconScale, actor.getHeight() * iconScale).padTop(padding);
        FitLabel label = new FitLabel(enabled ? enabledLabel : disabledLabel, new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        label.setFontScale(0.4f);
        this.table.add(label).spaceLeft(10f).padBottom(15f);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        table = new ContextTable();
        table.align(1);
        table.setTouchable(Touchable.disabled);
        table.setSize(this.getWidth() - 20f, super.getHeight());
        table.setPosition(this.getWidth() / 2f, this.getHeight() / 2f, 1);
        this.addActor(table);
        refresh();
    }

    @Override
    protected void onPressed() {
        // The content is rebuilt before onChanged runs, so the shown state already matches the
        // value passed in.
        enabled = !enabled;
        refresh();
        this.onChanged(enabled);
    }

    /**
     * The base body throws when reached, so every instance must override this to receive the new
     * state.
     */
    protected void onChanged(boolean value) {
        throw null;
    }
}
