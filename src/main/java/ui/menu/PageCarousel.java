/*
 * A 175 px square that loops through its added pages, crossfading to the next one every three
 * seconds. Pages start hidden and transparent. restart shuffles them and switches without
 * animation, and act advances on the timer.
 */
package ui.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.ui.binding.BindableGroup;

public class PageCarousel extends BindableGroup {

    private int pageIndex;
    private final Array<Actor> pages;
    private Actor currentPage;

    private float elapsed;

    public PageCarousel() {
        this.pages = new Array<Actor>();

        setSize(175.0f, 175.0f);
        setOrigin(Align.center);
        setTouchable(Touchable.disabled);
    }

    /**
     * Clearing actions stops a half-finished fade from fighting the new one. With a single page,
     * out and in are the same actor, so the fade-in replaces the fade-out and the page stays
     * visible.
     */
    private void crossfade(Actor out, Actor in, boolean animated) {
        float fadeTime = animated ? 0.2f : 0.0f;

        if (out != null) {
            out.clearActions();
            out.addAction(Actions.sequence(
                    Actions.alpha(0.0f, fadeTime),
                    Actions.visible(false)
            ));
        }

        if (in != null) {
            in.clearActions();
            in.addAction(Actions.sequence(
                    Actions.visible(true),
                    Actions.alpha(1.0f, fadeTime)
            ));
        }
    }

    private void next(boolean animated) {
        if (pages.isEmpty()) return;

        // The index wraps to 0 after the last page; with three pages it runs 1, 2, 0, 1.
        pageIndex++;
        if (pageIndex >= pages.size) {
            pageIndex = 0;
        }

        Actor nextPage = pages.get(pageIndex);
        crossfade(currentPage, nextPage, animated);
        currentPage = nextPage;
    }

    // Switches to the next page every three seconds.
    @Override
    public void act(float delta) {
        super.act(delta);

        elapsed += delta;

        if (elapsed >= 3.0f) {
            // Resetting to zero instead of subtracting drops any overshoot, so each frame changes
            // page at most once.
            elapsed = 0.0f;
            next(true);
        }
    }

    public void addPage(Actor page) {
        page.setSize(getWidth(), getHeight());
        page.setOrigin(Align.center);
        page.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
        page.setVisible(false);
        page.getColor().a = 0.0f;
        addActor(page);
        pages.add(page);
    }

    public void restart() {
        // Neither pageIndex nor elapsed is reset, so the page shown is whichever now sits after
        // the previous index.
        pages.shuffle();
        next(false);
    }
}
