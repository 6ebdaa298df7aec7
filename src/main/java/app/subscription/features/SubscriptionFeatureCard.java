/*
 * Square card for one feature. The background's last argument is 6 for the golden tier and 7
 * otherwise. Content sits in a container sized and scaled by ScaleHelper against 400, so the inner
 * offsets are in fixed container units. The upper part shows an avatar preview or a sprite, the
 * title sits near the middle and a wrapped description fills the lower half. getFeatureId lets
 * FeaturesPanel find a card by its feature.
 */
package app.subscription.features;

import app.popup.PopupBackground;
import app.profile2.UserProfile;
import app.subscription.SubscriptionFeatures;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import app.ui.widget.WrappedText;
import avatar.PreviewAvatar;
import ui.common.LabelStyles;
import ui.common.ScaleHelper;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import app.GameApp;

public class SubscriptionFeatureCard extends BindableGroup {
    private final String featureId;
    private final String tier;

    public SubscriptionFeatureCard(float width, float height, String featureId, String tier) {
        this.featureId = featureId;
        this.tier = tier;

        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        // The background is inset 5 on each side of the card.
        Actor background = new PopupBackground(getWidth() - 10, getHeight() - 10, 0.2f, true, tier.equals("golden") ? 6 : 7);
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(background);

        // x and y become the container's size and z its scale, so offsets such as +105 below scale
        // with the card.
        Vector3 size = ScaleHelper.computeScaleVector(getWidth(), getHeight(), 400f);
        ContextGroup container = new ContextGroup();
        container.setSize(size.x, size.y);
        container.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        container.setOrigin(Align.center);
        container.setScale(size.z);
        addActor(container);

        if (SubscriptionFeatures.isAvatarFrame(featureId)) {
            UserProfile profile = GameApp.getSessionManager().getProfile();
            Actor preview = new PreviewAvatar(160f, profile.getAvatar(), tier);
            preview.setPosition(container.getWidth() / 2, container.getHeight() / 2 + 105f, Align.center);
            container.addActor(preview);
        }
        else {
            Image image = new Image(context.loadSpriteDrawable("subscription/features/" + featureId, "texture/menu/menu"));
            image.setPosition(container.getWidth() / 2, container.getHeight() / 2 + 100f, Align.center);
            image.setOrigin(Align.center);
            image.setScale(0.9f);
            container.addActor(image);
        }

        // Same style rule as PlanFeatureIcon, but here the card's own tier is used instead of
        // always "golden".
        FitLabel labelView = new FitLabel(Localization.getText("sf-title-" + featureId), LabelStyles.createLabelStyle(context, !Localization.getLanguage().equals("arb") && SubscriptionFeatures.isAvatarFrame(featureId) ? tier : null));
        labelView.setSize(container.getWidth() - 50, 50);
        labelView.setPosition(container.getWidth() / 2, container.getHeight() / 2 + 5, Align.center);
        labelView.setAlignment(Align.center);
        labelView.setFontScale(0.5f);
        container.addActor(labelView);

        WrappedText description = new WrappedText(Localization.getText("sf-desc-" + featureId), 0.65f, Align.center, false, new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), Color.LIGHT_GRAY));
        // The title spans from h/2 - 20 to h/2 + 30, so the description, running from 20 up to h/2
        // - 30, leaves a 10 gap below it.
        description.setSize(container.getWidth() - 10, container.getHeight() / 2 - 50);
        description.setPosition(container.getWidth() / 2, 20, Align.bottom);
        container.addActor(description);
    }

    /**
     * Used by FeaturesPanel.scrollToFeature to match a card to a feature id.
     */
    public String getFeatureId() {
        return featureId;
    }
}
