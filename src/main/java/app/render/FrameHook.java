package app.render;

/**
 * Called by StageScreen around each frame it draws.
 */
public interface FrameHook {

    void beforeFrame();

    void afterFrame();
}
