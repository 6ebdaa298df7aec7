/*
 * Queues FadingPanels and shows them one at a time, each sliding in from the top edge, staying for
 * its getPadding seconds, then fading out and detaching. act starts the next queued panel only
 * when the glow is the sole child, so the glow must be added in onContextAttached before the count
 * means that. The glow pulses in step with each shown panel. prepare rescales and repositions the
 * stack from the screen's scale offset and the volume value.
 */
package dialog.base;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.ui.binding.BindableGroup;
import ui.group.ChildHandler;
import app.screen.StageScreen;
import app.ads.VolumeControl;
import logging.Log2;

public class NotificationStack extends BindableGroup implements ChildHandler {

    /**
     * Stays invisible until a panel is shown, then pulses in step with it.
     */
    private GradientPanel glow;

    // Panels waiting to be shown
    private final Array<FadingPanel> entries = new Array<>();

    /**
     * Scale given at construction; prepare rescales from it each time.
     */
    private final float baseScale;

    public NotificationStack(float width, float height) {
        this(width, height, 1);
    }

    public NotificationStack(float width, float height, float scale) {
        this.baseScale = scale;
        setSize(width, height);
        // Origin at the top, so scaling keeps the stack hanging from its top edge.
        setOrigin(Align.top);
        setScale(scale);
        setTouchable(Touchable.childrenOnly);
    }

    // Slides the panel in from the top, keeps it for its duration, then fades it out
    private void showItem(FadingPanel item) {

        // Starts 5 units above the top edge, bottom-aligned, then moves to 5 units below it,
        // top-aligned.
        item.setPosition(getWidth() / 2, getHeight() + 5, Align.bottom);
        addActor(item);
        // With the default 4 seconds the panel slides for 0.1 s, stays 4 s, fades for 0.15 s and
        // detaches after 4.25 s in all.
        item.addAction(Actions.sequence(Actions.moveToAligned(getWidth() / 2, getHeight() - 5, Align.top, 0.1f),
                Actions.delay(item.getPadding()), Actions.alpha(0f, 0.15f), Actions.removeActor()));

        // Clearing the glow's actions keeps an earlier sequence from fading it out while the new
        // panel is shown.
        if (glow != null) {
            glow.clearActions();
        }

        if (glow != null) {
            glow.addAction(Actions.sequence(Actions.alpha(1, 0.1f),
                    Actions.delay(item.getPadding()), Actions.alpha(0f, 0.1f)));
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Wait until only the glow is left before showing the next queued panel
        int visibleCount = Math.max(0, getChildren().size - 1);
        if (visibleCount > 0) {
            return;
        }

        if (entries.isEmpty()) {
            return;
        }

        // Panels are shown first in, first out.
        FadingPanel panel = entries.removeIndex(0);
        try {
            showItem(panel);
        } catch (Throwable ex) {
            // A panel that fails to show is logged and detached, so the queue moves on.
            Log2.exception(ex);
            panel.remove();
        }
    }

    @Override
    protected void onContextAttached() {

        // The glow is twice the stack's width, 60% of its height, and reaches 30 units above the
        // top edge.
        glow = new GradientPanel(getWidth() * 2, getHeight() * 0.60f);
        glow.setPosition(getWidth() / 2, getHeight() + 30, Align.top);
        glow.setTouchable(Touchable.disabled);
        glow.getColor().a = 0;
        addActor(glow);
    }

    public void addItem(FadingPanel item) {
        insertItem(item, false);
    }

    public void insertItem(FadingPanel item, boolean replace) {
        // With replace set, the queue is emptied and shown panels fade first, so this item is
        // next.
        if (replace) {
            clearItems();
        }
        entries.add(item);
    }

    // Drops the queue and fades out the panels currently shown
    public void clearItems() {

        // The glow is no FadingPanel, so it stays while shown panels fade.
        entries.clear();

        Array<Actor> actors = getChildren();
        for (Actor actor : actors) {
            if (actor instanceof FadingPanel) {
                actor.clearActions();
                actor.addAction(Actions.sequence(Actions.alpha(0f, 0.15f), Actions.removeActor()));
            }
        }
    }

    @Override
    public void prepare(StageScreen screen, int index, int total) {

        // screen.getScaleOffset() is offset by 1 and floored at 0.25. For example, -0.9 gives 0.25 times
        // baseScale.
        setScale(baseScale * Math.max(screen.getScaleOffset() + 1, 0.25f));

        float masterVol = VolumeControl.getVolume();
        float s = getScaleY() * masterVol;
        // The scale shrinks by the volume fraction: scale 1 with volume 0.2 becomes 0.8.
        setScale(getScaleY() - s);

        // Needs a parent, whose top centre the stack is aligned to.
        Actor anchor = getParent();

        setPosition(anchor.getWidth() / 2,
                anchor.getHeight() - VolumeControl.scale(screen.getHeight()), Align.top);
    }

    @Override
    public void dispatch(StageScreen screen, int index, int total) {
    }
}
