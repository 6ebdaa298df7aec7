package app.device;

import app.core.Updatable;

import com.badlogic.gdx.Gdx;

public abstract class OrientationWatcher implements Updatable {
    /**
     * Captured at construction, so the rotation the watcher starts in never fires a callback.
     */
    private int lastRotation = Gdx.input.getRotation();

    /**
     * Called when the device rotation changes, from within {@link #update()}.
     */
    protected abstract void onRotationChanged();

    @Override
    public void update() {
        int rotation = Gdx.input.getRotation();

        if (rotation == lastRotation) return;

        lastRotation = rotation;
        onRotationChanged();
    }
}
