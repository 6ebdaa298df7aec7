/*
 * A button holding a CoinCounter that is created on context attach; setAmount redraws that
 * counter, so it must only be called after attaching.
 */
package ui.reward2;

import com.badlogic.gdx.utils.Align;

import ui.button.ButtonBase;

public class CoinPanelDialog extends ButtonBase {
    private CoinCounter coinDisplay;

    public CoinPanelDialog(float width, float height) {
        super(width, height, 1);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        // Starts at zero, is 15 narrower than the button, and is enlarged 1.2 times about its
        // centered origin.
        coinDisplay = new CoinCounter(getWidth() - 15.0f, getHeight(), 0);
        coinDisplay.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
        coinDisplay.setScale(1.2f);
        addActor(coinDisplay);
    }

    public void setAmount(int amount) {
        coinDisplay.showAmount(amount);
    }

}
