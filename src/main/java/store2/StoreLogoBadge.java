/*
 * Shows a "new" logo for a store item and marks that item seen once the badge has been drawn for
 * about 1.5 seconds. act adds up time, draw checks it and calls triggerAction, and the clicked
 * flag stops both after the first mark. A null key disables the timer and the mark.
 */
package store2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.ui.binding.BindableGroup;
import store.StoreSeenTracker;
import logging.Log2;

public class StoreLogoBadge extends BindableGroup {

    // Item key in the form "<part1>_<part2>", may be null
    private final String key;

    // Seconds the badge has been shown
    private float elapsed;

    /**
     * Set once the item has been marked, stopping both the timer and the draw check.
     */
    private boolean clicked;

    public StoreLogoBadge(String key) {
        this.key = key;
        setSize(155, 65);
        setOrigin(Align.center);
        setTouchable(Touchable.disabled);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (key == null) {
            return;
        }
        if (clicked) {
            return;
        }
        // Time only counts between frames, so the delay is measured from the first frames after
        // attaching.
        elapsed += delta;
    }

    @Override
    protected void onContextAttached() {
        Actor logo = new Image(context.loadSpriteDrawable("store/logo/new", "texture/menu/menu"));
        logo.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        logo.setTouchable(Touchable.disabled);
        logo.setOrigin(Align.center);
        logo.setScale(0.85f);
        addActor(logo);
    }

    // Marks the item as seen, at most once
    public void triggerAction() {
        try {
            if (clicked) {
                return;
            }
            if (key == null) {
                return;
            }

            clicked = true;

            // The limit of 2 splits only at the first underscore: "a_b_c" gives "a" and "b_c". A
            // key with no underscore throws at the second index after clicked is set, so it is
            // logged and not tried again.
            String part1 = key.split("_", 2)[0];
            String part2 = key.split("_", 2)[1];
            StoreSeenTracker.markItemSeen(part1, part2);
        } catch (Throwable ex) {
            Log2.exception(ex);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (key == null) {
            return;
        }
        if (clicked) {
            return;
        }

        // The check sits in draw, so a badge that is not drawn never marks its item.
        if (elapsed >= 1.5f) {
            triggerAction();
        }
    }
}
