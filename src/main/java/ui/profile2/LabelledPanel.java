/*
 * A panel that shows a left-aligned text label with an optional badge actor on the right. The
 * children are built in onContextAttached, not in the constructor, so nothing shows until a
 * context is attached.
 */
package ui.profile2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.binding.BindableGroup;

import app.ui.widget.FitLabel;

import theme.ColorPalette;
import assets.Assets;

public class LabelledPanel extends BindableGroup {

  private final String text;
  private final Actor badge;

  public LabelledPanel(float width, float height, String text, Actor badge) {
    this.text = text;
    this.badge = badge;
    setSize(width, height);
    setOrigin(Align.center);
  }

  @Override
  protected void onContextAttached() {
    FitLabel textLabel = new FitLabel(text,
        new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
    // The label gives up the badge's width plus 40 pixels: 20 for the left inset and the rest as a
    // gap before the badge. Example: width 400 with a 60-wide badge gives a 300-wide label.
    textLabel.setSize(getWidth() - (badge == null ? 0 : badge.getWidth() + 40), getHeight());
    textLabel.setPosition(20, getHeight() / 2, Align.left);
    textLabel.setAlignment(Align.left);
    textLabel.setFontScale(0.5f);
    addActor(textLabel);

    if (badge != null) {
      // Right-aligned 10 pixels in from the panel's right edge and centered vertically.
      badge.setPosition(getWidth() - 10, getHeight() / 2, Align.right);
      addActor(badge);
    }
  }
}
