/*
 * Builds the RP booster page: a navigation layout with the right panel but no side or top bar,
 * holding one LormeRen panel. ScaleHelper supplies the panel's size and scale, so its content is
 * laid out at one size and then scaled to fit.
 */
package ui.booster;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;

import app.menu2.MenuPage;

import app.navigation.LayoutOptions;

import app.navigation.NavLayout;

import app.ui.binding.BindableGroup;

import ui.common.ScaleHelper;

public class BoosterPage extends MenuPage {

    public BoosterPage() {
        super("rp-booster");
    }

    @Override
    protected void build() {
        LayoutOptions options = new LayoutOptions();
        options.showSideBar = false;
        options.showTopBar = false;
        options.showRightPanel = true;
        options.helpTarget = resolveParentScreen();

        BindableGroup root = NavLayout.createWithOptions(this, options);

        // The 60 px of width and 70 px of height taken off here are the margins left around the
        // panel.
        final float panelWidth = root.getWidth() - 60.0f;
        final float panelHeight = root.getHeight() - 70.0f;

        Vector3 dimensions = ScaleHelper.computeScaleVector(panelWidth, panelHeight, 1400.0f);
        LormeRen panel = new LormeRen(dimensions.x, dimensions.y);
        panel.setPosition(28.0f, 20.0f, Align.bottom | Align.left);
        // Scaling about the bottom-left corner keeps that corner fixed at (28, 20) whatever the
        // scale factor.
        panel.setOrigin(Align.bottom | Align.left);
        panel.setScale(dimensions.z);
        panel.setName("pageContent");
        root.addActor(panel);
    }
}
