package ui.coins;

import com.badlogic.gdx.scenes.scene2d.actions.IntAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widget.FitLabel;
import app.util2.NumberUtils;

/**
 * Counting label component which can animate numbers and add a prefix to them if needed.
 */
public class CountingLabel extends FitLabel {

    private String prefix;
    private int lastValue;
    private IntAction countAction;
    private float targetWidth;
    private boolean animating;

    /**
     * Constructs new instance with given <b>text</b> and <b>style</b>
     */
    public CountingLabel(CharSequence text, Label.LabelStyle style) {
        super(text, style);
    }

    /**
     * Animates text from specific coins to specific coins in given <b>duration</b>.
     */
    public void animateTo(int coins, int newCoins, float duration) {
        // Any running count is dropped, so a new call restarts from the given start value.
        clearActions();

        setText((prefix != null ? prefix : "") + NumberUtils.formatNumber(coins));
        if (targetWidth > 0f)
            setWidth(targetWidth);
        lastValue = coins;
        animating = true;

        countAction = new IntAction(coins, newCoins, duration);
    }

    /**
     * Sets target width of label.
     */
    public void setTargetWidth(float targetWidth) {
        this.targetWidth = targetWidth;

        setWidth(targetWidth);
    }

    /**
     * Sets the prefix which is added to each number change in future.
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (!animating || countAction == null)
            return;

        countAction.act(delta);
        int coins = countAction.getValue();

        // The text is rebuilt only when the value changed; a null prefix adds nothing.
        if (lastValue != coins) {
            setText((prefix != null ? prefix : "") + NumberUtils.formatNumber(coins));
        }

        // The width is restored after a text change only once a target width above zero has been
        // set.
        if (lastValue != coins && targetWidth > 0f)
            setWidth(targetWidth);

        lastValue = coins;

        // When the count is done, the final text is set and the count state is cleared.
        if (countAction.isComplete()) {
            setText((prefix != null ? prefix : "") + NumberUtils.formatNumber(countAction.getEnd()));
            animating = false;
            countAction = null;
        }
    }

    @Override
    public void clearActions() {
        // Clearing actions also stops any running count.
        super.clearActions();
        animating = false;
        countAction = null;
    }
}
