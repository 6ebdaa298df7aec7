/*
 * A fixed-size 260×112 button with a background, a stat icon chosen by statKey and a title label.
 * On a click it plays a sound and calls onStatTapped. The children and the listener are added only
 * when the context attaches. The background, icon and label turn off touch, so the group's own
 * listener receives the presses.
 */
package ui.profile2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.binding.BindableGroup;

import app.ui.widget.FitLabel;

import app.menu.ScalePressListener;

import theme.ColorPalette;
import assets.Assets;

public class ProfileStatButton extends BindableGroup {

  private final String title;
  private final String statKey;

  public ProfileStatButton(String title, String statKey) {
    this.title = title;
    this.statKey = statKey;
    setSize(260, 112);
    setOrigin(Align.center);
  }

  @Override
  protected void onContextAttached() {
    // Shifted 10 pixels below center; the title sits 5 above center, which offsets the text
    // against the artwork.
    Image background = new Image(Assets.getRegion("profile/stats/button", "texture/menu/menu"));
    background.setSize(getWidth(), getHeight());
    background.setPosition(getWidth() / 2, getHeight() / 2 - 10, Align.center);
    background.setTouchable(Touchable.disabled);
    background.setOrigin(Align.center);
    addActor(background);

    // The icon region name is built from statKey, so each key needs a matching
    // "profile/stats/<key>" region in the menu atlas.
    Image statIcon = new Image(Assets.getRegion("profile/stats/" + statKey, "texture/menu/menu"));
    statIcon.setPosition(getWidth() - 46, getHeight() / 2 - 1, Align.center);
    statIcon.setTouchable(Touchable.disabled);
    statIcon.setOrigin(Align.center);
    statIcon.setScale(0.8f);
    addActor(statIcon);

    FitLabel titleLabel = new FitLabel(title,
        new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
    titleLabel.setSize(150, getHeight());
    // The title is 150 wide starting at x = 20, which keeps it clear of the icon centered 46
    // pixels from the right edge.
    titleLabel.setPosition(20, getHeight() / 2 + 5, Align.left);
    titleLabel.setTouchable(Touchable.disabled);
    titleLabel.setAlignment(Align.center);
    titleLabel.setFontScale(0.6f);
    addActor(titleLabel);

    addListener(new ScalePressListener(this) {
      @Override
      protected void onClicked() {
        // The sound plays before the subclass hook runs.
        stateBinding.play2("audio/misc/button/click-1");
        onStatTapped();
      }
    });
  }

  // Must be overridden by subclasses.
  protected void onStatTapped() {
    // The base body throws a NullPointerException, so a tap reaching this version throws.
    throw null;
  }
}
