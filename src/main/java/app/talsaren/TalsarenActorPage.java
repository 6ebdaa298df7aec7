/*
 * Previews a meme effect in the shop. It builds the effect actor from the item id, centres it on
 * the avatar's overlay and stops its sound when the preview ends. The assets to load come from a
 * separate effect instance's sound bundle.
 */
package app.talsaren;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.ui.context.ContextGroup;
import meme.MemeEffectFactory;
import meme.MemeRegistry;
import registry.StringBundle;
import shop.cards.PreviewPanel;
import taunt.animation.TauntContent;

public class TalsarenActorPage extends PreviewPanel {

    /**
     * Holds the last actor built for preview, so `onPreviewEnd` can stop its sound.
     */
    private TauntContent talsarenView;

    public TalsarenActorPage(String itemId) {
        super(itemId);
    }

    @Override
    protected Actor createPreviewActor() {
        // The field is assigned and returned in one step; it is null if the factory returns null.
        return talsarenView = MemeEffectFactory.create(MemeRegistry.idOf(itemId));
    }

    @Override
    protected void onPreviewEnd() {
        // Null when no preview was created or the factory produced nothing.
        if (talsarenView != null){
            talsarenView.stopSound();
        }
    }

    @Override
    protected StringBundle getLoader() {
        // A separate effect instance is built only to get its sound bundle. An empty bundle is
        // returned when the factory gives null.
        TauntContent content = MemeEffectFactory.create(MemeRegistry.idOf(itemId));
        return content != null ? content.createSound() : new StringBundle();
    }

    @Override
    protected void addPreview(Actor actor) {
        ContextGroup container = avatar.getOverlay();
        // Alignment 1 centres the actor on the overlay.
        actor.setPosition(container.getWidth()/2, container.getHeight()/2, 1);
        container.addActor(actor);
    }
}
