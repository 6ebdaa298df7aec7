/*
 * Base for panels shown at the end of a game. When the context is attached it adds a rounded popup
 * background, either over the whole panel or inside an inset content group. It also exposes
 * helpers that read the session, preferences and rewarded-ad state through viewModel, so these
 * helpers need the context attached first. getRewardCoins and showRewardedAdThen share the same
 * gate: the ad record exists, is available and the store is ready.
 */
package app.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;

import ads.TimedReward;
import app.core.GameBase;
import app.popup.PopupBackground;
import app.profile2.ProfileSessionManager;
import app.rewarded.RewardedAdListener;
import app.rewarded.RewardedProvider;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextGroup;
import game.screen.BaseGameScreen;
import game.session.GameSession;
import logging.Log2;

public abstract class RewardPanel extends BindableGroup {
   /**
    * When true, the background sits inside content, which is narrowed by sideInset on the left.
    */
   protected final boolean sideLayout;
   protected ContextGroup content;

   public RewardPanel(float width, float height) {
      this(width, height, false);
   }

   public RewardPanel(float width, float height, boolean sideLayout) {
      this.sideLayout = sideLayout;
      this.setSize(width, height);
      this.setOrigin(1);
   }

   public static float sideInset() {
      // The inset is 60 in estimation mode and 10 otherwise.
      return GameBase.isEstimation()?60.0F:10.0F;
   }

   @Override
   protected void onContextAttached() {
      if(this.sideLayout) {
         float insetWidth = sideInset();
         this.content = new ContextGroup();
         // With width 400 outside estimation, content is 390 wide and its left edge is at x 10,
         // vertically centred.
         this.content.setSize(this.getWidth() - insetWidth, this.getHeight());
         this.content.setPosition(insetWidth, this.getHeight() / 2.0F, 8);
         this.addActor(this.content);
         // The background is 10 units shorter than its container, leaving a 5-unit margin above
         // and below once centred.
         Actor background = new PopupBackground(this.content.getWidth(), this.content.getHeight() - 10.0F, 0.1F, true, 2);
         background.setPosition(this.content.getWidth() / 2.0F, this.content.getHeight() / 2.0F, 1);
         this.content.addActor(background);
      } else {
         Actor background = new PopupBackground(this.getWidth(), this.getHeight() - 10.0F, 0.1F, true, 2);
         background.setPosition(this.getWidth() / 2.0F, this.getHeight() / 2.0F, 1);
         this.addActor(background);
      }

   }

   protected GameSession getRankState() {
      // The cast requires the bound view model to be a BaseGameScreen; any other type throws
      // ClassCastException.
      return ((BaseGameScreen)this.viewModel)
         .getSession();
   }

   protected ProfileSessionManager getGameSession() {
      return ((GameBase)this.viewModel.getApp()).getPrefs();
   }

   public int getRewardCoins() {
      GameBase game = (GameBase)this.viewModel.getApp();
      ProfileSessionManager session = game.getPrefs();
      boolean estimation = GameBase.isEstimation();
      // Estimation mode never offers ad coins.
      if(estimation) {
         return 0;
      } else {
         TimedReward rewardedAd = session.getRewardedAd();
         return rewardedAd != null && rewardedAd.isAvailable() && game.getStore().isReady()?rewardedAd.rewardAmount():0;
      }
   }

   public void showRewardedAdThen(final Runnable onDone) {
      GameBase game = (GameBase)this.viewModel.getApp();
      ProfileSessionManager session = game.getPrefs();
      TimedReward reward = session.getRewardedAd();
      RewardedProvider provider = game.getStore();
      // When the gate fails the method returns without running onDone, so callers must not depend
      // on the callback always firing.
      if(reward == null || !reward.isAvailable() || !provider.isReady()) {
         return;
      }

      provider.show(new RewardedAdListener(session) {
         @Override
         public void onRewarded() {
               // This override does not call super.onRewarded, so the parent's delayed claim and
               // refresh are not scheduled from here; onClosed still clears the record. onDone
               // runs on the render thread, and any exception from it is logged instead of
               // propagating.
               Gdx.app.postRunnable(new Runnable() {

                  @Override
                  public void run() {
                    try {
                      if (onDone != null) {
                          onDone.run();
                      }
                    } catch (Exception e) {
                        Log2.exception(e);
                    }
                  }
               });
         }
     });
   }
}
