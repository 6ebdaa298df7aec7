/*
 * Draws a full-screen menu backdrop from three layers: a solid fill, a grid of translucent pattern
 * tiles that drift diagonally forever, and shadows on top. With no tint, the fill follows the
 * settings' background color, large tiles are used and four mirrored corner shadows are added.
 * With a tint, the fill takes that color, small tiles are used and one full shadow is added.
 * rebuild discards all children and recreates the layers.
 */
package app.menu;

import app.screen.StageScreen;
import ui.group.ListenerGroup;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import settings.GameSettings;
import settings.SettingsListener;

/** Scrolling tiled background; a tint switches to the smaller pattern and a single shadow. */
public class MenuBackground extends ListenerGroup implements SettingsListener {
    private GameSettings theme;
    private Image fill;
    private Color tint;
    private float scale = 1;

    public MenuBackground(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    /**
     * The tile edge is 740, or 225 when tinted, times the screen scale from prepare; at scale 0.5,
     * untinted tiles are 370.
     */
    private void tilePattern() {
        float size = 740;
        if (this.tint != null)
            size = 225;
        size *= scale;

        // One row and one column beyond the covering count keep the area filled while tiles are
        // shifted; for width 1920 and size 740 that is ceil(2.59) + 1 = 4 columns.
        for (int ix = 0; ix < MathUtils.ceil(getWidth() / size) + 1; ix++) {
            for (int iy = 0; iy < MathUtils.ceil(getHeight() / size) + 1; iy++) {
                Image pattern = new Image(context.loadTexture("texture/menu/background/pattern" + (this.tint == null ? "" : "-1")));
                pattern.setSize(size, size);
                
                float x = ix * size;
                float y = iy * size;
                pattern.setPosition(x, y);
                pattern.getColor().a = 0.15f;
                addActor(pattern);
                // Each tile slides one full tile down and left over about 66.7 seconds, landing
                // where its neighbour started, then jumps back.
                pattern.addAction(Actions.forever(Actions.sequence(Actions.moveBy(-size, -size, 200 / 3f),
                        Actions.moveTo(x, y))));
            }
        }
    }

    private void addShadow() {
        Image shadow = new Image(context.loadTexture("texture/menu/background/shadow-2"));
        shadow.setSize(getWidth(), getHeight());
        shadow.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(shadow);
    }

    private void addCornerShadows() {
        // Each corner shadow covers a quarter of the area. The other three are copies of this one,
        // mirrored about their centers by negative scale.
        Image tr = new Image(context.loadTexture("texture/menu/background/shadow"));
        tr.setSize(getWidth() / 2, getHeight() / 2);
        tr.setPosition(getWidth(), getHeight(), Align.topRight);
        addActor(tr);

        Image tl = new Image(context.loadTexture("texture/menu/background/shadow"));
        tl.setSize(getWidth() / 2, getHeight() / 2);
        tl.setPosition(0, getHeight(), Align.topLeft);
        tl.setOrigin(Align.center);
        tl.setScaleX(-1);
        addActor(tl);

        Image bl = new Image(context.loadTexture("texture/menu/background/shadow"));
        bl.setSize(getWidth() / 2, getHeight() / 2);
        bl.setPosition(0, 0, Align.bottomLeft);
        bl.setOrigin(Align.center);
        bl.setScale(-1, -1);
        addActor(bl);

        Image br = new Image(context.loadTexture("texture/menu/background/shadow"));
        br.setSize(getWidth() / 2, getHeight() / 2);
        br.setPosition(getWidth(), 0, Align.bottomRight);
        br.setOrigin(Align.center);
        br.setScaleY(-1);
        addActor(br);
    }

    private void rebuild() {
        clear();
        fill = new Image(context.loadTexture("texture/pixel"));
        fill.setSize(getWidth(), getHeight());
        fill.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(fill);
        tilePattern();
        if (this.tint == null)
            addCornerShadows();
        if (this.tint != null)
            addShadow();
    }

    @Override
    public void onChanged(GameSettings settings) {
        theme = settings;
    }

    @Override
    public void act(float delta) {
        // The fill color is refreshed every frame, so a tint or settings change shows on the next
        // frame. When untinted, this needs onChanged to have supplied settings first.
        fill.setColor(tint == null ? theme.getColor("background_color") : tint);
        super.act(delta);
    }

    @Override
    protected void onContextAttached() {
        rebuild();
    }

    public void setTint(Color tint) {
        // Only a switch between no tint and some tint rebuilds, because it changes the tile size
        // and the shadows; changing one color to another is picked up by act.
        boolean rebuilt = (this.tint == null && tint != null)
                || (this.tint != null && tint == null);
        this.tint = tint;
        if (rebuilt) {
            rebuild();
        }
    }

    @Override
    public void prepare(StageScreen parent, int width, int height) {
        float wr = 1 - parent.getWidth() / 1920f;
        float hr = 1 - parent.getHeight() / 1080f;
        // This reduces to the smaller of width/1920 and height/1080, clamped to 0.25..1; 1280 by
        // 720 gives 0.667, and 960 by 1080 gives 0.5.
        scale = MathUtils.clamp(1 - Math.max(wr, hr), 0.25f, 1);

        setSize(parent.getWidth(), parent.getHeight());
        setPosition(parent.getWidth() / 2, parent.getHeight() / 2, Align.center);
        // Clearing attached lets attach run again, so the tiles are also rebuilt at the new scale.
        attached = false;

        // It needs to set up shadow positions again.
        attach(context);
    }
}
