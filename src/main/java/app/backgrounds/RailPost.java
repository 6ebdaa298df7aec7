/*
 * Draws one animated column: an edge cap at the top, a body filling the rest and a flare that
 * climbs from the bottom to the top over 30 seconds, fades for 5 seconds, then resets. The whole
 * post pulses between alpha 0 and 0.25, starting after a random delay.
 */
package app.backgrounds;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;

public class RailPost extends ContextGroup {

    public RailPost(float height) {
        setSize(45, height);
        setOrigin(Align.bottom);

        // norm maps height 200 to 0 and 720 to 1; e.g. height 250 gives about 0.096, so scaleX is
        // 1 - 0.904 * 0.3 ≈ 0.73, while heights of 720 or more keep scale 1.
        float scaleX = MathUtils.norm(200, 720, height);
        setScaleX(1 - Math.max(0, (1 - scaleX) * 0.3f));
    }

    @Override
    protected void onContextAttached() {
        Image top = new Image(context.loadRegionDrawable("texture/backgrounds/misc/championship/rail-edge"));
        top.setWidth(25);
        top.setPosition(getWidth() / 2, getHeight(), Align.top);
        addActor(top);

        Image middle = new Image(context.loadRegionDrawable("texture/backgrounds/misc/championship/rail-body"));
        // The body height excludes the cap so the two images stack exactly within the post height.
        middle.setHeight(getHeight() - top.getHeight());
        middle.setWidth(25);
        middle.setPosition(getWidth() / 2, getHeight() - top.getHeight(), Align.top);
        addActor(middle);

        Image flare = new Image(context.loadRegionDrawable("texture/backgrounds/misc/championship/flare"));
        flare.setPosition(getWidth() / 2, 0, Align.top);
        flare.setAlign(Align.top);
        addActor(flare);

        flare.addAction(Actions.forever(Actions.sequence(
                Actions.moveToAligned(getWidth() / 2, getHeight(), Align.top, 30),
                Actions.alpha(0, 5),
                Actions.moveToAligned(getWidth() / 2, 0, Align.top),
                Actions.alpha(1)
        )));
        // Starting at alpha 0 hides the post during its random 0 to 7.5 second delay, which keeps
        // the posts out of step with each other.
        getColor().a = 0;
        addAction(Actions.sequence(
                Actions.delay(MathUtils.random(0, 7.5f)),
                Actions.forever(Actions.sequence(
                        Actions.alpha(0.25f, 18f),
                        Actions.alpha(0, 12f)
                ))
        ));
    }
}
