/*
 * A store popup that lists purchasable products as CoinPackageCard cells in two rows, between a
 * title bar and a bottom bar whose back button closes it. When attached, it logs an analytics
 * event, draws the frame, and places each product from the purchase manager by its "cash" value:
 * 100000 or more in the second row, everything else in the first. Non-premium profiles also get a
 * WatchAdPanel at the end of the second row, so card widths in that row depend on premium status.
 */
package ui.store2;

import app.popup.PopupBackground;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.profile2.UserProfile;

import app.menu.ThinDivider;

import app.menu.BackButton;

import app.ui.binding.BindableGroup;

import app.ui.binding.BindableTable;

import app.popup.PopupView;

import app.text.Localization;

import theme.ColorPalette;

import app.ui.ad.WatchAdPanel;

import app.store3.ProductInfo;

public class StoreView extends BindableGroup implements PopupView {
    @Override
    public boolean isDismissable() {
        // The host may always dismiss this popup, but backdrop taps are ignored.
        return true;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        return false;
    }

    private void buildLayout() {
        // The frame is built before the table is added, so the table draws above the background
        // and dividers.
        Actor background = new PopupBackground(getWidth(), getHeight());
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        Actor back = new BackButton() {
            @Override
            protected void onSelected() {
                close(true);
            }
        };

        Actor divider1 = new ThinDivider(getWidth() - 100f);
        // The top divider sits 110 below the top edge and the bottom one 110 above the bottom
        // edge, framing the product area.
        divider1.setPosition(50f, getHeight() - 110f);
        addActor(divider1);

        Label title = new Label(Localization.getText("purchasable-store-title"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        title.setAlignment(Align.center);
        title.setFontScale(.55f);
        title.setSize(250f, 50f);
        title.setPosition(getWidth() / 2f, getHeight() - 65f, Align.center);
        addActor(title);

        Actor divider2 = new ThinDivider(getWidth() - 100f);
        divider2.setPosition(50f, 110f);
        addActor(divider2);

        // The back button is added last, so it draws above everything else in the frame.
        back.setScale(.7f);
        back.setPosition(5f, 15f, Align.bottomLeft);
        addActor(back);
    }

    @Override
    protected void onContextAttached() {
        styleBinding.getAnalytics().logEvent("buy_coins_view", null);

        buildLayout();

        BindableTable table = new BindableTable();
        table.align(Align.center);
        // Leaves 50 on each side and 120 at top and bottom. For example, 1745 by 1050 gives a 1645
        // by 810 table, and each row is 405 high.
        table.setSize(getWidth() - 100f, getHeight() - 240f);
        table.setPosition(getWidth() / 2f, 120f, Align.bottom);
        addActor(table);

        BindableTable row1 = new BindableTable();
        row1.align(Align.center);
        row1.setSize(table.getWidth(), table.getHeight() / 2f);
        table.add(row1).row();

        BindableTable row2 = new BindableTable();
        row2.align(Align.center);
        row2.setSize(table.getWidth(), table.getHeight() / 2f);
        table.add(row2).row();

        Array<ProductInfo> products = styleBinding.getNetwork().getProducts();
        UserProfile profile = styleBinding.getPrefs().getProfile();

        // large packages go to the second row, which also holds the ad panel for non-premium users
        for (ProductInfo product : products) {
            if (product.getIntOrZero("cash") >= 100000) {
                // Without the ad panel, a premium user's large cards each take a third of the
                // width (1645 / 3 ≈ 548.3); otherwise each takes a quarter (411.25).
                row2.add(new CoinPackageCard(table.getWidth() / (profile.isPremium() ? 3f : 4f), table.getHeight() / 2f, product));
            } else {
                // First-row cards always take a quarter of the table width, whatever the premium
                // status.
                row1.add(new CoinPackageCard(table.getWidth() / 4f, table.getHeight() / 2f, product));
            }
        }

        if (!profile.isPremium()) {
            row2.add(new WatchAdPanel(table.getWidth() / 4f, table.getHeight() / 2f));
        }
    }

    public StoreView() {
        setSize(1745f, 1050f);
        setOrigin(Align.center);
    }

    @Override
    public void close(boolean animated) {
        if (!animated) {
            remove();
        } else {
            // Scales to 1.1 while fading over 0.035 seconds, then removes itself.
            addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.1f, 1.1f, .035f), Actions.alpha(0f, .035f)), Actions.removeActor()));
        }
    }
}
