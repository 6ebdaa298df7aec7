/*
 * Shows a titled image panel that opens the filters screen when pressed. On attach it checks the
 * shared FilterState and, only if that state reports a modification, adds an "active" badge to the
 * panel's "content" child. Calling reload() clears the children and attaches again, so the badge
 * follows the state's current value.
 */
package app.filters;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu2.MainMenu;
import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import ui.menu2.TitledImagePanel;

public class FilterButton extends TitledImagePanel {

    /**
     * The state is read on every attach to decide whether the badge is shown.
     */
    private final FilterState state;

    public FilterButton(float w,
                        float h,
                        FilterState state) {
        super(w, h, "multiplayer/filter",
                Localization.getText("filter-button"));
        this.state = state;
    }

    private ContextGroup buildActiveBadge() {
        ContextGroup tag = new ContextGroup();
        tag.setSize(193, 60);
        Actor img = new Image(
                context.loadSpriteDrawable("multiplayer/filter-active",
                        "texture/menu/menu"));
        img.setPosition(tag.getWidth() / 2f, tag.getHeight() / 2f, Align.center);
        tag.addActor(img);
        // When the language is "arb", the label below is raised by 3 more units.
        boolean language = Localization.getLanguage().equals("arb");
        FitLabel l = new FitLabel(
                Localization.getText("filter-active"),
                new Label.LabelStyle(
                        context.loadFont("font/menu/exo-bold-outline"),
                        ColorPalette.whiteLabel
                ));
        l.setFontScale(.75f);
        l.setAlignment(Align.center);
        l.setSize(150f, 40f);
        // The label is centred 20 units right of and 2.5 units above the badge image's centre; for
        // "arb" the vertical offset becomes 5.5.
        l.setPosition(img.getX(Align.center) + 20f,
                img.getY(Align.center) + 2.5f + (language ? 3 : 0), Align.center);
        tag.addActor(l);
        return tag;
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        // An unmodified filter gets no badge.
        if (!state.isModified()) return;
        ContextGroup back = findActor("content");
        // Without a "content" child there is nothing to attach the badge to, so it is skipped.
        if (back == null) return;
        Actor tag = buildActiveBadge();
        // The badge's top-left corner is placed 40 units left of the content group and 15 units
        // above its top edge.
        tag.setPosition(-40,
                back.getHeight() + 15, Align.topLeft);
        // With the origin at the top-left, the 1.75 scale keeps that corner fixed and enlarges the
        // badge right and down.
        tag.setOrigin(Align.topLeft);
        tag.setScale(1.75f);
        back.addActor(tag);
    }

    @Override
    protected void onPressed() {
        ((MainMenu)viewModel).openScreen(new FiltersScreen());
    }

    public void reload() {
        clear();
        // The attached flag is reset before attach(context), so the panel is treated as newly
        // attached and its content, including the badge check, is built again.
        attached = false;
        attach(context);
    }

}
