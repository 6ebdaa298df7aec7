/*
 * A panel with a count label and plus and minus buttons that step the count by the cart's quantity
 * increment for its type, reporting each change through onCountChanged. The cart arrives through
 * onCartChanged and must be set before any click, because both button handlers read it.
 * updateCount needs the label built in onContextAttached.
 */
package ui.reward2;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.cart.CartListener;
import app.cart.ShoppingCart;
import app.popup.PopupBackground;
import app.ui.binding.BindableGroup;
import ui.button.LabeledButton;
import theme.ColorPalette;
import assets.Assets;

public class CountSelector extends BindableGroup implements CartListener {
    private final String type;
    private Label countLabel;
    private ShoppingCart inventory;
    private int count;

    public CountSelector(float width, float height, String type, int count) {
        this.type = type;
        this.count = count;
        setSize(width, height);
        setOrigin(Align.center);
    }

    private void updateCount() {
        countLabel.setText(count);
        // The hook runs after the label has been updated; subclasses override it to react.
        onCountChanged(count);
    }

    protected void onCountChanged(int count) {
    }

    @Override
    protected void onContextAttached() {
        Actor bg = new PopupBackground(getWidth(), getHeight(), 0.15f, true, 2);
        bg.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
        addActor(bg);
        countLabel = new Label(Integer.toString(count), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline-big"), ColorPalette.whiteLabel));
        countLabel.setFontScale(0.85f);
        countLabel.setAlignment(Align.center);
        countLabel.setSize(getWidth(), 50.0f);
        // The label sits 37.5 above the center, leaving the lower part for the buttons.
        countLabel.setPosition(getWidth() / 2.0f, getHeight() / 2.0f + 37.5f, Align.center);
        addActor(countLabel);
        Actor add = new LabeledButton(getWidth() / 2.0f + 5.0f, 75.0f, Align.center, "", "misc/plus", 0.9f, 0.75f) {
            @Override
            protected void onClick() {
                stateBinding.play2("audio/misc/button/click-1");
                // A zero increment would make the minus handler's % throw ArithmeticException.
                int multiple = CountSelector.this.inventory.getQuantityIncrement(CountSelector.this.type);
                // Adds one increment and clamps the result to between the increment and 99: with
                // an increment of 5, a count of 97 gives 102, clamped to 99.
                CountSelector.this.count = MathUtils.clamp(CountSelector.this.count + multiple, multiple, 99);
                CountSelector.this.updateCount();
            }
        };
        add.setScale(0.8f);
        add.setPosition(getWidth() / 2.0f + 54.0f, 5.0f, Align.bottom);
        addActor(add);
        Actor sub = new LabeledButton(getWidth() / 2.0f + 5.0f, 75.0f, Align.center, "", "misc/minus", 0.9f, 0.75f) {
            @Override
            protected void onClick() {
                stateBinding.play2("audio/misc/button/click-1");
                int multiple = CountSelector.this.inventory.getQuantityIncrement(CountSelector.this.type);
                int num = CountSelector.this.count;
                // Steps down to the multiple below the current count: 17 with an increment of 5
                // gives i = 17 - 2 - 5 = 10, and since 17 - 10 = 7 > 5, i becomes 15; 15 gives 10,
                // which stays because 15 - 10 = 5 is not above 5.
                int i = num - (num % multiple) - multiple;
                if ((num - i) > multiple) i += multiple;
                // The count never falls below one increment.
                CountSelector.this.count = Math.max(i, multiple);
                CountSelector.this.updateCount();
            }
        };
        sub.setScale(0.8f);
        sub.setPosition(getWidth() / 2.0f - 54.0f, 5.0f, Align.bottom);
        addActor(sub);
    }

    @Override
    public void onCartChanged(ShoppingCart inventory) {
        this.inventory = inventory;
    }
}
