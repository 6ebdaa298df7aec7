/*
 * Lists a tier's features as square SubscriptionFeatureCards in a table inside a vertically
 * scrolling pane. When a Subscription is given, a title strip goes on top, and an active one also
 * adds a CancelSubscriptionPanel at the bottom. With no subscription and the golden tier, a
 * disclaimer label takes the bottom strip instead. The pane's size and scale come from ScaleHelper
 * against the space left after those strips. scrollToFeature uses the table and pane created in
 * onContextAttached, so it must run after attachment.
 */
package app.subscription.features;

import app.subscription.CancelSubscriptionPanel;
import app.subscription.SubscriptionFeatures;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import app.ui.widget.FitLabel;
import billing.Subscription;
import theme.ColorPalette;
import ui.common.ScaleHelper;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class FeaturesPanel extends BindableGroup {
    private final String tier;
    private final Subscription subscription;
    private BindableTable featureTable;
    private ScrollPane scrollPane;

    public FeaturesPanel(float width, float height, String tier) {
        this(width, height, tier, null);
    }

    public FeaturesPanel(float width, float height, String tier, Subscription subscription) {
        this.tier = tier;
        this.subscription = subscription;

        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        setName("FeaturesPanel");

        // Counts as active only when not cancelled, not expired and purchase info is present.
        boolean hasSubscription = subscription != null && !subscription.isCancelled() && !subscription.isExpired() && subscription.getPurchaseInfo() != null;
        // The disclaimer appears only when no Subscription object was passed at all and the tier
        // is "golden".
        boolean showItemDisclaimer = !hasSubscription && subscription == null && tier.equals("golden");
        boolean hasBottomSection = hasSubscription || showItemDisclaimer;

        featureTable = new BindableTable();
        featureTable.align(Align.center);
        featureTable.padTop(subscription == null ? 20f : 10f);
        featureTable.padBottom(hasBottomSection ? 0f : 20f);
        bindChildren(featureTable);

        // Each strip takes 80; for example, a 600-high panel with an active subscription leaves
        // 440 for the pane.
        float targetHeight = getHeight();

        if (subscription != null) {
            targetHeight -= 80;
        }

        if (hasBottomSection) {
            targetHeight -= 80;
        }

        Vector3 scale = ScaleHelper.computeScaleVector(getWidth() - 60, targetHeight, 1200f);
        ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
        style.vScrollKnob = Assets.getDrawable("scroll-knob", "texture/menu/menu");

        scrollPane = new ScrollPane(featureTable, style);
        scrollPane.setSize(scale.x, scale.y);
        // The pane's centre moves down 40 for the title and up 40 for the bottom strip, so it
        // stays centred in the remaining space; with both strips the shifts cancel.
        scrollPane.setPosition(getWidth() / 2, getHeight() / 2 - (subscription != null ? 40f : 0) + (hasBottomSection ? 40f : 0f), Align.center);
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setFlickScroll(false);
        scrollPane.setVariableSizeKnobs(false);

        scrollPane.setOrigin(Align.center);
        scrollPane.setScale(scale.z);
        addActor(scrollPane);

        if (subscription != null) {
            FitLabel labelView = new FitLabel(Localization.getText("subscription-current-features"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
            labelView.setSize(getWidth(), 75f);
            labelView.setPosition(getWidth() / 2, getHeight(), Align.top);
            labelView.setTouchable(Touchable.disabled);
            labelView.setAlignment(Align.center);
            labelView.setFontScale(0.4f);
            addActor(labelView);
        }

        int colCount = 4;
        if (hasSubscription) {
            Actor panel = new CancelSubscriptionPanel(420f, 80f, subscription.getPurchaseInfo());
            panel.setPosition(getWidth() / 2, 0f, Align.bottom);
            addActor(panel);
        }
        else if (showItemDisclaimer) {
            FitLabel labelView = new FitLabel(Localization.getText("subscription-items-disclaimer"), new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-plane"), Color.LIGHT_GRAY));
            labelView.setSize(getWidth() - 50, 80f);
            labelView.setPosition(getWidth() / 2, 0f, Align.bottom);
            labelView.setAlignment(Align.center);
            labelView.setFontScale(0.7f);
            addActor(labelView);
        }

        // Four columns only for an existing golden subscription
        if (subscription == null || !tier.equals("golden")) {
            colCount = 3;
        }

        // Cards are square: for example, a 900-wide pane with 3 columns gives 900 / 3 - 20 = 280.
        float boxSize = scrollPane.getWidth() / colCount - 20;
        String[] supportedFeatures = SubscriptionFeatures.featuresOf(tier);
        for (String featureId : supportedFeatures) {
            Actor featureView = new SubscriptionFeatureCard(boxSize, boxSize, featureId, tier);
            // A row is closed after the cell whose column index is colCount - 1, that is, after
            // column 2 with three columns.
            if (featureTable.add(featureView).space(12.5f).getColumn() == colCount - 1) {
                featureTable.row();
            }
        }
    }

    /**
     * Packs the table so the cell rows and heights are current, finds the first card with the
     * given id, scrolls toward it and makes it blink; an unknown id does nothing.
     */
    public void scrollToFeature(String featureId) {
        featureTable.pack();

        for (Actor actor : featureTable.getChildren()) {
            if (!(actor instanceof SubscriptionFeatureCard)) {
                continue;
            }

            SubscriptionFeatureCard featureCard = (SubscriptionFeatureCard) actor;
            if (!featureCard.getFeatureId().equals(featureId)) {
                continue;
            }

            Cell cell = featureTable.getCell(actor);
            if (cell == null) {
                return;
            }

            // The target y counts card heights down from the table top using row + 2; for example,
            // a 900-high table with 280 cards at row 0 gives 900 - 560 = 340.
            int row = cell.getRow() + 2;

            float targetY = featureTable.getHeight() - (actor.getHeight() * row);
            scrollPane.scrollTo(0, targetY, scrollPane.getWidth(), scrollPane.getHeight());

            // The blink starts after 0.15 s per row, then fades to half alpha and back twice, with
            // 0.15 s per step, for 0.6 s in total.
            actor.addAction(Actions.sequence(Actions.delay(0.15f * cell.getRow()),
                    Actions.repeat(2, Actions.sequence(Actions.alpha(0.5f, 0.15f),
                            Actions.alpha(1f, 0.15f)))));
            break;
        }
    }
}
