/*
 * Builds a one-shot arrow button for the leaderboard. When its context is attached, it draws an
 * arrow sprite in the middle of a box of the given width and 75 high, turned 180 degrees if
 * flipped. A primary-button click locks the button, swaps the arrow for a small loading spinner
 * and then calls onArrowClicked. The spinner stays until the group is rebuilt or removed.
 */
package app.leaderboard3;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;
import app.ui.widget.LoadingSpinner;

public class ArrowToggleButton extends ContextGroup {

    private final boolean flipped;

    public ArrowToggleButton(float w, boolean flipped) {
        this.flipped = flipped;
        setSize(w, 75);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        final Image arrow = new Image(context.loadSpriteDrawable("leaderboard/arrow", "texture/menu/menu"));
        arrow.setOrigin(Align.center);
        if (flipped) {
            arrow.setRotation(180);
        }
        arrow.setPosition(getWidth() /  2, getHeight() / 2, Align.center);
        addActor(arrow);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only the primary button (0) counts, so right or middle clicks leave the arrow in
                // place.
                if (event.getButton() != 0) {
                    return;
                }
                // Disabling touch and clearing every listener, this one included, lets the click
                // fire once, so a second tap cannot start another action while the spinner shows.
                setTouchable(Touchable.disabled);
                clearListeners();
                arrow.remove();

                Actor spinner = new LoadingSpinner();
                spinner.setOrigin(Align.center);
                spinner.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
                spinner.setScale(0.35f);
                addActor(spinner);

                onArrowClicked();
            }
        });
    }

    protected void onArrowClicked() {
        throw null;
    }
}
