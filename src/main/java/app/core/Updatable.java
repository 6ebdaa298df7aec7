package app.core;

/**
 * Something polled once per update cycle (per frame, or per update of its owner).
 */
public interface Updatable {
    void update();
}
