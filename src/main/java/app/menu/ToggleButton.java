/*
 * Builds a button face from variant edge and body sprites, an icon and a caption, and overlays a
 * group of corner and edge highlight sprites. The toggled flag picks the look: on shows the
 * highlight at full opacity, while off hides it and dims the whole button to half alpha.
 * buildHighlight applies the constructor's flag, and turnOn and turnOff switch the look later.
 * This class adds no input handling of its own, so callers decide when to toggle.
 */
package app.menu;

import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import theme.ColorPalette;

/** Button which shows a glowing highlight while toggled on. */
public class ToggleButton extends ContextGroup {
    private final int variant;
    private final String iconPath, label;
    private boolean toggled;
    private ContextGroup highlight;

    public ToggleButton(float width, float height, int variant, boolean toggled,String iconPath, String text) {
        this.variant = variant;
        this.iconPath = iconPath;
        this.label = text;
        this.toggled = toggled;

        setSize(width, height);
        setOrigin(Align.center);
    }

    private void buildFace() {
        Image leftEdge = new Image(context.loadSprite(String.format("button/%s/edge", variant),
                "texture/menu/menu", true, false));
        // Edges are stretched to the button height rather than scaled, so their width stays the
        // sprite's own.
        leftEdge.setHeight(getHeight());
        leftEdge.setTouchable(Touchable.disabled);
        addActor(leftEdge);

        Image bodyImage = new Image(context.loadSpriteDrawable(String.format("button/%s/body", variant), "texture/menu/menu"));
        bodyImage.setPosition(leftEdge.getWidth(), bottomOffset());
        // The body fills the width between the two edges and is shifted by the variant's bottom
        // offset.
        bodyImage.setWidth(getWidth() - leftEdge.getWidth() * 2);
        bodyImage.setHeight(getHeight());
        bodyImage.setTouchable(Touchable.disabled);
        addActor(bodyImage);

        Image endImage = new Image(context.loadSpriteDrawable(String.format("button/%s/edge", variant), "texture/menu/menu"));
        endImage.setPosition(getWidth() - endImage.getWidth(), bottomOffset());
        endImage.setHeight(getHeight());
        endImage.setTouchable(Touchable.disabled);
        addActor(endImage);

        Image icon = new Image(context.loadSpriteDrawable(iconPath, "texture/menu/menu"));
        // Bottom-aligned at the middle, the icon sits in the upper half, while the caption box is
        // centered 30 below the middle.
        icon.setPosition(getWidth() / 2, getHeight() / 2, Align.bottom);
        icon.setTouchable(Touchable.disabled);
        addActor(icon);

        FitLabel label = new FitLabel(Localization.getText(this.label), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel), 0.4f);
        label.setTouchable(Touchable.disabled);
        label.setAlignment(Align.center);
        label.setSize(getWidth() - 50, 50);
        label.setPosition(getWidth() / 2, getHeight() / 2 - 30, Align.center);
        addActor(label);
    }

    private float bottomOffset() {
        // Only variants 1 to 3 are shifted; all others get 0.
        return switch (variant) {
            case 1 -> -15;
            case 2 -> -5;
            case 3 -> -10;
            default -> 0;
        };
    }

    private void buildHighlight() {
        // The highlight is added after the face so it draws above it, and keeping it in one group
        // lets a single visibility flag show or hide all eight pieces.
        highlight = new ContextGroup();
        highlight.setSize(getWidth(), getHeight());
        addActor(highlight);

        Image topCorner = new Image(context.loadSpriteDrawable("ui/toggle-btn-highlight/highlight-corner", "texture/menu/menu"));
        // Corners are inset 6 from the sides. topCorner and topRightCorner sit at y 18, while the
        // other two are top-aligned at height minus 1, with flipped sprites for each corner.
        topCorner.setPosition(6, 18);
        highlight.addActor(topCorner);

        Image topRightCorner = new Image(context.loadSprite("ui/toggle-btn-highlight/highlight-corner", "texture/menu/menu", true, false));
        topRightCorner.setPosition(getWidth() - 6, 18, Align.bottomRight);
        highlight.addActor(topRightCorner);

        Image bottomRightCorner = new Image(context.loadSprite("ui/toggle-btn-highlight/highlight-corner", "texture/menu/menu", true, true));
        bottomRightCorner.setPosition(getWidth() - 6, getHeight() - 1, Align.topRight);
        highlight.addActor(bottomRightCorner);

        Image bottomCorner = new Image(context.loadSprite("ui/toggle-btn-highlight/highlight-corner", "texture/menu/menu", false, true));
        bottomCorner.setPosition(6, getHeight() - 1, Align.topLeft);
        highlight.addActor(bottomCorner);

        Image topEdge = new Image(context.loadSpriteDrawable("ui/toggle-btn-highlight/highlight-edge", "texture/menu/menu"));
        // Straight edges span the width minus both corners and the two 6 insets; a 200 wide button
        // with 20 wide corners gives 148.
        topEdge.setWidth(getWidth() - (topCorner.getWidth() * 2) - 12);
        topEdge.setPosition(topCorner.getX(Align.right), topCorner.getY());
        highlight.addActor(topEdge);

        Image rightEdge = new Image(topEdge.getDrawable());
        // Rotating by 90 degrees turns this edge vertical, so the width set below acts as its
        // length.
        rightEdge.setRotation(90);
        rightEdge.setPosition(topRightCorner.getX(Align.right), topCorner.getY(Align.top));
        rightEdge.setWidth(getWidth() - (topCorner.getWidth() * 2) - 12);
        highlight.addActor(rightEdge);

        Image bottomEdge = new Image(context.loadSprite("ui/toggle-btn-highlight/highlight-edge", "texture/menu/menu", false, true));
        bottomEdge.setWidth(getWidth() - (topCorner.getWidth() * 2) - 12);
        bottomEdge.setPosition(topCorner.getX(Align.right), bottomCorner.getY());
        highlight.addActor(bottomEdge);

        Image leftEdge = new Image(context.loadSprite("ui/toggle-btn-highlight/highlight-edge", "texture/menu/menu", false, true));
        leftEdge.setRotation(90);
        leftEdge.setWidth(getWidth() - (topCorner.getWidth() * 2) - 12);
        leftEdge.setPosition(topCorner.getX(Align.right), topCorner.getY(Align.top));
        highlight.addActor(leftEdge);

        if(toggled) {
            highlight.setVisible(true);
            setColor(1, 1, 1, 1);
        } else {
            highlight.setVisible(false);
            setColor(1, 1, 1, 0.5f);
        }
    }

    @Override
    protected void onContextAttached() {
        buildFace();
        buildHighlight();
    }

    public void turnOff() {
        // highlight exists only after attach, so turnOff and turnOn must be called after it.
        highlight.setVisible(false);
        toggled = false;
        setColor(1, 1, 1, 0.5f);
    }

    public void turnOn() {
        highlight.setVisible(true);
        toggled = true;
        setColor(1, 1, 1, 1);
    }
}
