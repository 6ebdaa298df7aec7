/*
 * One half of the meme/movie toggle: an icon and a localized label, with selection shown as alpha
 * 1 against 0.5. Every press plays a click sound. A press on an unselected button selects it and
 * then calls the overridable onClicked hook. The button never deselects itself; its owner does
 * that through setSelected.
 */
package app.ui.meme;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import app.ui.binding.BindableGroup;
import app.ui.context.ContextTable;
import app.menu.ScalePressListener;
import app.text.Localization;
import theme.ColorPalette;

public class MemeToggleButton extends BindableGroup {

    private final boolean isMemes;

    private boolean selected;

    public MemeToggleButton(float width, float height, boolean memes) {
        this.isMemes = memes;

        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        final ContextTable layout = new ContextTable();
        layout.align(Align.center);
        layout.setSize(getWidth(), getHeight());
        layout.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(layout);

        final Image image = new Image(context.loadSpriteDrawable("avatar/" + (isMemes ? "memes" : "movies"), "texture/game/game"));
        // Scaling.fit fits the image into 50x50 while keeping its aspect ratio, and the result is
        // then scaled by 0.75. A 100x50 image becomes 50x25, then 37.5x18.75.
        final Vector2 imageSize = Scaling.fit.apply(image.getWidth(), image.getHeight(), 50, 50).scl(0.75f);
        layout.add(image).size(imageSize.x, imageSize.y).spaceRight(10f);

        final String imageTag = isMemes ? Localization.getText("store-memes") : Localization.getText("store-movies");
        final Label textLabel = new Label(imageTag, new Label.LabelStyle(context.loadFont("font/game/exo-bold-plane"), ColorPalette.whiteLabel));
        textLabel.setAlignment(Align.center);
        textLabel.setFontScale(0.375f);
        layout.add(textLabel);

        addListener(new ScalePressListener(this) {

            @Override
            protected void onClicked() {
                stateBinding.play2("audio/misc/button/click-1");

                // Pressing an already selected button gives only the sound, so owners are not told
                // again and their lists are not rebuilt.
                if (selected) {
                    return;
                }

                setSelected(true);

                MemeToggleButton.this.onClicked();
            }
        });
    }

    protected void onClicked() {

    }

    /**
     * This changes only the stored flag and the alpha. It never calls onClicked, so owners can set
     * the state without triggering their own hooks.
     */
    public void setSelected(boolean flag) {
        this.selected = flag;

        getColor().a = selected ? 1.0f : 0.5f;
    }
}
