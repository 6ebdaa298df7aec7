/*
 * Marks an actor that receives the shared asset provider when its parent is attached.
 */
package app.ui.context;

import app.assets.AssetProvider;

public interface ContextAware {
    void attach(AssetProvider context);
}
