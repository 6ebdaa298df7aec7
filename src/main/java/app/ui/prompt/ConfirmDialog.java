/*
 * Shows a 950 by 650 popup asking the user to confirm a coin price, built when the dialog is
 * attached to its context. Pressing confirm swaps the content for a loading spinner, which marks
 * the dialog busy and not dismissable, and then calls onPurchased; calling buildPrompt again
 * restores the prompt and clears busy. Pressing cancel starts the animated close and then calls
 * onCancel.
 */
package app.ui.prompt;

import app.menu.NotificationButton;
import app.popup.PopupView;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextGroup;
import app.ui.widget.LoadingSpinner;
import app.ui.widget.TiledBackground;
import app.util2.NumberUtils;
import assets.Assets;
import theme.ColorPalette;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class ConfirmDialog extends BindableGroup implements PopupView {

    private final int price;
    private final String messageKey;
    private final String confirmLabel;
    /**
     * True only between showLoading and the next buildPrompt; isDismissable returns its negation.
     */
    private boolean busy;

    public ConfirmDialog(String messageKey, int price) {
        this(messageKey, price, null);
    }

    public ConfirmDialog(String messageKey, int price, String confirmLabel) {
        this.price = price;
        this.messageKey = messageKey;
        this.confirmLabel = confirmLabel;

        setSize(950, 650);
        // A centred origin makes the close animation scale around the middle of the dialog.
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        buildPrompt();
    }

    protected void onCancel() {

    }

    protected void onPurchased() {
        throw null;
    }

    @Override
    public boolean isDismissable() {
        return !busy;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        return false;
    }

    public void showLoading() {
        // clear removes the prompt, including both buttons, so nothing can be pressed while
        // loading.
        busy = true;

        clear();
        TiledBackground tiledBackground = new TiledBackground(getWidth(), getHeight(),  1);
        tiledBackground.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(tiledBackground);

        LoadingSpinner spinner = new LoadingSpinner();
        spinner.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(spinner);
    }

    public void buildPrompt() {
        busy = false;

        clear();
        TiledBackground tiledBackground = new TiledBackground(getWidth(), getHeight(),  1);
        tiledBackground.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(tiledBackground);

        // The layout is stacked from the top down: the logo's top sits 115 px above centre, the
        // title 25 px under the logo, and the coin row 5 px under the title.
        Image logoImage = new Image(Assets.loadTexture("logo/caution", "texture/menu/menu"));
        logoImage.setPosition(getWidth() / 2, getHeight() / 2 + 115, Align.top);
        addActor(logoImage);

        Label titleLabel = new Label(Localization.getText(messageKey), new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        titleLabel.setAlignment(Align.center);
        titleLabel.setPosition(getWidth() / 2, logoImage.getY(Align.bottom) - 25, Align.top);
        addActor(titleLabel);

        ContextGroup contextGroup = new ContextGroup();
        contextGroup.setSize(300, 100);
        contextGroup.setPosition(getWidth() / 2, titleLabel.getY(Align.bottom) - 5, Align.top);
        addActor(contextGroup);

        // Create the coin symbol
        Actor coinsSymbol = new Image(Assets.loadTexture("logo/coins/coins", "texture/menu/menu"));
        coinsSymbol.setScale(.8f);
        contextGroup.addActor(coinsSymbol);
        // Align.left sets no vertical bit, so scene2d treats the y as the symbol's vertical
        // centre, computed from its unscaled height, which setScale does not change.
        coinsSymbol.setY(contextGroup.getHeight() / 2, Align.left);

        // Create the coin count
        Actor coinCountLabel = new Label(NumberUtils.formatNumber(price), new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-outline-big"), ColorPalette.goldCoins));
        contextGroup.addActor(coinCountLabel);
        coinCountLabel.setPosition(110, - 15);

        // Create the confirm button
        NotificationButton confirmButton = new NotificationButton((getWidth() - 200) / 2, 91, 5,
                confirmLabel == null ? "buy" : confirmLabel, "logo/correct", 1.1f) {
            @Override
            protected void onPressed() {
                // The spinner goes up before onPurchased runs, so the dialog is busy and cannot be
                // dismissed while the purchase is handled.
                showLoading();

                onPurchased();
            }
        };
        // Both buttons are (950 - 200) / 2 = 375 px wide and sit 90 px up, 10 px either side of
        // the centre line; a null confirmLabel labels this one "buy".
        confirmButton.setPosition(getWidth() / 2 - 10, 90, Align.bottomRight);
        addActor(confirmButton);

        // Create the cancel button
        NotificationButton cancelButton = new NotificationButton((getWidth() - 200) / 2, 91, 5,
                "cancel", "logo/wrong", 1.1f) {
            @Override
            protected void onPressed() {
                // close(true) only queues actions, so the dialog is still on stage when onCancel
                // runs.
                ConfirmDialog.this.close(true);
                // Runs after close has been called on this dialog.
                onCancel();
            }
        };
        cancelButton.setPosition(getWidth() / 2 + 10, 90, Align.bottomLeft);
        addActor(cancelButton);
    }

    @Override
    public void close(boolean animated) {
        // Without animation the dialog is removed at once; otherwise it grows to 1.1 times and
        // fades out together over 0.035 s before removing itself.
        if(!animated) {
            remove();
        } else {
            addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.scaleTo(1.1f, 1.1f, 0.035f),
                            Actions.alpha(0, 0.035f)
                    ), Actions.removeActor()
            ));
        }
    }
}
