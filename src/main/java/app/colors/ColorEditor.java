/*
 * A popup that shows one ColorSource at a time, with a swatch grid, a two-tone picker and an "n /
 * total" label. The picker's top tint holds the working color, and its bottom tint holds the saved
 * one. A source's change goes through notifyItemChanged and applyItem to the ColorSaver, which
 * pushes it to the editor screen on a timer driven by act. Apply writes every source's color into
 * the part's settings and applies the preset. Back, and any unanimated close, call
 * profile.resetColor instead. Callers must attach the editor, add items and then call reloadAll,
 * in that order.
 */
package app.colors;

import app.assets.AssetProvider;
import app.avatar.ProfilePage;
import app.avatar3.AvatarItem;
import app.menu.BackButton;
import app.menu.NotificationButton;
import app.menu.ThinDivider;
import app.popup.Focusable;
import app.popup.PopupBackground;
import app.popup.PopupView;
import app.text.Localization;
import app.ui.context.ContextTable;
import avatar2.AvatarEditor;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import theme.ColorPalette;

import java.util.ArrayList;

/**
 * Overlay for recoloring an avatar part through a list of swatches.
 * Color changes are applied to the editor screen through {@link ColorSaver}.
 */
public class ColorEditor extends ProfilePage implements PopupView, Focusable {

    /**
     * Items are stored in insertion order. Each item's key into the settings colors is its 1-based
     * position at the time it was added.
     */
    private final ArrayList<ColorSource> items = new ArrayList<>();
    private final AvatarItem settings;
    private ColorPickerWidget picker;
    private ContextTable swatchTable;
    private PopupBackground headerBox;
    private Label countLabel;
    private ColorSource current;
    private int index;
    /**
     * Set on the first attach, so any later attach call does nothing and the UI is never built
     * twice.
     */
    private boolean closed;
    /**
     * Created lazily in onChange once an editor screen is known. Until then, applyItem only
     * updates the picker.
     */
    private ColorSaver saver;

    public ColorEditor(AvatarItem itemSettings) {
        this.settings = itemSettings;
        setSize(785f, 620f);
        setOrigin(Align.center);
    }

    /** Shows the selected item's current and saved colors in the picker. */
    private void applyCurrent() {
        // The top tint comes from the item's current color. The bottom tint is a copy of the
        // profile's saved color, or the current color if nothing is saved. endUpdate re-enables
        // change notifications, but only for the selected item; the others keep the updating flag
        // reloadAll set until they are selected.
        ColorSource item = current;
        if (item == null) return;
        applyItem(item, false);
        Color saved = profile.getColor(settings, item.getIndex());
        picker.setBottomColor(saved != null ? saved.cpy() : item.getCurrentColor());
        item.endUpdate();
    }

    /** Rebuilds the swatch grid from the given colors. */
    private void fillSwatches(Array<Color> colors) {
        // Only addItem calls this, so the grid ends up holding the swatches of the most recently
        // added item.
        swatchTable.clear();
        for (Color color : colors) {
            Actor cell = new Image(context.loadSpriteDrawable("settings/color-slot", "texture/menu/menu"));
            cell.setColor(color);
            // A row break follows whenever the new cell lands in column index 2, which gives three
            // swatches per row. For example, seven colors lay out as 3, 3, 1.
            if (swatchTable.add(cell).width(55f).pad(30f).getColumn() == 2) swatchTable.row();
            cell.addListener(new ClickListener() {
                @Override public void clicked(InputEvent event, float x, float y) {
                    if (event.getButton() != Input.Buttons.LEFT) return;
                    // The color goes to whichever item is current when the swatch is clicked.
                    if (current != null) current.applyColor(color);
                }
            });
        }
    }

    private void nextItem() {
        // Wraps forward. With 3 items, index 2 becomes 3, which is at least 3, so it goes back to
        // 0.
        if (++index >= items.size()) index = 0;
        selectItem(index);
    }

    /**
     * Every item's current color is copied into the settings under that item's key before the
     * whole preset is applied to the profile.
     */
    private void saveAll() {
        for (ColorSource source : items) {
            int key = source.getIndex();
            Color color = source.getCurrentColor();
            settings.setColor(key, color.cpy());
        }
        profile.applyColorPreset(settings);
    }

    private void persistSettings() {
        profile.resetColor(settings);
    }

    private void prevItem() {
        // Wraps backward. Index 0 becomes -1, which goes to size - 1, so with 3 items it becomes
        // 2.
        if (--index < 0) index = items.size() - 1;
        selectItem(index);
    }

    private void selectItem(int i) {
        // All sources are removed, and only the current one is added back, so exactly one item is
        // displayed. toFront keeps it above the background boxes added earlier.
        if ((current = items.get(i)) == null) return;
        index = i;
        for (ColorSource source : items) source.remove();
        current.onSelected();
        addActor(current);
        current.toFront();
        updateCountLabel();
    }

    private void updateCountLabel() {
        // For example, index 1 with 3 items gives "2 / 3". A single item shows only the "color"
        // text. For the "arb" language, the count goes before that text; otherwise it goes after.
        String count = (index + 1) + " / " + items.size();
        String text = items.size() == 1
                ? Localization.getText("color")
                : Localization.getLanguage().equals("arb")
                  ? count + " " + Localization.getText("color")
                  : Localization.getText("color") + " " + count;
        countLabel.setText(text);
    }

    @Override
    public void onChange(AvatarEditor screen) {
        super.onChange(screen);
        // Only the first screen seen creates the saver; later calls keep the existing one.
        if (saver == null) saver = new ColorSaver(settings, screen);
    }

    @Override public boolean isDismissable() { return false; }
    @Override public boolean isCloseOnBackdrop() { return false; }

    @Override public void onFocus() { }
    @Override public float getFocusAlpha() { return 0f; }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Advances the saver's timer every frame, so pending color changes reach the screen.
        if (saver != null) saver.update(delta);
    }

    @Override
    protected void onContextAttached() {
        // Layout: a full-size backdrop, then two boxes each 347.5 by 485 (half of 785 minus 45,
        // and 620 minus 135). The left box holds the picker, swatches and count label. The right
        // box, headerBox, centers the current item and holds the apply button.
        Actor background = new PopupBackground(getWidth(), getHeight(), 0.75f);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        Actor leftBox = new PopupBackground(getWidth() * 0.5f - 45f, getHeight() - 135f, 0.2f, true, 2);
        leftBox.setPosition(40f, getHeight() - 40f, Align.topLeft);
        addActor(leftBox);

        headerBox = new PopupBackground(getWidth() * 0.5f - 45f, getHeight() - 135f, 0.2f, true, 2);
        headerBox.setPosition(getWidth() - 40f, getHeight() - 40f, Align.topRight);
        addActor(headerBox);

        picker = new ColorPickerWidget() {
            // The arrows first change the selection, then refresh the picker tints for the newly
            // selected item.
            @Override protected void onRight() { nextItem(); applyCurrent(); }
            @Override protected void onLeft() { prevItem(); applyCurrent(); }
        };
        picker.setPosition(leftBox.getX(Align.center), leftBox.getY(Align.bottomRight) + 15f, Align.bottom);
        picker.setScale(0.75f);
        addActor(picker);

        swatchTable = new ContextTable();
        swatchTable.align(Align.center);
        swatchTable.setSize(leftBox.getWidth() - 50f, 275f);
        swatchTable.setPosition(leftBox.getX(Align.center), leftBox.getY(Align.center) + 15f, Align.center);
        addActor(swatchTable);

        countLabel = new Label("", new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), ColorPalette.whiteLabel));
        countLabel.setSize(leftBox.getWidth() - 50f, 50f);
        countLabel.setPosition(leftBox.getX(Align.center), leftBox.getY(Align.top) - 30f, Align.top);
        countLabel.setAlignment(Align.center);
        countLabel.setFontScale(0.8f);
        addActor(countLabel);

        // Apply stores every item's color and then closes with animation. The ColorDialog override
        // of close then rebuilds the store entry.
        Actor applyButton = new NotificationButton(headerBox.getWidth() - 40f, 75f, 5, "apply", "", 0.75f) {
            @Override protected void onPressed() {
                saveAll();
                ColorEditor.this.close(true);
            }
        };
        applyButton.setPosition(headerBox.getX(Align.center), headerBox.getY(Align.bottomRight) + 15f, Align.bottom);
        addActor(applyButton);

        Actor divider = new ThinDivider(getWidth() - 75f);
        divider.setPosition(getWidth() / 2f, 80f, Align.center);
        addActor(divider);

        // Back resets the part's colors through persistSettings before the animated close, because
        // the animated path of close does not reset them by itself.
        Actor backButton = new BackButton() {
            @Override protected void onSelected() {
                persistSettings();
                ColorEditor.this.close(true);
            }
        };
        backButton.setScale(0.5f);
        backButton.setPosition(-30f, -3f, Align.bottomLeft);
        addActor(backButton);
    }

    @Override
    public void attach(AssetProvider assets) {
        if (closed) return;
        closed = true;
        super.attach(assets);
    }

    /** Registers an item and shows its color swatches. */
    public void addItem(ColorSource item) {
        // A null item is ignored. headerBox must already exist, so attach has to run before the
        // first addItem. The first item gets key 1.
        if (item == null) return;
        item.setPosition(headerBox.getX(Align.center), headerBox.getY(Align.center), Align.center);
        items.add(item);
        item.setIndex(items.size());
        fillSwatches(item.getColors());
    }

    @Override
    public void close(boolean animated) {
        // An unanimated close resets the colors and removes the editor at once. An animated close
        // scales to 1.5 and fades out over 0.035 seconds, then removes the editor, without
        // resetting.
        if (!animated) persistSettings();
        if (!animated) { remove(); return; }
        addAction(Actions.sequence(
                Actions.parallel(Actions.scaleTo(1.5f, 1.5f, 0.035f), Actions.alpha(0f, 0.035f)),
                Actions.removeActor()));
    }

    /** Re-reads all items from the part and resets the selection to the first item. */
    public void reloadAll() {
        // beginUpdate makes notifyChanged return early, so loading the stored colors does not push
        // them to the saver. The selection then goes back to the first item.
        for (ColorSource source : items) {
            source.beginUpdate();
            int key = source.getIndex();
            source.applyColor(settings.getColorFor(key));
        }
        selectItem(0);
        applyCurrent();
    }

    public int itemCount() { return items.size(); }

    public void setArrowsHidden(boolean value) { picker.setArrowsHidden(value); }

    public void notifyItemChanged(ColorSource source) { applyItem(source, true); }

    /**
     * The top tint is always updated. The saver is given the color only when animate is true,
     * which holds for notifyItemChanged but not for applyCurrent, and only once the saver exists.
     */
    public void applyItem(ColorSource source, boolean animate) {
        int key = source.getIndex();
        Color color = source.getCurrentColor();
        picker.setTopColor(color);
        if (animate && saver != null) saver.setColorAt(key, color);
    }

}
