/*
 * Draws a non-touchable coin icon beside a formatted count. The constructor only stores the
 * amount; the content is first built in onContextAttached, so getCountLabel returns null until
 * then. showAmount rebuilds the whole content, and callers use the returned label for coloring and
 * flashing.
 */
package ui.reward2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.util2.NumberUtils;
import theme.ColorPalette;
import assets.Assets;

public class CoinCounter extends ContextGroup {
    private final int amount;
    private FitLabel countLabel;

    public CoinCounter(float width, float height, int count) {
        this.amount = count;
        setSize(width, height);
        setOrigin(Align.center);
        setTouchable(Touchable.disabled);
    }

    @Override
    protected void onContextAttached() {
        showAmount(amount);
    }

    public FitLabel getCountLabel() {
        return countLabel;
    }

    public void showAmount(int count) {
        // Removes the previous panel so that repeated calls replace the content instead of
        // stacking it.
        clear();
        ContextTable panel = new ContextTable();
        // 1 is Align.center in libGDX.
        panel.align(1);
        panel.setSize(getWidth(), getHeight());
        panel.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
        addActor(panel);
        Actor coinImage = new Image(Assets.getTexture("logo/coins/coins", "texture/game/game"));
        // The icon is fitted into a square the counter's height on a side, then scaled to 75%:
        // with a height of 65, a square texture becomes 48.75 by 48.75.
        Vector2 coinBox = Scaling.fit.apply(coinImage.getWidth(), coinImage.getHeight(), getHeight(), getHeight()).scl(0.75f);
        panel.add(coinImage).size(coinBox.x, coinBox.y);
        float availableWidth = getWidth() - coinBox.x;
        countLabel = new FitLabel(NumberUtils.formatNumber(count), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.goldCoins), 0.85f);
        // The label takes 85% of its preferred width, capped at the width left after the icon.
        countLabel.setWidth(Math.min(countLabel.getPrefWidth() * 0.85f, availableWidth));
        panel.add(countLabel);
    }
}
