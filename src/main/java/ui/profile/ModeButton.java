/*
 * A button that lays out an icon above a fitted label in a touch-disabled table, with a separate
 * transparent actor on top receiving clicks. A disabled button is drawn at 0.8 scale and half
 * opacity, but it still responds. A left click plays the click sound and passes the enabled flag
 * to onSelected, leaving the response to the overriding code.
 */
package ui.profile;

import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import theme.ColorPalette;

/**
 * Mode selection button.
 */
public class ModeButton extends BindableGroup {

    private final String iconPath;
    private final String labelText;
    private final boolean enabled;

    public ModeButton(float width, float height, String iconPath, String labelText, boolean enabled) {
        this.iconPath = iconPath;
        this.labelText = labelText;
        this.enabled = enabled;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        setScale(enabled ? 1f : 0.8f);
        // Setting alpha directly on the group's color fades the icon and label together.
        getColor().a = enabled ? 1f : 0.5f;
        ContextTable rows = new ContextTable();
        rows.align(Align.center);
        rows.setSize(getWidth(), getHeight());
        rows.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        rows.setTouchable(Touchable.disabled);
        addActor(rows);

        Image icon = new Image(context.loadSpriteDrawable(iconPath, "texture/menu/menu"));
        rows.add(icon).pad(15f);

        // The "arb" language gets 10 units of top padding above the label instead of 6.
        if (Localization.getLanguage().equals("arb")) {
            rows.add(new FitLabel(labelText, new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel), 1f)).padTop(10f);
        } else {
            rows.add(new FitLabel(labelText, new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel), 1f)).padTop(6f);
        }

        // The hit actor cancels the group's scale horizontally. At 0.8 group scale, its scale is
        // 1.25 by 1.5625, so on screen it covers the full width and 1.25 times the height. At 1.0
        // group scale, it is 1 by 1.25.
        Actor action = new Actor();
        action.setSize(getWidth(), getHeight());
        action.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        action.setOrigin(Align.center);
        action.setScale(1f / getScaleX(), 1f / getScaleY() * 1.25f);
        addActor(action);

        action.addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                if (event.getButton() != Input.Buttons.LEFT) return;
                stateBinding.play2("audio/misc/button/click-1");
                onSelected(enabled);
            }
        });
    }

    /**
     * The base hook throws NullPointerException, so every ModeButton needs an override.
     */
    protected void onSelected(boolean active) { throw new NullPointerException(); }

}
