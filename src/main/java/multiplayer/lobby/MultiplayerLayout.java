/*
 * Lays out the multiplayer lobby: a CreateGameButton and a MelteLioButton along the bottom right,
 * a refresh, filter and search row along the bottom left, a scaled table list in the upper right
 * and a banner behind the left side. Every size is derived from the group's width and height when
 * the context is attached, so onContextAttached must run before anything touches tableList. At
 * most one overlay, a search field or a championship panel, sits at the top of the list at a time,
 * and showPanel and hideOverlay keep activePanel and the list's raised layout in step.
 */
package multiplayer.lobby;

import app.filters.FilterButton;
import app.filters.FilterState;
import app.leaderboard.CreateGameButton;
import app.leaderboard.MelteLioButton;
import app.popup6.AnimatedPanel;
import app.popup6.TextInputPanel;
import app.profile2.ProfileSessionManager;
import app.social.ChampionshipGame;
import app.social.SocialState;
import app.core.GameBase;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import championship3.ChampionshipPanel;
import challenges.BackgroundBannerPanel;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import ui.menu2.TitledImagePanel;
import app.GameApp;

public class MultiplayerLayout extends BindableGroup
{
   /**
    * Handed to the table list as the key of the table to select once its first load finishes; may
    * be null.
    */
   private final String                                   mode;
   private FilterButton                                   filterBar;
   private FilterState                                    filter;
   private AnimatedPanel                                  activePanel;
   private TableListPanel                                 tableList;


   public MultiplayerLayout(final float width , final float height, final String mode)
   {
      setSize(width , height);
      setOrigin(Align.center);
      this.mode = mode;
   }


   /**
    * Any current overlay is hidden first, so only one is ever attached. The new panel's top centre
    * is pinned to the top of the list, and the list is raised 100 units to make room for it.
    */
   private void showPanel(final AnimatedPanel panel)
   {
      if (activePanel != null)
      {
         hideOverlay();
      }
      activePanel = panel;
      panel.setPosition(tableList.getWidth() / 2f , tableList.getHeight() , Align.top);
      tableList.addActor(panel);
      tableList.animateLayout(true , true);
   }


   /**
    * With no overlay open, this opens a search field whose text becomes the filter's search term
    * and reloads the list unless a load is already running. With an overlay open, it clears the
    * term but closes the overlay only when it is the search field, so a championship panel stays
    * up.
    */
   private void toggleSearch()
   {
      if (activePanel == null)
      {
         showPanel(new TextInputPanel(tableList.getWidth())
         {
            @Override
            protected void onTextEntered(final String text)
            {
               filter.setSearchTerm(text);
               tableList.reloadIfIdle();
            }
         });
      }
      else
      {
         filter.setSearchTerm(null);

         if (activePanel instanceof TextInputPanel)
         {
            hideOverlay();
         }
      }
   }


   @Override
   protected void onContextAttached()
   {
      final ProfileSessionManager session = GameApp.getSessionManager();

      filter = GameBase.resolve("game-filters", FilterState.class, session);

      // Heights scale from an 854-unit reference across the left 47.5 percent of the width, less
      // 50. For a 1920-wide layout, (912 - 50) / 854 ≈ 1.009, so the button row is about 176.6
      // tall and gamesWidth is 1008.
      final float unitHeight = (getWidth() * 0.475f - 50f) / 854f;
      final float gamesWidth = getWidth() * 0.525f;

      final BindableTable navTable = new BindableTable();
      navTable.align(Align.center);
      navTable.setSize(gamesWidth - 42f , unitHeight * 175f);
      navTable.setPosition(getWidth() * 0.475f + gamesWidth / 2f , 20f , Align.bottom);
      addActor(navTable);

      final CreateGameButton create = new CreateGameButton(navTable.getWidth() / 2f , navTable.getHeight());
      navTable.add(create);

      final MelteLioButton quick = new MelteLioButton(navTable.getWidth() / 2f , navTable.getHeight());
      navTable.add(quick);

      final BindableTable filterTable = new BindableTable();
      filterTable.align(Align.center);
      // The left row takes the width left after the button row and a 50-unit gap, which is 904 at
      // 1920 wide. Refresh is a square of row height, and filter and search split the rest less 20
      // units of spacing, about 353.7 each.
      filterTable.setSize(getWidth() - navTable.getWidth() - 50f , navTable.getHeight());
      filterTable.setPosition(20f , 20f , Align.bottomLeft);
      addActor(filterTable);

      final float buttonHeight = filterTable.getHeight();
      final float buttonWidth = filterTable.getWidth() - 20f - buttonHeight;

      final TitledImagePanel refresh = new TitledImagePanel(buttonHeight , buttonHeight , "multiplayer/refresh" , null)
      {
         @Override
         protected void onPressed()
         {
            tableList.reloadIfIdle();
         }
      };
      filterTable.add(refresh).space(10f);

      filterBar = new FilterButton(buttonWidth * 0.5f , buttonHeight , filter);
      filterTable.add(filterBar).space(10f);

      final TitledImagePanel search = new TitledImagePanel(buttonWidth * 0.5f , buttonHeight , "multiplayer/search" , Localization.getText("search-table-button"))
      {
         @Override
         protected void onPressed()
         {
            toggleSearch();
         }
      };
      filterTable.add(search).space(10f);

      final float baseHeight = getHeight() - navTable.getHeight() - 25f;
      final float refWidth = 1500f;
      final float refHeight = baseHeight;
      final float availWidth = getWidth() * 0.675f;
      final float availHeight = baseHeight;

      // Fits 67.5 percent of the width by baseHeight against a 1500-wide reference and turns the
      // result into per-axis ratios; the smaller ratio is the scale. At 1920 wide the fitted size
      // is 1296 by baseHeight, giving 0.864 and 1, so scale is 0.864. cpy detaches the result from
      // the vector that Scaling reuses.
      final Vector2 size = Scaling.contain.apply(availWidth , availHeight , refWidth , refHeight).cpy();

      size.scl(1f / refWidth , 1f / refHeight);
      final float scale = Math.min(size.x , size.y);

      // Built 1450 wide and baseHeight / scale tall, then scaled about its top-right corner, the
      // list shows exactly baseHeight tall on screen, about 1253 wide at scale 0.864.
      tableList = new TableListPanel(1450f , baseHeight * (1f / scale) , 3 , mode , filter);
      tableList.setOrigin(Align.topRight);
      tableList.setScale(scale);
      tableList.setPosition(getWidth() - 20f , getHeight() - 1.5f , Align.topRight);
      addActor(tableList);

      final BackgroundBannerPanel background = new BackgroundBannerPanel(getWidth() * 0.325f , getHeight() - navTable.getHeight() - 15f);
      background.setPosition(10f , getHeight() - 5f , Align.topLeft);
      addActor(background);
      background.toBack();

      updateDetails(session.getCachedPayload());
   }


   public FilterButton getFilterBar()
   {
      return filterBar;
   }


   public TableListPanel getTableList()
   {
      return tableList;
   }


   public void hideOverlay()
   {
      if (activePanel == null)
      {
         return;
      }
      activePanel.hide();
      activePanel = null;

      tableList.animateLayout(false , true);
   }


   /**
    * Keeps the overlay in step with the payload's championship game. A missing payload, or no game
    * while no championship panel is open, changes nothing. No game while a championship panel is
    * open closes it. A game updates an open championship panel in place, or otherwise replaces any
    * other overlay, such as the search field, with a new championship panel.
    */
   protected void updateDetails(final SocialState payload)
   {
      if (payload == null)
      {
         return;
      }

      final ChampionshipGame championship = payload.getChampionshipGame();

      if (championship == null && !(activePanel instanceof ChampionshipPanel))
      {
         return;
      }

      if (championship == null && activePanel instanceof ChampionshipPanel)
      {
         hideOverlay();
         return;
      }

      if (activePanel != null && activePanel instanceof ChampionshipPanel)
      {
         ((ChampionshipPanel) activePanel).setGame(championship);
      }
      else
      {
         showPanel(new ChampionshipPanel(tableList.getWidth() , championship));
      }
   }
}
