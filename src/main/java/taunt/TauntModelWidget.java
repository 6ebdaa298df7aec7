/*
 * Preview panel for a taunt. createPreviewActor builds a Taunt from the item's name through
 * ModeFactory and keeps it, so onPreviewEnd can release its audio. getLoader builds a separate
 * instance only to collect the audio assets it needs.
 */
package taunt;

import com.badlogic.gdx.scenes.scene2d.Actor;

import shop.cards.PreviewPanel;
import app.content.ModeFactory;
import app.content.TauntRegistry;
import app.taunt.Taunt;
import registry.StringBundle;

public class TauntModelWidget extends PreviewPanel {

    private Taunt model;

    public TauntModelWidget(String itemId) {
        super(itemId);
    }

    @Override
    protected Actor createPreviewActor() {
        model = ModeFactory.create(TauntRegistry.getIdByName(itemId));
        return model;
    }

    @Override
    protected void onPreviewEnd() {
        if (model != null) {
            model.disposeAudio();
        }
    }

    @Override
    protected StringBundle getLoader() {
        Taunt taunt;
        // If ModeFactory returns null, getLoader returns an empty bundle.
        if ((taunt = ModeFactory.create(TauntRegistry.getIdByName(itemId))) != null) {
            return taunt.getAudio();
        } else {
            return new StringBundle();
        }
    }

}
