/*
 * A store entry that adds a small toggle image in its top-right corner, visible only while the
 * entry is both selected and editable. Clicking that toggle with the left button builds a
 * ColorEditor, lets the subclass fill it through addEditor, loads the item's colors into it and
 * hands it to the ShopCategoryPage three parents up. When the editor closes, the entry rebuilds
 * its item view and updates its frame level from the profile's color cost.
 */
package app.colors;

import app.avatar3.AvatarItem;
import app.shop.ShopCategoryPage;
import app.shop.ShopItemButton;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * Store entry with a color button that opens a {@link ColorEditor} overlay for choosing
 * its colors. Subclasses fill the editor with its items in {@link #addEditor}.
 *
 * <p>{@link #createColorGrid}/{@link #createColorWheel} are helpers for building those
 * items.
 *
 */
public abstract class ColorDialog extends ShopItemButton {

    /**
     * Visibility of the toggle depends on both flags; setSelected and setEditable each update one
     * flag and then recompute visibility from both.
     */
    private boolean editable = true;
    private boolean selected;
    private Image toggleButton;

    public ColorDialog(float width, float height, AvatarItem settings) {
        super(width, height, settings);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        // The toggle is built here because loading the sprite needs the attached context.
        // setSelected and setEditable use toggleButton, so they must not run before this method.
        toggleButton = new Image(context.loadSpriteDrawable("store/avatars/color/button", "texture/menu/menu"));
        toggleButton.setPosition(getWidth() - 11.5f, getHeight() - 11.5f, Align.topRight);
        toggleButton.setVisible(false);
        addActor(toggleButton);
        toggleButton.addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                if (event.getButton() != Input.Buttons.LEFT) return;
                openColorDialog();
            }
        });
    }

    @Override
    public void setSelected(boolean value) {
        super.setSelected(value);
        selected = value;
        toggleButton.setVisible(editable && value);
    }

    /** Opens the color editor overlay, primes it, and registers it with the store page. */
    public void openColorDialog() {
        // The close override runs the rebuild right after super.close returns. With animated=true
        // that is before the fade-out finishes, so the entry shows the new colors while the
        // overlay is still disappearing.
        ColorEditor editor = new ColorEditor(item) {
            @Override
            public void close(boolean animated) {
                super.close(animated);
                itemView.build();
                frame.setLevel(profile.getColorCost(item));
            }
        };
        editor.setScale(1.3f);
        // The order matters: attach builds the editor's header box and picker, and addItem
        // positions items against that header box. addEditor must therefore come after attach.
        bindChildren(editor);
        editor.attach(context);
        addEditor(editor);

        // With zero or one item, there is nothing to cycle through, so the arrows are hidden.
        editor.setArrowsHidden(editor.itemCount() <= 1);
        // reloadAll selects item 0, so addEditor is expected to have added at least one item.
        editor.reloadAll();
        ((ShopCategoryPage) getParent().getParent().getParent()).addItem(editor);
    }

    /**
     * Both picker helpers use the same 314 by 495 size. They attach the picker before returning
     * it, so the caller can pass it straight to editor.addItem.
     */
    protected BrightnessColorPicker createColorGrid(Color... colors) {
        BrightnessColorPicker picker = new BrightnessColorPicker(314f, 495f, colors);
        picker.attach(context);
        return picker;
    }

    protected RgbColorPicker createColorWheel() {
        RgbColorPicker picker = new RgbColorPicker(314f, 495f);
        picker.attach(context);
        return picker;
    }

    public void setEditable(boolean value) {
        editable = value;
        toggleButton.setVisible(value && selected);
    }

    /**
     * Called once per opened editor, after attach. Implementations add their ColorSource items
     * through editor.addItem.
     */
    protected abstract void addEditor(ColorEditor editor);

}
