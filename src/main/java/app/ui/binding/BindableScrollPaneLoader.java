/*
 * Builds a BindableScrollPane from parsed properties, loading each named style drawable through
 * the asset provider.
 */
package app.ui.binding;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.ObjectMap;

import app.assets.AssetProvider;
import ui2.ScrollPaneParser;

public class BindableScrollPaneLoader extends ScrollPaneParser
{
    @Override
    public ScrollPane create(ObjectMap<String, String> properties, AssetProvider app)
    {
        String backgroundName = properties.get("background");
        String cornerName = properties.get("corner");
        String hScrollName = properties.get("hScroll");
        String hScrollKnobName = properties.get("hScrollKnob");
        String vScrollName = properties.get("vScroll");
        String vScrollKnobName = properties.get("vScrollKnob");

        ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();

        // Each of the six keys is optional, and a missing one leaves its style field null: with no
        // vScrollKnob key, style.vScrollKnob stays null.
        if(backgroundName != null) style.background = app.loadRegionDrawable(backgroundName);
        if(cornerName != null) style.corner = app.loadRegionDrawable(cornerName);
        if(hScrollName != null) style.hScroll = app.loadRegionDrawable(hScrollName);
        if(hScrollKnobName != null) style.hScrollKnob = app.loadRegionDrawable(hScrollKnobName);
        if(vScrollName != null) style.vScroll = app.loadRegionDrawable(vScrollName);
        if(vScrollKnobName != null) style.vScrollKnob = app.loadRegionDrawable(vScrollKnobName);

        // The pane starts without content. Whatever is later set through setActor gets the pane's
        // bindings at that point.
        return new BindableScrollPane(null, style);
    }
}
