/*
 * Layers a strip of repeated images, scrolling inside a 130-wide window, between two centred
 * images, and shortens the group's lifetime to 3.5 seconds. None of these images has its own
 * removal action, so they go when the group removes itself.
 */
package taunt.animation;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class LaughTaunt extends TauntContent {

    @Override
    protected void onContextAttached() {
        Image laughA = new Image(Assets.M("laugh/1", "texture/talsaren/talsaren"));
        laughA.setPosition(getWidth() / 2, getHeight() / 2 + -10f, Align.center);
        Image laughB = new Image(Assets.M("laugh/2", "texture/talsaren/talsaren"));
        laughB.setPosition(getWidth() / 2, getHeight() / 2 + -10f, Align.center);
        Group laugh3 = new Group();
        // Fifteen copies spaced 62.5 apart make the strip 937.5 wide, far wider than the 130-wide
        // scroll window.
        laugh3.setSize(15 * 62.5f, 60);
        for (int i = 0; i < 15; i++) {
            Image sub = new Image(Assets.M("laugh/3", "texture/talsaren/talsaren"));
            sub.setX(i * 62.5f);
            sub.setOrigin(Align.center);
            laugh3.addActor(sub);
        }
        laugh3.setOrigin(Align.center);
        laugh3.setScale(1);
        ScrollPane laugh3Scroll = new ScrollPane(laugh3);
        laugh3Scroll.setSize(130, 60);
        laugh3Scroll.setPosition(349.25f, 168, Align.bottomRight);
        laugh3Scroll.setSmoothScrolling(false);
        // Starts the view at the right end of the strip, so the first frame matches the runnable's
        // first value of 250 / 250 = 1.
        laugh3Scroll.setScrollPercentX(1f);
        laugh3Scroll.addAction(Actions.alpha(0));
        // The repeat calls the runnable once per frame for 250 frames, stepping the scroll percent
        // from 1.0 down to 1 / 250 = 0.004 while the window fades in over 0.8 seconds.
        laugh3Scroll.addAction(Actions.parallel(Actions.alpha(1.0f, 0.8f), Actions.repeat(250, Actions.run(new Runnable() {
            private int remaining = 250;

            @Override
            public void run() {
                laugh3Scroll.setScrollPercentX(remaining / 250.0f);
                remaining--;
            }
        }))));
        // Because laughB is added last, it draws over the scrolling strip.
        addActor(laughA);
        addActor(laugh3Scroll);
        addActor(laughB);
    }

    @Override
    protected float getDuration() {
        return 3.5f;
    }

}
