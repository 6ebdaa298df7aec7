/*
 * A spinner that stays hidden and fully transparent until both conditions hold: at least delay
 * seconds have passed and the updater is still downloading. It then fades in over 0.15 s. Its two
 * images are built when the context attaches: a fixed center and an outer ring turning 200 degrees
 * per second forever.
 */
package app.splash;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.ui.context.ContextGroup;
import assets2.RemoteAssetsUpdater;

public class LoadingSpinner extends ContextGroup {
    private final RemoteAssetsUpdater ready;
    private final float delay;
    private float elapsed;

    public LoadingSpinner(final RemoteAssetsUpdater updater, final float delay) {
        this.ready = updater;
        this.delay = delay;
        this.setSize(134.0f, 134.0f);
        // The origin is centered, so scaling by the parent pivots on the middle.
        this.setOrigin(1);
        this.setVisible(false);
        this.getColor().a = 0.0f;
    }

    @Override
    public void act(final float delta) {
        super.act(delta);
        if (!this.isVisible()) {
            // Time is counted only while hidden. Once shown, the spinner is never hidden again
            // here. If downloading has stopped when the delay passes, the check simply repeats
            // each frame.
            this.elapsed += delta;
            if (this.elapsed >= this.delay && this.ready.isDownloading()) {
                this.addAction(Actions.alpha(1.0f, 0.15f));
                this.setVisible(true);
            }
        }
    }

    @Override
    protected void onContextAttached() {
        final Actor center = new Image(context.loadTexture("texture/splash/loading-spinner-center.png"));
        center.setPosition(this.getWidth() / 2.0f, this.getHeight() / 2.0f, 1);
        this.addActor(center);
        final Actor spinner = new Image(context.loadTexture("texture/splash/loading-spinner.png"));
        spinner.setPosition(this.getWidth() / 2.0f, this.getHeight() / 2.0f, 1);
        // The ring's own origin is centered, so it rotates in place around the center image.
        spinner.setOrigin(1);
        spinner.addAction(Actions.forever(Actions.rotateBy(200.0f, 1.0f)));
        this.addActor(spinner);
    }
}
