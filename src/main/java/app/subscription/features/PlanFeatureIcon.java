/*
 * Compact row for one feature: an icon column centred at x = 70 and a left-aligned title starting
 * at x = 130. Avatar-frame features show the player's own avatar in a golden preview. Other
 * features load the sprite "subscription/features/<id>".
 */
package app.subscription.features;

import app.profile2.UserProfile;
import app.subscription.SubscriptionFeatures;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import avatar.PreviewAvatar;
import ui.common.LabelStyles;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import app.GameApp;

public class PlanFeatureIcon extends BindableGroup {
    private final String featureId;

    public PlanFeatureIcon(float width, float height, String featureId) {
        this.featureId = featureId;

        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        if (SubscriptionFeatures.isAvatarFrame(featureId)) {
            UserProfile profile = GameApp.getSessionManager().getProfile();
            Actor preview = new PreviewAvatar(100f, profile.getAvatar(), "golden");
            preview.setPosition(70f, getHeight() / 2f, Align.center);
            addActor(preview);
        }
        else {
            Image image = new Image(context.loadSpriteDrawable("subscription/features/" + featureId, "texture/menu/menu"));
            image.setPosition(70f, getHeight() / 2f, Align.center);
            image.setOrigin(Align.center);
            image.setScale(0.6f);
            addActor(image);
        }

        // The "golden" label style is used only for avatar-frame features when the language is not
        // "arb"; in every other case createLabelStyle gets null.
        FitLabel labelView = new FitLabel(Localization.getText("sf-title-" + featureId), LabelStyles.createLabelStyle(context, Localization.getLanguage().equals("arb") || !SubscriptionFeatures.isAvatarFrame(featureId) ? null : "golden"));
        // Subtracting 155 leaves room for the icon column on the left and a margin on the right.
        labelView.setSize(getWidth() - 155f, 50f);
        labelView.setPosition(130f, getHeight() / 2f, Align.left);
        labelView.setAlignment(Align.left);
        labelView.setFontScale(0.45f);
        addActor(labelView);
    }
}
