/*
 * The price side of the purchase popup: it shows the player's balance and a buy button whose
 * amount is the total for the selected quantity. A click calls onSelected only when that total
 * fits the balance; otherwise the balance label flashes. setSelected updates the total and colors
 * the balance red when it is unaffordable, and both paths need the widgets made in
 * onContextAttached.
 */
package ui.reward2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.popup.PopupBackground;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import theme.ColorPalette;
import assets.Assets;

public class QuantityPicker extends BindableGroup {
    private final int unitPrice;
    private final int balance;
    private int selected;
    private CoinCounter coinDisplay;
    private CoinPanelDialog slider;

    public QuantityPicker(float width, float height, int price, int balance) {
        this.unitPrice = price;
        this.balance = balance;
        setSize(width, height);
        setOrigin(Align.center);
    }

    private void flashBalance() {
        Actor label = coinDisplay.getCountLabel();
        label.clearActions();
        // Three cycles of white then red at 0.1 s each, ending red; clearing first makes repeated
        // taps restart the flash rather than stack it.
        label.addAction(Actions.repeat(3, Actions.sequence(Actions.color(Color.WHITE, 0.1f), Actions.color(Color.RED, 0.1f))));
    }

    private boolean canAfford() {
        // Ten items at 20 cost 200, which fits a balance of 230.
        return selected * unitPrice <= balance;
    }

    @Override
    protected void onContextAttached() {
        Actor bg = new PopupBackground(getWidth(), getHeight(), 0.15f, true, 2);
        bg.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
        addActor(bg);
        Actor balanceText = new Label(Localization.getText("your-balance"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        balanceText.setSize(getWidth() - 50.0f, 30.0f);
        balanceText.setPosition(getWidth() / 2.0f, getHeight() / 2.0f + 35.0f + 20.0f, Align.center);
        ((Label) balanceText).setAlignment(Align.center);
        ((Label) balanceText).setFontScale(0.5f);
        addActor(balanceText);
        // Shows the balance passed at construction; it is not refreshed afterwards.
        coinDisplay = new CoinCounter(getWidth() - 50.0f, 65.0f, balance);
        coinDisplay.setPosition(getWidth() / 2.0f, getHeight() / 2.0f + 20.0f, Align.center);
        addActor(coinDisplay);
        // Despite the field name this is the buy button; each click plays a click sound before the
        // check.
        slider = new CoinPanelDialog(getWidth() + 20.0f, 75.0f) {
            @Override
            protected void onClick() {
                stateBinding.play2("audio/misc/button/click-1");
                if (QuantityPicker.this.canAfford()) {
                    QuantityPicker.this.onSelected(QuantityPicker.this.selected);
                } else {
                    QuantityPicker.this.flashBalance();
                }
            }
        };
        slider.setPosition(getWidth() / 2.0f, 5.0f, Align.bottom);
        slider.setScale(0.8f);
        addActor(slider);
    }

    protected void onSelected(int count) {
    }

    public void setSelected(int count) {
        selected = count;
        // The button shows the total price, such as 10 × 20 = 200.
        slider.setAmount(selected * unitPrice);
        Actor label = coinDisplay.getCountLabel();
        // Stops a running flash so that the color set next stays.
        label.clearActions();
        label.setColor(canAfford() ? Color.WHITE : Color.RED);
    }

}
