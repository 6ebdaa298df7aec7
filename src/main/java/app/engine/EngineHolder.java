/*
 * Keeps a single final reference to the screen application passed to its constructor.
 */
package app.engine;

import app.core2.BaseScreenApplication;

public class EngineHolder {
    private final BaseScreenApplication engine;

    public EngineHolder(BaseScreenApplication engine) {
        this.engine = engine;
    }
}
