/*
 * Shows that the subscription is active, with the end date when known, inside a group scaled to
 * the panel from an 800-unit reference. A table stacks a check mark icon, the status label and,
 * for an active golden plan only, a red warning text. In that extended case the icon is dropped
 * and the label gets 40 percent of the height, leaving half for the warning.
 */
package app.subscription;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import billing.Subscription;
import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.ui.widget.WrappedText;
import theme.ColorPalette;
import ui.common.ScaleHelper;
import assets.Assets;

public class SubscriptionActivePanel extends ContextGroup {

    private final String plan;
    private final Subscription subscription;

    /**
     * Used only as the table's alignment.
     */
    private final int iconType;

    public SubscriptionActivePanel(float width, float height, String plan, Subscription subscription, int iconType) {
        this.plan = plan;
        this.subscription = subscription;

        this.iconType = iconType;

        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        // The extended layout needs a golden plan and a non-null subscription that reports itself
        // active.
        boolean extended = plan.equals("golden") && subscription != null && subscription.isActive();

        // The result's x and y become the group's size and its z the group's scale.
        Vector3 scale = ScaleHelper.computeScaleVector(getWidth(), getHeight(), 800);

        ContextGroup group = new ContextGroup();
        group.setSize(scale.x, scale.y);
        group.setOrigin(Align.center);
        group.setScale(scale.z);
        group.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(group);

        ContextTable table = new ContextTable();
        table.align(iconType);
        table.setSize(group.getWidth(), group.getHeight());
        table.setPosition(group.getWidth() / 2f, group.getHeight() / 2f, Align.center);
        group.addActor(table);

        if (!extended) {
            // The icon side is capped at 70 and at half the group height.
            float s = Math.min(70, group.getHeight() * 0.5f);

            table.add(new Image(Assets.M("logo/correct", "texture/menu/menu"))).size(s).row();
        }

        // Markup tags color the status text green and switch back to white for whatever is added
        // after it.
        String text = String.format("[LABEL_GREEN]%s[LABEL_WHITE]", Localization.getText("subscription-active"));

        if (subscription != null && subscription.isActive()) {
            // Arabic puts the end date and the "until" word before the status text, and other
            // languages add them after it.
            if (Localization.getLanguage().equals("arb"))
                text = subscription.getEndDate() + " " + Localization.getText("until") + " " + text;
            else
                text += " " + Localization.getText("until") + " " + subscription.getEndDate();
        }

        Label.LabelStyle style = new Label.LabelStyle(Assets.X("font/menu/exo-bold-1-arb"), null);
        // The markup flag sits on the font's data, so it applies to every label drawing with that
        // same BitmapFont.
        style.font.getData().markupEnabled = true;

        FitLabel label = new FitLabel(text, style);
        label.setFontScale(0.35f);
        label.setAlignment(Align.center);
        label.setWidth(group.getWidth());
        // Width is the label's preferred width capped at the group width. Height is 40 percent of
        // the group in the extended layout and 50 percent otherwise.
        table.add(label).size(Math.min(label.getPrefWidth(), group.getWidth()),
                group.getHeight() * (extended ? 0.4f : 0.5f)).row();

        if (extended) {
            WrappedText warningText = new WrappedText(Localization.getText("subscription-items-warning"), 0.65f,
                    Align.center, false, new Label.LabelStyle(Assets.X("font/menu/exo-medium-outline"), ColorPalette.lightRedLabel));
            warningText.setSize(group.getWidth() - 10, group.getHeight() * 0.5f);
            table.add(warningText).size(group.getWidth(), group.getHeight() * 0.5f).row();
        }
    }
}
