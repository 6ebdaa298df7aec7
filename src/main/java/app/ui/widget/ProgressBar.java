/*
 * Draws a 46-high track of the given width and over it a filled bar whose width is proportional to
 * value on a scale of 0 to 6000, with a table holding the formatted value and a coin icon by the
 * bar's end. Track and bar are each a group of a left edge, a stretched body and a right edge from
 * a second edge load. Everything is built in onContextAttached from the value given at
 * construction, so showing a new value needs a new instance.
 */
package app.ui.widget;

import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.util2.NumberUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import theme.ColorPalette;
import assets.Assets;

public class ProgressBar extends ContextGroup {
    private final int value;

    public ProgressBar(float width, int value) {
        this.value = value;
        this.setSize(width, 46);
    }

    @Override
    protected void onContextAttached() {
        ContextGroup bodyImages = new ContextGroup();
        bodyImages.setSize(getWidth(), 46);

        Image bodyEdge = new Image(Assets.loadSpriteDrawable("progress-bar/edge", "texture/misc/misc"));
        bodyImages.addActor(bodyEdge);

        Image bodyEdgeRight = new Image(Assets.loadSprite("progress-bar/edge", "texture/misc/misc", true, false));
        // Alignment 20 (bottom-right) puts this edge flush with the track's end.
        bodyEdgeRight.setX(getWidth(), 20);
        bodyImages.addActor(bodyEdgeRight);

        Image bodyBody = new Image(Assets.loadSpriteDrawable("progress-bar/body", "texture/misc/misc"));
        // The body starts right after the left edge and is widened through its X scale.
        bodyBody.setX(bodyEdge.getWidth());
        bodyBody.setScaleX(getWidth() - bodyEdge.getWidth() * 2);
        bodyImages.addActor(bodyBody);

        this.addActor(bodyImages);

        ContextGroup barImages = new ContextGroup();
        // Fill width is width/6000 times value: with width 600, value 3000 gives 300.
        barImages.setSize(getWidth() / 6000.0f * value, 46);
        // Bars under 92 wide are set to 20, so with width 600 a value of 500 (50 wide) shows a
        // 20-wide stub.
        if (barImages.getWidth() < 92) {
            barImages.setWidth(20);
        } else if (value >= 6000) {
            barImages.setWidth(getWidth() / 6000.0f * 6000);
        }

        Image barEdge = new Image(Assets.loadSpriteDrawable("progress-bar/bar-edge", "texture/misc/misc"));
        barImages.addActor(barEdge);

        Image barBody = new Image(Assets.loadSpriteDrawable("progress-bar/bar-body", "texture/misc/misc"));
        barBody.setX(barEdge.getWidth());
        barBody.setScaleX(barImages.getWidth() - barEdge.getWidth() * 2);
        barImages.addActor(barBody);

        this.addActor(barImages);

        Image barEdgeRight = new Image(Assets.loadSprite("progress-bar/bar-edge", "texture/misc/misc", true, false));
        // The bar's right edge is right-aligned to the bar width left by the clamps above.
        barEdgeRight.setX(barImages.getWidth(), 16);
        barImages.addActor(barEdgeRight);

        ContextTable valueTable = new ContextTable();
        valueTable.setSize(220, 65);
        // Above 1700 the value table hangs from the bar's right end (top-right anchor, 30 further
        // right) and right-aligns its content; otherwise it is anchored top-left at the bar's left
        // edge.
        if (value > 1700) {
            valueTable.setPosition(barImages.getX(16) + 30, barImages.getY(), 18);
            valueTable.align(16);
        } else {
            valueTable.setPosition(barImages.getX(8), barImages.getY(), 10);
            valueTable.align(8);
        }
        this.addActor(valueTable);

        Label label = new Label(NumberUtils.formatNumber(value), new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-outline-big"), ColorPalette.whiteLabel));
        label.setAlignment(16);
        label.setFontScale(.85f);
        valueTable.add(label).padRight(5);

        Image coin = new Image(Assets.loadSpriteDrawable("rp-coin/rp-coin-small", "texture/menu/menu"));
        coin.setScale(.65f);
        // The coin cell is forced to 90 by 94 with 20 padding below, whatever the image's .65
        // scale.
        valueTable.add(coin).size(90, 94).padBottom(20);

    }
}
