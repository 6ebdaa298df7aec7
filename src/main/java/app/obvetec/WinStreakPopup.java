/*
 * Shows a fixed 650×350 popup with the player's current and highest win streaks, set on layered
 * tiled panels and split by a divider. The content is built in onContextAttached, once an asset
 * context exists. The popup leaves through close, either at once or after a short scale-and-fade.
 * Dismissal comes from the popup's own oversized click-catching actor, and the generic
 * close-on-backdrop option is turned off.
 */
package app.obvetec;

import app.popup.Focusable;
import app.popup.PopupView;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.menu.LineDivider;
import app.ui.widget.TiledBackground;
import app.util2.NumberUtils;
import theme.ColorPalette;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class WinStreakPopup
extends BindableGroup
implements PopupView, Focusable {
   private final int highestStreak;
   private final int currentStreak;

   public WinStreakPopup(int highestStreak, int currentStreak) {
      this.highestStreak = highestStreak;
      this.currentStreak = currentStreak;
      this.setSize(650.0f, 350.0f);
      // The centre origin makes the scale-up in close grow from the middle.
      this.setOrigin(1);
   }

   @Override
   public boolean isDismissable() {
      return true;
   }

   @Override
   public boolean isCloseOnBackdrop() {
      // Outside clicks are handled instead by the backdrop actor added in onContextAttached.
      return false;
   }

   @Override
   protected void onContextAttached() {
      // Large invisible actor that closes the popup on a left click outside of it.
      Actor backdrop = new Actor();
      // A 1000×1000 actor scaled by 10 covers a 10000×10000 area centred on the popup. It is added
      // before every other child, so it is hit-tested last and clicks on the popup's own contents
      // reach them first.
      backdrop.setSize(1000.0f, 1000.0f);
      backdrop.setOrigin(1);
      backdrop.setScale(10.0f);
      backdrop.setPosition(this.getWidth() / 2.0f, this.getHeight() / 2.0f, 1);
      this.addActor(backdrop);
      backdrop.addListener(new ClickListener(){

         @Override
         public void clicked(InputEvent event, float x, float y) {
            if (event.getButton() != 0) {
               return;
            }
            // Passing true runs the fade-out in close, which removes the popup at the end.
            WinStreakPopup.this.close(true);
         }
      });
      this.addActor(new TiledBackground(this.getWidth(), this.getHeight(), 1));
      Image arrow = new Image(this.context.loadSpriteDrawable("background/1/bg-arrow", "texture/misc/misc"));
      arrow.setPosition(this.getWidth() - 21.0f, 30.0f);
      this.addActor(arrow);
      TiledBackground overlay = new TiledBackground(this.getWidth() - 100.0f, this.getHeight() - 100.0f, 2);
      overlay.setPosition(this.getWidth() / 2.0f, this.getHeight() / 2.0f, 1);
      this.addActor(overlay);
      LineDivider divider = new LineDivider(this.getWidth() - 120.0f);
      divider.setPosition(this.getWidth() / 2.0f, this.getHeight() / 2.0f, 1);
      this.addActor(divider);
      // Arabic puts the number before the text.
      String highestStreakString = Localization.getLanguage().equals("arb") ? NumberUtils.formatNumber(this.highestStreak) + "  " + Localization.getText("highest-win-streak") : Localization.getText("highest-win-streak") + "  " + NumberUtils.formatNumber(this.highestStreak);
      Label highestWinStreak = new Label((CharSequence)highestStreakString, new Label.LabelStyle(this.context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
      highestWinStreak.setSize(this.getWidth() - 160.0f, 50.0f);
      // The label is top-aligned 30 units below the centre, so the highest streak sits under the
      // divider.
      highestWinStreak.setPosition(this.getWidth() / 2.0f, this.getHeight() / 2.0f - 30.0f, 2);
      highestWinStreak.setFontScale(0.65f);
      highestWinStreak.setAlignment(1);
      this.addActor(highestWinStreak);
      String currentStreakString = Localization.getLanguage().equals("arb") ? NumberUtils.formatNumber(this.currentStreak) + "  " + Localization.getText("current-win-streak") : Localization.getText("current-win-streak") + "  " + NumberUtils.formatNumber(this.currentStreak);
      Label currentWinStreak = new Label((CharSequence)currentStreakString, new Label.LabelStyle(this.context.loadFont("font/menu/exo-medium-1-arb"), Color.LIGHT_GRAY));
      currentWinStreak.setSize(this.getWidth() - 160.0f, 50.0f);
      // The label is bottom-aligned 40 units above the centre, so the current streak sits above
      // the divider at a larger font scale than the line below.
      currentWinStreak.setPosition(this.getWidth() / 2.0f, this.getHeight() / 2.0f + 40.0f, 4);
      currentWinStreak.setFontScale(0.95f);
      currentWinStreak.setAlignment(1);
      this.addActor(currentWinStreak);
   }

   // true fades the popup out before removing it, false removes it at once.
   @Override
   public void close(boolean animated) {
      if (!animated) {
         this.remove();
         return;
      }
      // The scale to 1.1 and the alpha to 0 run together over 0.035 s, and only after both finish
      // does removeActor detach the popup.
      this.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.1f, 1.1f, 0.035f), Actions.alpha(0.0f, 0.035f)), Actions.removeActor()));
   }

   @Override
   public float getFocusAlpha() {
      // Returns 0 whenever focus is queried, and onFocus does nothing.
      return 0.0f;
   }

   @Override
   public void onFocus() {
   }
}
