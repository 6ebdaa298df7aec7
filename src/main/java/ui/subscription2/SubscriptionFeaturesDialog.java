/*
 * Builds the golden subscription upsell: a scaled frame holding a table with a header label, a
 * vertically scrolling list of SubscriptionFeatureRow entries and a SubscriptionUpgradeDialog
 * button at the bottom. The list shows golden features that silver lacks, plus special content.
 * Rows are added to a table that is already registered with bindChildren, so they get the same
 * context as this dialog.
 */
package ui.subscription2;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.subscription.SubscriptionFeatures;

import app.ui.widget.FitLabel;

import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;

import theme.ColorPalette;

import ui.common.ScaleHelper;

import app.text.Localization;

import billing.Subscription;
import assets.Assets;

public class SubscriptionFeaturesDialog extends BindableGroup {

  private final Subscription subscription;

  public SubscriptionFeaturesDialog(float contentWidth, float contentHeight,
      Subscription subscription) {
    this.subscription = subscription;
    setSize(contentWidth, contentHeight);
    setOrigin(Align.center);
  }

  @Override
  protected void onContextAttached() {

    // The scale vector's x and y size the inner frame and z scales it, so the layout below uses
    // the frame's own units, not the dialog's.
    Vector3 scaleVector = ScaleHelper.computeScaleVector(getWidth(), getHeight(), 600);

    BindableGroup gameMenuFrame = new BindableGroup();
    gameMenuFrame.setSize(scaleVector.x, scaleVector.y);
    gameMenuFrame.setOrigin(Align.center);
    gameMenuFrame.setScale(scaleVector.z);
    gameMenuFrame.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    addActor(gameMenuFrame);

    BindableTable table = new BindableTable();
    table.align(Align.center);
    // Leaves 25 units of the frame's height outside the table.
    table.setSize(gameMenuFrame.getWidth(), gameMenuFrame.getHeight() - 25);
    table.setPosition(gameMenuFrame.getWidth() / 2, gameMenuFrame.getHeight() / 2, Align.center);
    gameMenuFrame.addActor(table);

    FitLabel creditDepositLabel = new FitLabel(
        Localization.getText("subscription-upgrade-more-features"),
        new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
    creditDepositLabel.setSize(table.getWidth(), 50);
    creditDepositLabel.setTouchable(Touchable.disabled);
    creditDepositLabel.setAlignment(Align.center);
    creditDepositLabel.setFontScale(0.4f);
    table.add(creditDepositLabel).size(table.getWidth(), 50).padBottom(15)
        .row();

    // 275 is the upgrade button's height (200 + 75), and 65 is the header's 50 plus its 15 bottom
    // padding. Example: a table height of 800 gives a 460-high list.
    float featuresListHeight = table.getHeight() - 275 - 65;
    Table featuresList = new BindableTable();
    featuresList.align(Align.center);
    featuresList.padTop(10);
    // Registered before the rows are added, so rows attach under this dialog's context.
    bindChildren(featuresList);

    ScrollPane scrollPane = new ScrollPane(featuresList, new ScrollPane.ScrollPaneStyle());
    scrollPane.setSize(table.getWidth(), featuresListHeight);
    // Horizontal scrolling is off and vertical scrolling stays on.
    scrollPane.setScrollingDisabled(true, false);
    table.add(scrollPane).size(table.getWidth(), featuresListHeight).row();

    // Golden features not already in silver, plus special content
    Array<String> addedFeatures = new Array<>();
    addedFeatures.addAll(SubscriptionFeatures.featuresOf(
        "silver"));
    // Example: silver [a, b] and golden [a, b, c], with b marked as special content, gives rows
    // for b and c only.
    for (String feature : SubscriptionFeatures.featuresOf("golden")) {
      if (!addedFeatures.contains(feature, false) || SubscriptionFeatures
          .isSpecialContent(feature)) {
        // Each row is 20 narrower than the scroll pane and padded 20 on the left. Cells are 206
        // high, which leaves 6 around the 200-high row, plus another 6 of bottom padding.
        featuresList.add(new SubscriptionFeatureRow(scrollPane.getWidth() - 20,
            200, feature)).size(scrollPane.getWidth(), 206)
            .padLeft(20).padBottom(6).row();
      }
    }

    table.add(new SubscriptionUpgradeDialog(table.getWidth(), 200 + 75, subscription))
        .row();
  }
}
