/*
 * Draws one lobby table as a 439 by 330 card. It shows a background chosen from championship,
 * joinability and joined state, the table name, rank and play-time icons or a trophy, seat icons,
 * the mode icon with its round number, and lock, chat-off and join-back badges. Everything is
 * built once in onContextAttached from the RoomInfo given at construction, so the card shows a
 * snapshot. A primary-button click opens the join page for its room.
 */
package multiplayer.lobby;

import app.menu.ThinDivider;
import app.menu2.MainMenu;
import app.room.RoomInfo;
import app.room.RoomPlayer;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.lobby.MultiplayerJoinPage;
import app.ui.widget.FitLabel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import theme.ColorPalette;
import assets.Assets;

public class TableCard extends BindableGroup
{
   private final RoomInfo room;


   public TableCard(final RoomInfo room)
   {
      this.room = room;
      setSize(439f , 330f);
   }


   /**
    * With no stage there is no keyboard focus to drop, so the method returns early. Otherwise it
    * clears focus and hides the on-screen keyboard.
    */
   private void closeKeyboard()
   {
      final Stage stage = getStage();

      if (stage == null)
      {
         return;
      }
      stage.setKeyboardFocus(null);
      Gdx.input.setOnscreenKeyboardVisible(false);
   }


   @Override
   protected void onContextAttached()
   {
      String background;

      // Championship tables use background 1 when they can be joined and 2 otherwise. Other tables
      // use the highlighted art once the player has joined.
      if (room.isChampionship())
      {
         background = "championship/table/background-" + (room.canJoin() ? "1" : "2");
      }
      else
      {
         background = "multiplayer/table-object/" + (room.isJoined() ? "table-object-main-highlighted" : "table-object-main");
      }
      final Image card = new Image(Assets.getTexture(background , "texture/menu/menu"));
      card.setSize(getWidth() , getHeight());
      addActor(card);

      final Actor topDiv = new ThinDivider(getWidth() - 40f);
      topDiv.setPosition(getWidth() / 2f , getHeight() - 70f , Align.center);
      addActor(topDiv);

      // The divider is height - 105 long, 225 on a 330-high card. Rotated -90 degrees about its
      // left end, it runs downward from 80 units below the top and splits the area under the name
      // line into two halves.
      final Actor horDiv = new ThinDivider(getHeight() - 105f);
      horDiv.setOrigin(Align.left);
      horDiv.setRotation(-90f);
      horDiv.setPosition(getWidth() / 2f - 30f , getHeight() - 80f);
      addActor(horDiv);

      final FitLabel tableName = new FitLabel(room.getName() , new LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb") , ColorPalette.whiteLabel));
      tableName.setFontScale(0.5f);
      tableName.setAlignment(Align.center);
      tableName.setSize(getWidth() - 50f , 55f);
      tableName.setPosition(getWidth() / 2f , getHeight() - 7.5f , Align.top);
      addActor(tableName);

      if (! room.isChampionship())
      {
         // Rank and play-time textures are looked up from the room's values, so each value needs a
         // matching region in the menu atlas. Both icons are shrunk to 65 percent and stacked on
         // the left half.
         final Image rank = new Image(Assets.getTexture("ranks/r" + room.getRank() , "texture/menu/menu"));
         rank.setOrigin(Align.center);
         rank.setScale(0.65f);
         rank.setPosition(96f , 170f , Align.center);
         addActor(rank);

         final Image time = new Image(Assets.getTexture("play-time/" + room.getTime() , "texture/menu/menu"));
         time.setOrigin(Align.center);
         time.setScale(0.65f);
         time.setPosition(rank.getX(Align.center) , 110f , Align.top);
         addActor(time);
      }
      else
      {
         final Actor trophy = new Image(Assets.getTexture("championship/trophy-mini-3" , "texture/menu/menu"));
         trophy.setOrigin(Align.center);
         trophy.setPosition(96f , 135f , Align.center);
         addActor(trophy);
      }

      final Table seats = new Table();
      seats.align(Align.center);
      seats.setSize(230f , 60f);
      seats.setPosition(getWidth() - 12.5f , 60f , Align.right);
      addActor(seats);

      // The seat checks run in order, and each later match overwrites the earlier drawable, so bot
      // beats empty seat, which beats ready. A player matching none of them gets an image with no
      // drawable. Bot seats are added without the 5-unit right padding.
      for (final RoomPlayer tp : room.getPlayers())
      {
         final Image seat = new Image();

         if (tp.isReady())
         {
            seat.setDrawable(Assets.getTexture("multiplayer/table-object/busy-seat" , "texture/menu/menu"));
         }

         if (tp.isSeatEmpty())
         {
            seat.setDrawable(Assets.getTexture("multiplayer/table-object/free-seat" , "texture/menu/menu"));
         }

         if (tp.isBot())
         {
            seat.setDrawable(Assets.getTexture("multiplayer/table-object/ai-seat" , "texture/menu/menu"));
            seats.add(seat);
         }
         else
         {
            seats.add(seat).padRight(5f);
         }
      }

      // The mode icon sits 82 units above the top of the seat row, and the round number is centred
      // on the icon's top-right corner.
      final Image mode = new Image(Assets.getTexture(Integer.toString(room.getMode()) , "texture/modes/modes"));
      mode.setOrigin(Align.center);
      mode.setPosition(seats.getX(Align.center) , seats.getY(Align.top) + 82f , Align.center);
      mode.setScale(1.1f);
      addActor(mode);

      final Color whiteTextColor = ColorPalette.whiteLabel;

      final Label round = new Label(Integer.toString(room.getRound()) , new LabelStyle(Assets.getFont("font/menu/round-number") , whiteTextColor));
      round.setAlignment(Align.center);
      round.setFontScale(0.8f);
      round.setPosition(mode.getX(Align.topRight) - 1f , mode.getY(Align.topRight) - 4f , Align.center);
      addActor(round);

      if (room.hasPassword() && ! room.isChampionship())
      {
         final Actor lock = new Image(Assets.getTexture("multiplayer/table-object/lock" , "texture/menu/menu"));
         lock.setPosition(getX(Align.topLeft) + 20f , getY(Align.topLeft) - 17f , Align.center);
         // Named so that the join-back branch below can find it and hide it.
         lock.setName("lockImage");
         addActor(lock);
      }

      if (! room.isChatEnabled() && ! room.isChampionship())
      {
         final Actor chatDisabled = new Image(Assets.getTexture("multiplayer/table-object/chat-disabled" , "texture/menu/menu"));
         chatDisabled.setPosition(getX(Align.topRight) - 20f , getY(Align.topRight) - 22f , Align.center);
         addActor(chatDisabled);
      }

      if (room.isJoined() && ! room.isChampionship())
      {
         final Actor joinBack = new Image(Assets.getTexture("multiplayer/table-object/join-back" , "texture/menu/menu"));
         joinBack.setPosition(-20f , getHeight() + 6f , Align.topLeft);
         addActor(joinBack);

         // Arabic text is raised 5 more units inside the join-back badge.
         final boolean rtl = Localization.getLanguage().equals("arb");

         final Label joinLabel = new FitLabel(Localization.getText("join-back") , new LabelStyle(Assets.getFont("font/menu/exo-bold-outline") , whiteTextColor));
         joinLabel.setFontScale(0.75f);
         joinLabel.setAlignment(Align.center);
         joinLabel.setSize(150f , 40f);
         joinLabel.setPosition(joinBack.getX(Align.center) + 20f , joinBack.getY(Align.center) + 2.5f + (rtl ? 5f : 0f) , Align.center);
         addActor(joinLabel);

         // A joined table never shows the lock badge.
         final Actor lockImage = findActor("lockImage");

         if (lockImage != null)
         {
            lockImage.setVisible(false);
         }
      }

      addListener(new ClickListener()
      {
         @Override
         public void clicked(final InputEvent event , final float x , final float y)
         {
            // Only button 0, the primary button, opens the join page; other buttons are ignored.
            if (event.getButton() != 0)
            {
               return;
            }

            // The click sound plays only when a state binding is present, but the keyboard is
            // closed and the screen switches either way.
            if (stateBinding != null)
            {
               stateBinding.play2("audio/misc/button/click-1");
            }

            closeKeyboard();
            ((MainMenu) viewModel).openScreen(new MultiplayerJoinPage(room));
         }
      });
   }
}
