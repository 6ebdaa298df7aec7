/*
 * One row in the subscription feature list: a rounded background, an icon (or, for the
 * avatar-frame feature, the user's avatar in the golden style), a "plus" badge in the top-left
 * corner, a localized title and a wrapped description. The text keys are "sf-title-<feature>" and
 * "sf-desc-<feature>", so each feature id needs both. All actors are built in onContextAttached
 * because they need the binding context.
 */
package ui.subscription2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.popup.PopupBackground;

import app.profile2.UserProfile;

import avatar.PreviewAvatar;

import app.subscription.SubscriptionFeatures;

import app.ui.binding.BindableGroup;

import app.ui.widget.FitLabel;
import app.ui.widget.WrappedText;

import app.text.Localization;

import ui.common.LabelStyles;

public class SubscriptionFeatureRow extends BindableGroup {

  private final String feature;

  public SubscriptionFeatureRow(float width, float height, String subscriptionType) {
    feature = subscriptionType;
    setSize(width, height);
    setOrigin(Align.center);
  }

  @Override
  protected void onContextAttached() {

    // Inset 5 pixels on each side, so neighboring rows do not touch.
    Actor background = new PopupBackground(getWidth() - 10, getHeight() - 10, 0.2f, true, 6);
    background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    addActor(background);

    if (SubscriptionFeatures.isAvatarFrame(feature)) {
      // The avatar comes from the current user's profile preferences, so the preview shows that
      // user with the golden frame.
      UserProfile profile = styleBinding.getPrefs().getProfile();

      PreviewAvatar avatar = new PreviewAvatar(126, profile.getAvatar(), "golden");
      avatar.setPosition(90, getHeight() / 2, Align.center);
      addActor(avatar);
    } else {
      // The sprite name is the feature id itself, so each non-frame feature needs a
      // "subscription/features/<id>" sprite.
      Actor featureIcon = new Image(context.loadSpriteDrawable("subscription/features/" + feature,
          "texture/menu/menu"));
      // The icon and the avatar share the center x = 90, so the text column that starts at 155 is
      // the same for every row.
      featureIcon.setPosition(90, getHeight() / 2, Align.center);
      featureIcon.setOrigin(Align.center);
      featureIcon.setScale(0.75f);
      addActor(featureIcon);
    }

    Actor plusBadge = new Image(context.loadSpriteDrawable("subscription/features/plus",
        "texture/menu/menu"));
    plusBadge.setPosition(17, getHeight() - 20, Align.center);
    plusBadge.setOrigin(Align.center);
    plusBadge.setScale(0.8f);
    addActor(plusBadge);

    // Avatar frame titles use the golden style, except in Arabic
    FitLabel currencyLabel = new FitLabel(
        Localization.getText("sf-title-" + feature),
        LabelStyles
            .createLabelStyle(context, Localization.getLanguage().equals("arb")
                || !SubscriptionFeatures.isAvatarFrame(feature) ? null : "golden"));
    currencyLabel.setSize(getWidth() - 200, 50);
    currencyLabel.setPosition(360, getHeight() - 40, Align.center);
    currencyLabel.setAlignment(Align.left);
    currencyLabel.setFontScale(0.5f);
    addActor(currencyLabel);

    WrappedText descriptionLabel = new WrappedText(
        Localization.getText("sf-desc-" + feature), 0.65f,
        Align.left, false,
        new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), Color.LIGHT_GRAY));
    descriptionLabel.setSize(getWidth() - 165, getHeight() - 90);
    // Anchored at the bottom left: 155 from the left and 17.5 up, with a height of the row height
    // minus 90, leaving the top band for the title.
    descriptionLabel.setPosition(155, 17.5f, Align.bottomLeft);
    addActor(descriptionLabel);
  }
}
