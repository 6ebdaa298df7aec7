/*
 * Plays a coin taunt: the coin sound starts, a "+5" label pops up and drifts upward, and a burst
 * of spinning coins leaps up and falls away. Each piece is driven by its own action sequence and
 * removes itself when done. The label is brought to the front after the coins are added, so it
 * draws over them. Coins are SpinningCoin images inside CoinFloat groups, which recentre them on
 * each animation frame.
 */
package app.taunt;

import app.assets.AssetProvider;
import registry.StringBundle;
import app.ui.context.ContextGroup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class CoinTaunt
extends Taunt {
   @Override
   protected void onContextAttached() {
      this.sounds.play2("audio/talsaren/coin");
      Plus5Label plus5 = new Plus5Label();
      plus5.setPosition(200.0f, 200.0f, 1);
      plus5.setScale(0.1f);
      plus5.getColor().a = 0.0f;
      AlphaAction fadeIn = Actions.alpha(1.0f, 0.15f);
      SequenceAction fadeOut = Actions.sequence(Actions.delay(1.0f), Actions.alpha(0.0f, 0.25f));
      ScaleToAction scaleIn = Actions.scaleTo(1.0f, 1.0f, 0.15f);
      int sign = MathUtils.randomSign();
      plus5.addAction(Actions.parallel(fadeIn, fadeOut, scaleIn, Actions.moveBy((float)(sign * MathUtils.random(0, 25)), MathUtils.random(100, 150), 1.5f)));
      // Removal at 1.25 s matches the end of the fade-out (1.0 + 0.25), which comes before the 1.5
      // s drift completes.
      plus5.addAction(Actions.sequence(Actions.delay(1.25f), Actions.removeActor()));
      plus5.setVisible(true);
      this.addActor(plus5);
      // The bound is redrawn on every check, so the loop runs at least 15 and at most 20 times.
      for (int i = 0; i < MathUtils.random(15, 20); ++i) {
         CoinFloat coinTrail = new CoinFloat();
         coinTrail.setPosition(200.0f, MathUtils.random(150, 200), 1);
         coinTrail.setRotation(MathUtils.random() * 360.0f);
         coinTrail.setScale(MathUtils.random(0.0f, 0.15f));
         // The distance is triangular on 0–200 with its mode at 175, so sideways travel leans
         // toward the far end in either direction.
         float offsetX = (float)MathUtils.randomSign() * MathUtils.randomTriangular(0.0f, 200.0f, 175.0f);
         float moveY = MathUtils.random(50, 200);
         float scale = MathUtils.random(0.75f, 1.0f);
         // Coins spin, drift sideways and jump up before falling.
         coinTrail.addAction(Actions.parallel(Actions.rotateBy(MathUtils.random(25, 180), 0.9f), Actions.moveBy(offsetX, 0.0f, 0.6f), Actions.sequence(Actions.moveBy(0.0f, moveY, 0.2f, Interpolation.exp5Out), Actions.moveBy(0.0f, moveY * -2.0f, 0.4f, Interpolation.exp5In)), Actions.scaleBy(scale, scale, 0.25f)));
         // The 0.15 s fade that starts at 0.45 s ends at 0.6 s, when the vertical jump (up moveY
         // in 0.2 s, then down 2·moveY in 0.4 s) also ends. Each coin therefore leaves moveY below
         // where it started.
         coinTrail.addAction(Actions.sequence(Actions.delay(0.45f), Actions.alpha(0.0f, 0.15f), Actions.removeActor()));
         this.addActor(coinTrail);
      }
      plus5.toFront();
   }

   @Override
   public StringBundle getAudio() {
      return new StringBundle("audio/talsaren/coin");
   }

   @Override
   public void disposeAudio() {
      this.sounds.stop2("audio/talsaren/coin");
   }

   /**
    * A 68×68 holder with a centre origin, so the rotation and scale that CoinTaunt applies pivot
    * on the coin.
    */
   private static class CoinFloat
   extends ContextGroup {
      private SpinningCoin coin;

      public CoinFloat() {
         this.setSize(68.0f, 68.0f);
         this.setOrigin(1);
      }

      private void centerActor(Actor actor) {
         actor.setPosition(this.getWidth() / 2.0f, this.getHeight() / 2.0f, 1);
      }

      @Override
      protected void onContextAttached() {
         this.coin = new SpinningCoin(this.context){

            @Override
            protected void onFrameChanged() {
               // advanceFrame resizes the image to each new sprite's preferred size, so the coin
               // is recentred on every frame to keep it on the group's centre.
               CoinFloat.this.centerActor(CoinFloat.this.coin);
            }
         };
         this.centerActor(this.coin);
         this.addActor(this.coin);
      }
   }

   private static class SpinningCoin
   extends Image {
      private float timer;
      private int frame = 1;
      private boolean forward = true;
      private final AssetProvider skin;

      public SpinningCoin(AssetProvider assets) {
         // Starts on frame 1 unmirrored, which matches the initial frame and forward fields.
         super(assets.loadSpriteDrawable("coin/1", "texture/talsaren/talsaren"));
         this.skin = assets;
      }

      // Plays frames 1..4 forward, then back again with the sprite mirrored.
      private void advanceFrame() {
         // The frames run 1, 2, 3, 4; then 5 flips to backward at 3, giving 3, 2, 1 mirrored; then
         // 0 flips back to forward at 2. So 4 and 1 are turning points shown once per pass.
         this.frame = this.forward ? ++this.frame : --this.frame;
         if (this.frame > 4) {
            this.forward = false;
            this.frame = 3;
         }
         if (this.frame < 1) {
            this.forward = true;
            this.frame = 2;
         }
         this.setDrawable(this.skin.loadSprite("coin/" + this.frame, "texture/talsaren/talsaren", !this.forward, false));
         this.setSize(this.getPrefWidth(), this.getPrefHeight());
         this.onFrameChanged();
      }

      @Override
      public void act(float delta) {
         this.timer += delta;
         // Advances one frame every 0.045 s; the timer resets to 0, which drops any overshoot.
         if (this.timer >= 0.045f) {
            this.timer = 0.0f;
            this.advanceFrame();
         }
      }

      protected void onFrameChanged() {
         throw null;
      }
   }

   private static class Plus5Label
   extends ContextGroup {
      public Plus5Label() {
         // The "+5" text is centred in this 100×50 box, whose centre CoinTaunt places at (200,
         // 200).
         this.setSize(100.0f, 50.0f);
      }

      @Override
      protected void onContextAttached() {
         Label label = new Label((CharSequence)"+5", new Label.LabelStyle(this.context.loadFont("font/menu/exo-bold-plane"), new Color(1.0f, 0.79607844f, 0.0f, 1.0f)));
         label.setPosition(this.getWidth() / 2.0f, this.getHeight() / 2.0f, 1);
         label.setAlignment(1);
         label.setFontScale(1.15f);
         this.addActor(label);
      }
   }

}
