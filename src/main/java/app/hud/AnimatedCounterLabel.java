/*
 * Label that counts from one integer to another over a set duration, with fast-then-slow easing.
 * animateTo sets up an IntAction that is never added to the actor's action list, so the overridden
 * act advances it by hand each frame and writes the formatted value. clearActions also drops this
 * counter, so clearing the label stops a count in progress.
 */
package app.hud;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.IntAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widget.FitLabel;
import app.util2.NumberUtils;

public class AnimatedCounterLabel extends FitLabel {
   /**
    * Kept outside the actor's action queue, so only the act override moves it forward.
    */
   private IntAction countAnimation;
   private boolean animating;
   private int displayedValue;

   public AnimatedCounterLabel(CharSequence text, Label.LabelStyle style) {
      super(text, style);
   }

   public void animateTo(int start, int end, float duration) {
      // This runs before the new counter is created, because clearActions nulls countAnimation and
      // would otherwise throw away the new one.
      this.clearActions();
      this.setText(NumberUtils.formatNumber(start));
      this.displayedValue = start;
      this.animating = true;
      this.countAnimation = new IntAction(start, end, duration, Interpolation.fastSlow);
   }

   @Override
   public void act(float delta) {
      super.act(delta);
      if(this.animating) {
         TemporalAction action = this.countAnimation;
         if(action != null) {
            action.act(delta);
            int currentValue = this.countAnimation.getValue();
            // The text is rebuilt only when the integer actually changes, so frames that round to
            // the same value skip formatting.
            if(this.displayedValue != currentValue) {
               // Positive values get a plus sign: 12 shows as "+12", while 0 and negative values
               // are shown as formatted.
               String prefix = currentValue > 0?"+":"";
               this.setText(prefix + NumberUtils.formatNumber(currentValue));
            }

            this.displayedValue = currentValue;
            if(this.countAnimation.isComplete()) {
               // On completion the text snaps to the end value, with the same sign rule, so the
               // label shows the exact end value.
               this.setText((this.countAnimation.getEnd() > 0?"+":"") + NumberUtils.formatNumber(this.countAnimation.getEnd()));
               this.animating = false;
               this.countAnimation = null;
            }
         }
      }
   }

   @Override
   public void clearActions() {
      super.clearActions();
      this.animating = false;
      this.countAnimation = null;
   }
}
