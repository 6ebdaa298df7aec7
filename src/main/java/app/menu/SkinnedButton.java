/*
 * Builds a stretchable button from atlas pieces named by a variant number, all tinted with one
 * color, and fires onPressed after a press animation and click sound. Variants 15 and 16 stack
 * top, body and bottom pieces. All other variants place two edges around a body. Each piece is
 * shifted vertically by a per-variant offset. verticalOffset reads startImage, so it is usable
 * only after a build method has created it.
 */
package app.menu;

import app.ui.binding.BindableGroup;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/** Parent for menu buttons, pulls skins from atlas. */
public class SkinnedButton extends BindableGroup {
    private final Color tint;
    private final int variant;
    private Image startImage, bodyImage, endImage;

    public SkinnedButton(float width, float height, int variant) {
        this(width, height, variant, Color.WHITE);
    }

    public SkinnedButton(float width, float height, int variant, Color tint) {
        this.variant = variant;
        this.tint = tint;

        setSize(width, height);
        setOrigin(Align.center);
    }

    private void buildHorizontal() {
        startImage = new Image(context.loadSprite(String.format("button/%s/edge", variant),
                "texture/menu/menu", true, false));
        // Edges are scaled to the button height; a 200 high edge on a 100 high button gives r 0.5.
        float r = getHeight() / startImage.getHeight();
        startImage.setOrigin(Align.left);
        startImage.setScale(r);
        // With Align.left, the y is the edge's vertical center, so the edge sits on the middle
        // plus the offset.
        startImage.setY(getHeight() / 2 + verticalOffset(), Align.left);
        startImage.setTouchable(Touchable.disabled);
        startImage.setColor(tint);
        addActor(startImage);

        bodyImage = new Image(context.loadSpriteDrawable(String.format("button/%s/body", variant), "texture/menu/menu"));
        // Scaling leaves getWidth unscaled, so the drawn edge width is width times r. A 50 wide
        // edge at r 0.5 starts the body at 25 and, for a width of 300, leaves the body 250 wide.
        bodyImage.setPosition(startImage.getWidth() * r, verticalOffset());
        bodyImage.setWidth(getWidth() - (startImage.getWidth() * 2) * r);
        bodyImage.setHeight(getHeight());
        bodyImage.setTouchable(Touchable.disabled);
        bodyImage.setColor(tint);
        addActor(bodyImage);

        endImage = new Image(context.loadSpriteDrawable(String.format("button/%s/edge", variant), "texture/menu/menu"));
        // The right edge scales about its right side, so it stays flush with the button's right
        // border.
        endImage.setOrigin(Align.right);
        endImage.setScale(r);
        endImage.setPosition(getWidth(), getHeight() / 2 + verticalOffset(), Align.right);
        endImage.setTouchable(Touchable.disabled);
        endImage.setColor(tint);
        addActor(endImage);
    }

    /** Vertical offset of the button textures for each variant. */
    private float edgeOffset(int x) {
        // Unlisted variants get 0.
        return switch (x) {
            case 1 -> -15;
            case 2 -> -5;
            case 3 -> -10;
            case 7 -> -15;
            case 9 -> -10;
            case 10 -> -15;
            case 12 -> -10;
            case 13 -> -10;
            case 14 -> -10;
            case 15 -> -12.5f;
            case 16 -> -12.5f;
            case 17 -> -12.5f;
            case 18 -> -12.5f;
            case 19 -> -12.5f;
            case 20 -> -7.5f;
            case 21 -> -7.5f;
            case 22 -> 3;
            case 23 -> 3;
            case 27 -> -12.5f;
            case 31 -> -11;
            case 32 -> -11;
            case 33 -> -11;
            case 34 -> -11;
            default -> 0;
        };
    }

    private void buildVertical() {
        startImage = new Image(context.loadSpriteDrawable(String.format("button/%s/top", variant), "texture/menu/menu"));
        startImage.setWidth(getWidth() - 4);
        startImage.setPosition(getWidth() / 2, getHeight() + verticalOffset(), Align.top);
        startImage.setTouchable(Touchable.disabled);
        startImage.setColor(tint);
        addActor(startImage);

        endImage = new Image(context.loadSpriteDrawable(String.format("button/%s/bottom", variant), "texture/menu/menu"));
        endImage.setWidth(getWidth());
        endImage.setPosition(getWidth() / 2, verticalOffset(), Align.bottom);
        endImage.setTouchable(Touchable.disabled);
        endImage.setColor(tint);
        addActor(endImage);

        bodyImage = new Image(context.loadSpriteDrawable(String.format("button/%s/body", variant), "texture/menu/menu"));
        // The body fills the height left between the top and bottom pieces and starts at the
        // bottom piece's top; its width stays the drawable's own.
        bodyImage.setHeight(getHeight() - (endImage.getHeight() + startImage.getHeight()));
        bodyImage.setPosition(getWidth() / 2, endImage.getY(Align.top), Align.bottom);

        bodyImage.setTouchable(Touchable.disabled);
        bodyImage.setColor(tint);
        addActor(bodyImage);
    }

    @Override
    protected void onContextAttached() {
        if (isWide())
            buildVertical();
        else
            buildHorizontal();
        // The bounce base is the smaller of the two scales at attach time.
        addListener(new ScalePressListener(this, Math.min(getScaleX(), getScaleY())) {
                @Override
                protected void onClicked() {
                    if (stateBinding != null)
                        stateBinding.play2("audio/misc/button/click-1");
                    
                    SkinnedButton.this.onPressed();
                }
            });
    }

    /** Fired when button is pressed. */
    protected void onPressed() {
    }

    /** Adds a separator line centered at the given x. */
    protected void addLine(float right) {
        // The line is vertically centered and uses the variant's own line sprite; it needs an
        // attached context.
        Image line = new Image(context.loadSpriteDrawable(String.format("button/%s/line", variant), "texture/menu/menu"));
        line.setTouchable(Touchable.disabled);
        line.setPosition(right, getHeight() / 2, Align.center);
        addActor(line);
    }

    protected float verticalOffset() {
        // Horizontal variants scale the offset by the same ratio as the edges, so variant 1 at r
        // 0.5 gives -7.5; stacked variants use the offset as is.
        return edgeOffset(variant) * (isWide() ? 1 : (getHeight() / startImage.getHeight()));
    }

    protected boolean isWide() {
        // True selects the stacked top, body and bottom layout.
        return variant == 15 || variant == 16;
    }
}
