/*
 * Builds a ContextScrollPane whose style comes from six optional drawable attributes: background,
 * corner, and the horizontal and vertical scroll tracks and knobs. Each key is removed from the
 * attribute map and, when present, loaded as a region drawable; absent ones stay null in the
 * style.
 */
package ui2;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.ObjectMap;

import app.assets.AssetProvider;
import app.ui.context.ContextScrollPane;
import ui.builder.ActorFactory;

public class ScrollPaneParser implements ActorFactory<ScrollPane> {

    @Override
    public ScrollPane create(ObjectMap<String, String> attributes, AssetProvider assetProvider) {
        String background = attributes.remove("background");
        String corner = attributes.remove("corner");
        String hScroll = attributes.remove("hScroll");
        String hScrollKnob = attributes.remove("hScrollKnob");
        String vScroll = attributes.remove("vScroll");
        String vScrollKnob = attributes.remove("vScrollKnob");
        ScrollPane.ScrollPaneStyle style;

        // A fresh style is made for each call, so panes never share drawable settings.
        style = new ScrollPane.ScrollPaneStyle();
        if (background != null) {
            style.background = assetProvider.loadRegionDrawable(background);
        }
        if (corner != null) {
            style.corner = assetProvider.loadRegionDrawable(corner);
        }
        if (hScroll != null) {
            style.hScroll = assetProvider.loadRegionDrawable(hScroll);
        }
        if (hScrollKnob != null) {
            style.hScrollKnob = assetProvider.loadRegionDrawable(hScrollKnob);
        }
        if (vScroll != null) {
            style.vScroll = assetProvider.loadRegionDrawable(vScroll);
        }
        if (vScrollKnob != null) {
            style.vScrollKnob = assetProvider.loadRegionDrawable(vScrollKnob);
        }

        // The first argument is null, so no child widget is supplied here.
        return new ContextScrollPane(null, style);
    }

}
