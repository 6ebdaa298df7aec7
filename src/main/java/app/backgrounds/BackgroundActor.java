/*
 * Builds a fixed 1280x720 decorative backdrop for a named background whose options come from
 * BackgroundRegistry. The constructor only sizes the group; onContextAttached loads the textures
 * and adds the children, and prepare then re-centres the group on a StageScreen and pushes the
 * edge pieces outward by the screen's scale factors. listAssets lists textures that
 * onContextAttached loads, using the same preference flags, so they can be gathered into one
 * StringBundle. The name "championship" also adds animated RailPost columns and always uses logo
 * 10.
 */
package app.backgrounds;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.device.SafeArea;
import app.prefs2.BasePreferences;
import app.screen.StageScreen;
import app.ui.context.ContextGroup;

import registry.StringBundle;

import ui.group.ListenerGroup;

public class BackgroundActor extends ListenerGroup {
    private final String backgroundName;

    /**
     * logo is set on every onContextAttached run; the other children stay null unless their
     * preference flag is on, or when SafeArea reports an inset, and prepare null-checks each of
     * them except logo.
     */
    private Image logo;
    private Image centreLogo;
    private RailTrack topLine;
    private RailTrack bottomLine;
    private Image centreEmblem;
    private Image leftCorner;
    private Image rightCorner;
    private VerticalRail leftRail;
    private VerticalRail rightRail;

    public BackgroundActor(String backgroundName) {
        this.backgroundName = backgroundName;
        // Child positions are computed from this design size, e.g. the horizontal centre is 1280 /
        // 2 = 640.
        setSize(1280, 720);
        setOrigin(Align.center);
    }

    /**
     * The post is centred on x with its bottom on y = 0, so every post grows upward from the
     * bottom edge.
     */
    private void addRail(float x, float height) {
        ContextGroup group = new RailPost(height);
        group.setPosition(x, 0, Align.bottom);
        addActor(group);
    }

    /**
     * The centre emblem is added before the safe-inset check, so it appears even when the two
     * corner images are skipped.
     */
    private void addCorners() {
        centreEmblem = new Image(context.loadRegionDrawable(
                String.format("texture/backgrounds/misc/%s-centre", backgroundName)));
        centreEmblem.setPosition(getWidth() / 2, 0, Align.bottom);
        centreEmblem.setOrigin(Align.bottom);
        addActor(centreEmblem);

        if (SafeArea.hasSafeInset()) {
            return;
        }

        // The left corner loads the same corner texture as the right one but flipped, so the two
        // corners mirror each other.
        leftCorner = new Image(context.loadRegionDrawableFlipped(
                String.format("texture/backgrounds/misc/%s-corner", backgroundName), true, false));
        leftCorner.setPosition(0, 0, Align.bottomLeft);
        leftCorner.setOrigin(Align.bottomLeft);
        addActor(leftCorner);

        rightCorner = new Image(context.loadRegionDrawable(
                String.format("texture/backgrounds/misc/%s-corner", backgroundName)));
        rightCorner.setPosition(getWidth(), 0, Align.bottomRight);
        rightCorner.setOrigin(Align.bottomRight);
        addActor(rightCorner);
    }

    private void addRails() {
        // Nine posts at fixed fractions of the width, e.g. 0.115 * 1280 = 147.2 with height 250;
        // addRail runs once per call, so calling addRails again would stack duplicates.
        addRail(getWidth() * 0.115f, 250);
        addRail(getWidth() * 0.175f, 400);
        addRail(getWidth() * 0.3f, 600);
        addRail(getWidth() * 0.4f, 800);
        addRail(getWidth() * 0.49f, 330);
        addRail(getWidth() * 0.66f, 550);
        addRail(getWidth() * 0.8f, 250);
        addRail(getWidth() * 0.85f, 600);
        addRail(getWidth() * 0.9f, 450);
    }

    private void addBottomLines(boolean addBottom) {
        // The top track is always added here, the bottom track only when addBottom is true, and
        // the left and right vertical rails each span the full height.
        topLine = new RailTrack(getWidth(), backgroundName);
        topLine.setPosition(getWidth() / 2, getHeight(), Align.top);
        addActor(topLine);

        if (addBottom) {
            bottomLine = new RailTrack(getWidth(), backgroundName);
            bottomLine.setPosition(getWidth() / 2, 0, Align.bottom);
            addActor(bottomLine);
        }

        leftRail = new VerticalRail(getHeight(), backgroundName);
        leftRail.setPosition(0, getHeight() / 2, Align.left);
        addActor(leftRail);

        rightRail = new VerticalRail(getHeight(), backgroundName);
        rightRail.setPosition(getWidth(), getHeight() / 2, Align.right);
        addActor(rightRail);
    }


    /**
     * Returns texture paths only; nothing is loaded. The center_logo and corner_logo flags match
     * the branches in onContextAttached that load those textures.
     */
    public static StringBundle listAssets(String name) {

        boolean e = name.equals("championship");

        BasePreferences background = BackgroundRegistry.findBackground(name);
        StringBundle bundle = new StringBundle();
        bundle.add("texture/backgrounds/" + name);
        bundle.add(getLogoTexture(name));
        bundle.add(getLineTexture(name));
        if (background != null && background.getBoolean("center_logo", false)) {
            bundle.add(String.format("texture/backgrounds/misc/%s-logo", name));
        }
        if (background != null && background.getBoolean("corner_logo", false)) {
            bundle.add(String.format("texture/backgrounds/misc/%s-centre", name));
            bundle.add(String.format("texture/backgrounds/misc/%s-corner", name));
        }

        if (e) {
            bundle.add("texture/backgrounds/misc/championship/flare");
            bundle.add("texture/backgrounds/misc/championship/rail-body");
            bundle.add("texture/backgrounds/misc/championship/rail-edge");
        }

        return bundle;
    }

    protected static String getLineTexture(String name) {
        BasePreferences background = BackgroundRegistry.findBackground(name);
        if (background == null) return null;
        // A missing or zero line_number yields null, which onContextAttached treats as "no
        // tracks"; e.g. line_number 3 gives "texture/backgrounds/line/3".
        int lineNumber = background.getInt("line_number", 0);
        return lineNumber > 0 ? "texture/backgrounds/line/" + lineNumber : null;
    }

    protected static String getLogoTexture(String name) {
        // "championship" always maps to logo 10 without consulting the registry; an unknown name
        // falls back to logo 1, and so does a known one without logo_number.
        if (name.equals("championship")) {
            return "texture/backgrounds/logo/" + 10;
        }
        BasePreferences background = BackgroundRegistry.findBackground(name);
        if (background == null) return "texture/backgrounds/logo/" + 1;

        return "texture/backgrounds/logo/" + background.getInt("logo_number", 1);
    }

    @Override
    protected void onContextAttached() {
        boolean e = backgroundName.equals("championship");

        BasePreferences background = BackgroundRegistry.findBackground(backgroundName);

        // The background texture is stretched to exactly the group's 1280x720 bounds.
        Image image = new Image(context.loadRegionDrawable(
                "texture/backgrounds/" + backgroundName));
        image.setSize(getWidth(), getHeight());
        image.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(image);

        if (e) {
            addRails();
        }

        float offsetY = 0;
        if (background != null) {
            offsetY = background.getFloat("logo_offset_y", 0);
        }

        logo = new Image(context.loadRegionDrawable(getLogoTexture(backgroundName)));
        logo.setPosition(getWidth() / 2, getHeight() / 2 + offsetY, Align.center);
        logo.setOrigin(Align.center);
        boolean animate = background != null && background.getBoolean("animate_logo", false);
        if (animate) {
            // The delay is drawn once, when the action is built, so every loop waits the same 3 to
            // 4 seconds before a short flicker that ends at alpha 0.7.
            logo.addAction(Actions.forever(Actions.sequence(
                    Actions.delay(MathUtils.random(3, 4f)),
                    Actions.alpha(0.2f, 0.15f, Interpolation.fade),
                    Actions.alpha(1, 0.1f),
                    Actions.alpha(0.4f, 0.07f, Interpolation.fade),
                    Actions.alpha(0.7f, 0.05f)
            )));
        }

        if (animate) {
            // Starting at 0.7 matches the alpha the flicker ends on, so there is no jump between
            // cycles.
            logo.setColor(1, 1, 1, 0.7f);
        }

        addActor(logo);

        if (background != null && background.getBoolean("center_logo", false)) {
            centreLogo = new Image(context.loadRegionDrawable(
                    String.format("texture/backgrounds/misc/%s-logo", backgroundName)));
            // Placed 170 units below the centre, with its alpha taken from center_logo_alpha,
            // default 1.
            centreLogo.setPosition(getWidth() / 2, getHeight() / 2 - 170, Align.center);
            centreLogo.setColor(1, 1, 1, background.getFloat("center_logo_alpha", 1));
            centreLogo.setOrigin(Align.center);
            addActor(centreLogo);
        }

        if (background != null && background.getBoolean("corner_logo", false)) {
            addCorners();
        }

        // With a safe inset, no edge tracks or side rails are built at all.
        if (SafeArea.hasSafeInset()) {
            return;
        }

        if (getLineTexture(backgroundName) != null) {
            // The bottom track also requires bot_line; without a registry entry it is false.
            addBottomLines(background != null && background.getBoolean("bot_line", false));
        }

    }

    @Override
    public void prepare(StageScreen stageScreen, int uiWidth, int uiHeight) {
        // Must run after onContextAttached, because logo is scaled without a null check.
        setPosition(stageScreen.getWidth() / 2, stageScreen.getHeight() / 2, Align.center);

        // A scale offset of 0 gives scale 1, e.g. an offset of 0.25 gives 1.25 for the logos,
        // emblem and corners.
        float scale = stageScreen.getScaleOffset() + 1;

        logo.setScale(scale);

        if (centreLogo != null) {
            centreLogo.setScale(scale);
        }

        if (topLine != null) {
            // Edges are pushed past the design bounds by half the screen scale, e.g. scaleY 0.2
            // puts the top at 720 * 1.1 = 792, 72 above the top, and the bottom at 720 - 792 =
            // -72.
            topLine.setPosition(getWidth() / 2, getHeight() * (1f + stageScreen.getScaleY() / 2), Align.top);
        }

        if (bottomLine != null) {
            bottomLine.setPosition(getWidth() / 2, getHeight() - getHeight() * (1f + stageScreen.getScaleY() / 2), Align.bottom);
        }

        if (leftRail != null) {
            // Same offset horizontally: 1280 - 1280 * (1 + scaleX / 2) equals -640 * scaleX, which
            // moves the left rail left of x = 0.
            leftRail.setPosition(getWidth() - getWidth() * (1f + stageScreen.getScaleX() / 2), getHeight() / 2, Align.left);
        }

        if (rightRail != null) {
            rightRail.setPosition(getWidth() * (1f + stageScreen.getScaleX() / 2), getHeight() / 2, Align.right);
        }

        if (centreEmblem != null) {
            centreEmblem.setScale(scale);
            centreEmblem.setPosition(getWidth() / 2, getHeight() - getHeight() * (1f + stageScreen.getScaleY() / 2), Align.bottom);
        }

        if (leftCorner != null) {
            leftCorner.setScale(scale);
            leftCorner.setPosition(getWidth() - getWidth() * (1f + stageScreen.getScaleX() / 2), getHeight() - getHeight() * (1f + stageScreen.getScaleY() / 2), Align.bottomLeft);
        }

        if (rightCorner != null) {
            rightCorner.setScale(scale);
            rightCorner.setPosition(getWidth() * (1f + stageScreen.getScaleX() / 2), getHeight() - getHeight() * (1f + stageScreen.getScaleY() / 2), Align.bottomRight);
        }
    }
}
