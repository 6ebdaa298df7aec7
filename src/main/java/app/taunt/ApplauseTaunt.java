/*
 * Plays an applause taunt over an avatar. onContextAttached starts the sound and fills a square
 * container, scaled to the avatar, with sliding curtains and falling confetti, while flowers are
 * thrown onto the taunt itself. Each piece runs its own timed action sequence, and the container
 * is removed after getDelay (4.5 s). getAudio and disposeAudio name the same sound path that was
 * played.
 */
package app.taunt;

import registry.StringBundle;
import app.ui.context.ContextGroup;
import ui.button.ClippedActor;
import avatar.AvatarView;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ApplauseTaunt
extends Taunt {
   /**
    * With flipX false this adds the top curtain plus the right-hand side curtain and poles; with
    * true it adds only a mirrored left-hand side curtain and poles. Each piece starts pushed off
    * the edge by its own size plus a margin, slides in, holds for 3.5 s and slides back out.
    */
   private void addCurtains(ContextGroup container, boolean flipX) {
      Image curtain;
      float v;
      if (!flipX) {
         curtain = new Image(this.context.loadSpriteDrawable("applause/curtain/1", "texture/talsaren/talsaren"));
         curtain.setPosition(container.getWidth() / 2.0f, container.getHeight(), 2);
         v = curtain.getHeight() + 10.0f;
         curtain.moveBy(0.0f, v);
         curtain.addAction(Actions.sequence(Actions.moveBy(0.0f, -v, 0.2f), Actions.delay(3.5f), Actions.moveBy(0.0f, v, 0.2f)));
         container.addActor(curtain);
      }
      curtain = new Image(this.context.loadSprite("applause/curtain/3", "texture/talsaren/talsaren", flipX, false));
      curtain.setPosition(flipX ? 0.0f : container.getWidth(), container.getHeight() / 2.0f, flipX ? 8 : 16);
      v = curtain.getWidth() + 10.0f;
      curtain.moveBy((flipX ? -1.0f : 1.0f) * v, 0.0f);
      curtain.addAction(Actions.sequence(Actions.moveBy((flipX ? 1.0f : -1.0f) * v, 0.0f, 0.25f), Actions.delay(3.5f), Actions.moveBy((flipX ? -1.0f : 1.0f) * v, 0.0f, 0.25f)));
      container.addActor(curtain);
      Image poles = new Image(this.context.loadSprite("applause/curtain/2", "texture/talsaren/talsaren", flipX, false));
      // Align values 10 and 18 are top-left and top-right, which pin the poles to the container's
      // upper corners.
      poles.setPosition(flipX ? 0.0f : container.getWidth(), container.getHeight(), flipX ? 10 : 18);
      float v2 = poles.getWidth() + 30.0f;
      poles.moveBy((flipX ? -1.0f : 1.0f) * v2, 0.0f);
      poles.addAction(Actions.sequence(Actions.moveBy((flipX ? 1.0f : -1.0f) * v2, 0.0f, 0.35f), Actions.delay(3.5f), Actions.moveBy((flipX ? -1.0f : 1.0f) * v2, 0.0f, 0.35f)));
      container.addActor(poles);
   }

   private void addConfetti(ContextGroup container) {
      int side = 0;
      float delay2 = 0.0f;
      // Three rounds of 5 sprites give 15 pieces, each starting 0.25 s after the one before, so
      // the last starts at 3.5 s. Every piece fades at 4.0 s, whenever it began falling.
      for (int i = 0; i < 3; ++i) {
         for (int j = 1; j <= 5; ++j) {
            Image confetti = new Image(this.context.loadSpriteDrawable("applause/confetti/" + j, "texture/talsaren/talsaren"));
            confetti.setOrigin(1);
            confetti.setScale(MathUtils.random(0.6f, 0.9f));
            confetti.setRotation(MathUtils.random(-30.0f, 30.0f));
            // Cycles through left, right and centre.
            float offset = (side == 0 ? -1.0f : (side == 1 ? 1.0f : 0.0f)) * MathUtils.random(80.0f, 120.0f);
            side = ++side >= 3 ? 0 : side;
            // Each piece starts 50 units above the container top, bottom-aligned, then falls 550
            // units over 2.5 s.
            confetti.setPosition(container.getWidth() / 2.0f + MathUtils.random(-15.0f, 15.0f) + offset, container.getHeight() + 50.0f, 4);
            confetti.addAction(Actions.parallel(Actions.sequence(Actions.delay(4.0f), Actions.alpha(0.0f, 0.15f)), Actions.sequence(Actions.delay(delay2), Actions.parallel(Actions.rotateBy(MathUtils.random(-30.0f, 30.0f), 3.0f), Actions.moveBy(0.0f, -550.0f, 2.5f)))));
            container.addActor(confetti);
            delay2 += 0.25f;
         }
      }
   }

   private void addFlowers() {
      float delay = 0.0f;
      for (int i = 0; i < 3; ++i) {
         // Before the ±20 jitter, the landing x values are 100, 165 and 230.
         float x = (float)(i + 1) * 65.0f + 35.0f + MathUtils.random(-20.0f, 20.0f);
         float y = MathUtils.random(-15.0f, 15.0f);
         Image flower = new Image(this.context.loadSprite("applause/flower", "texture/talsaren/talsaren", true, false));
         flower.setOrigin(1);
         flower.setPosition(-50.0f, -50.0f, 1);
         flower.getColor().a = 0.0f;
         this.addActor(flower);
         // The 3.5 − delay hold makes every flower finish together: delay + 0.2 + 0.2 + (3.5 −
         // delay) = 3.9 s, followed by a 0.35 s fade.
         flower.addAction(Actions.sequence(Actions.delay(delay), Actions.parallel(Actions.alpha(1.0f, 0.05f), Actions.moveToAligned(x, this.getHeight() / 2.0f + y, 1, 0.2f)), Actions.parallel(Actions.rotateTo(90.0f, 0.2f), Actions.moveToAligned(x + MathUtils.random(15.0f, 35.0f), 20.0f, 4, 0.2f)), Actions.delay(3.5f - delay), Actions.alpha(0.0f, 0.35f), Actions.removeActor()));
         delay += 1.0f;
      }
   }

   @Override
   protected void onContextAttached() {
      AvatarView avatar = (AvatarView)this.findAvatar();
      // Without an avatar nothing is shown and no sound plays.
      if (avatar == null) {
         return;
      }
      this.sounds.play2("audio/talsaren/applause");
      ContextGroup container = new ContextGroup();
      container.setSize(300.0f, 300.0f);
      container.setOrigin(1);
      // The scale makes the 300-wide container span 75% of the avatar's width; for example, an
      // avatar width of 400 gives 400·0.75/300 = 1.0.
      container.setScale(avatar.getWidth() * 0.75f / container.getWidth());
      container.setPosition(avatar.getWidth() / 2.0f, avatar.getHeight() / 2.0f, 1);
      container.addAction(Actions.sequence(Actions.delay(this.getDelay()), Actions.removeActor()));
      this.addActor(container);
      this.addCurtains(container, false);
      this.addCurtains(container, true);
      this.addConfetti(container);
      // Flowers are added to the taunt rather than the container, so they do not depend on the
      // container's removal, and each one removes itself.
      this.addFlowers();
      ClippedActor clippedActor = new ClippedActor(container, avatar);
      avatar.getOverlay().addActor(clippedActor);
   }

   @Override
   public StringBundle getAudio() {
      return new StringBundle("audio/talsaren/applause");
   }

   @Override
   protected float getDelay() {
      return 4.5f;
   }

   @Override
   public void disposeAudio() {
      this.sounds.stop2("audio/talsaren/applause");
   }
}
