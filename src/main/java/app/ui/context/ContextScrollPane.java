/*
 * A ScrollPane that passes an asset provider to its widget tree under the same rules as
 * ContextGroup. attach stores the provider, sends it to the nearest context-aware actors below,
 * and then calls onContextAttached. The widget given to the constructor is set while attached is
 * still false, so it gets the context only once attach is called. A widget swapped in later
 * through setActor receives it immediately.
 */
package app.ui.context;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import app.assets.AssetProvider;

public class ContextScrollPane extends ScrollPane implements ContextAware, Disposable {
    
    protected AssetProvider context;
    protected boolean attached;
    
    public ContextScrollPane(Actor widget, ScrollPaneStyle style) {
        super(widget, style);
    }
    
    private void attachActor(Actor actor) {
        if (!attached) return;
        
        if (actor instanceof ContextAware) {
            ((ContextAware) actor).attach(context);
        } else if (actor instanceof Group) {
            attachChildren((Group) actor);
        }
    }
    
    // Passes the context down to the first context-aware actor on each branch.
    private void attachChildren(Group group) {
        for (Actor child : group.getChildren()) {
            if (child instanceof ContextAware) {
                ((ContextAware) child).attach(context);
            } else if (child instanceof Group) {
                attachChildren((Group) child);
            }
        }
    }
    
    @Override
    public void setActor(Actor actor) {
        super.setActor(actor);
        attachActor(actor);
    }
    
    protected void onContextAttached() {}
    
    @Override
    public void dispose() {
        // Only the pane's direct children are disposed, and they stay attached to the pane.
        Array<Actor> children = this.getChildren();
        for (int i = 0; i < children.size; i++) {
            Actor child = children.get(i);
            if (child instanceof Disposable) {
                ((Disposable) child).dispose();
            }
        }
    }
    
    @Override
    public void attach(AssetProvider context) {
        this.context = context;
        attached = true;
        attachChildren(this);
        onContextAttached();
    }
}
