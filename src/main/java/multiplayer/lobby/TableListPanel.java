/*
 * Fetches lobby tables from the session manager using the shared filter, keeps every result in a
 * list and an id map, and shows those the filter allows as TableCards in a scrolling grid with
 * columns cards per row. reload clears the view, sets loading and sends the request. The callback
 * stores the rooms and calls rebuildList, which filters, sorts and fills the grid or an
 * empty-state page, then selects any pending key. selectTable narrows the grid to one card.
 * Several methods cast the parent to MultiplayerLayout, so this panel must be added to one.
 */
package multiplayer.lobby;

import app.callback.ResultCallback;
import app.filters.FilterState;
import app.home.HomeScreen;
import app.menu.LineDivider;
import app.menu2.MainMenu;
import app.popup.UpdatePromptDialog;
import app.room.RoomInfo;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import app.ui.context.ContextScrollPane;
import app.ui.context.ContextTable;
import app.ui.widget.LoadingSpinner;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.melbeno.pocket.profile.exception.UpdateRequiredException;
import logging.Log2;
import ui.multiplayer.message.ErrorRetryPage;
import ui.multiplayer.message.NoGamesFilterPage;
import ui.multiplayer.message.NoGamesPage;

import java.util.Comparator;
import assets.Assets;
import app.GameApp;

public class TableListPanel extends BindableGroup
{
   /**
    * Filled during rebuildList from every fetched room, matched by the filter or not, so hasTable
    * and selectTable can find rooms that are currently filtered out.
    */
   protected final ObjectMap<String , RoomInfo>                                         tablesByKey = new ObjectMap<String , RoomInfo>();
   protected final Array<RoomInfo>                                                      tables      = new Array<RoomInfo>();
   protected final int                                                                  columns;
   protected final FilterState                                                          filter;
   /**
    * A key to select after the next rebuild. It is used only once, whether or not a room with that
    * key exists.
    */
   protected String                                                                     pendingKey;
   protected String                                                                     selectedKey;
   /**
    * True while a request is in flight; reloadIfIdle checks it so requests do not overlap.
    */
   protected boolean                                                                    loading;
   protected ContextScrollPane                                                          scroll;
   protected LineDivider                                                                loadingSpinner;
   protected LoadingSpinner                                                             loadingIcon;
   protected ContextTable                                                               tableContainer;


   public TableListPanel(final float width, final float height, final int columns, final String selectedKey, final FilterState filter)
   {
      this.columns      = columns;
      this.pendingKey   = selectedKey;
      this.filter       = filter;
      setSize(width , height);
      setOrigin(Align.center);
   }


   private void clearTables()
   {
      loadingSpinner.setVisible(false);
      tables.clear();
      tablesByKey.clear();
      tableContainer.clear();
      scroll.setScrollY(0);
      scroll.act(0.5f);
      tintHeader(Color.WHITE);
   }


   private boolean hasSearchTerm()
   {
      return filter.getSearchTerm() != null && ! filter.getSearchTerm().isEmpty();
   }


   private void resetFilter()
   {
      filter.reset();
      ((MultiplayerLayout) getParent()).getFilterBar().reload();
   }


   private void tintHeader(final Color color)
   {
      ((MultiplayerLayout) getParent()).getFilterBar().setImageColor(color);
   }


   /**
    * Clears any selection, records every room in tablesByKey and collects those the filter allows.
    * With no matches it shows the filter-specific empty page if the user changed the filter. It
    * tints the filter button red only for a changed filter with no search term, and still selects
    * a pending key found among the filtered-out rooms.
    */
   private void rebuildList()
   {
      selectedKey = null;
      tableContainer.clear();
      tintHeader(Color.WHITE);

      final Array<RoomInfo> matches = new Array<RoomInfo>();

      for (final RoomInfo room : tables)
      {
         if (filter.isAllowed(room))
         {
            matches.add(room);
         }
         tablesByKey.put(room.getId() , room);
      }

      if (matches.isEmpty())
      {
         final boolean manualFilter = filter.isModified();

         loadingSpinner.setVisible(false);
         tableContainer.add(manualFilter ? new NoGamesFilterPage() : new NoGamesPage());
         tintHeader(manualFilter && ! hasSearchTerm() ? Color.RED : Color.WHITE);

         final String key = pendingKey;
         pendingKey = null;

         if (key != null && tablesByKey.containsKey(key))
         {
            selectTable(key);
         }
         return;
      }

      loadingSpinner.setVisible(true);

      // Array.sort is stable, so sorting by rank first and by status second gives status order,
      // with ascending rank inside each status group.
      matches.sort(TableComparators.byIndex);
      matches.sort(TableComparators.byStatus);

      tableContainer.pad(25f);

      for (final RoomInfo rt : matches)
      {
         final TableCard tp = new TableCard(rt);
         final Cell<TableCard> c = tableContainer.add(tp).spaceRight(30f).padBottom(15f);

         // A row break follows each card that lands in the last column, so with 3 columns the
         // rooms fill rows of three.
         if (c.getColumn() == columns - 1)
         {
            tableContainer.row();
         }
      }

      if (pendingKey != null)
      {
         final String key = pendingKey;
         pendingKey = null;

         if (tablesByKey.containsKey(key))
         {
            selectTable(key);
         }
      }
   }


   @Override
   protected void onContextAttached()
   {
      tableContainer = new BindableTable();
      tableContainer.align(Align.center);
      bindChildren(tableContainer);

      final ScrollPaneStyle style = new ScrollPaneStyle();
      style.vScrollKnob = Assets.getTexture("scroll-knob" , "texture/menu/menu");

      scroll = new ContextScrollPane(tableContainer , style);
      scroll.setSize(getWidth() , getHeight());
      scroll.setPosition(getWidth() / 2f , getHeight() / 2f + 1f , Align.center);
      scroll.setOverscroll(true , false);
      scroll.setFlickScroll(false);
      addActor(scroll);

      loadingSpinner = new LineDivider(scroll.getWidth());
      loadingSpinner.setTouchable(Touchable.disabled);
      loadingSpinner.setOrigin(Align.center);
      // This divider sits along the scroll pane's bottom edge and is shown only while the grid
      // holds matching cards.
      loadingSpinner.setPosition(getWidth() / 2f , scroll.getY(Align.bottom) , Align.top);
      loadingSpinner.setVisible(false);
      addActor(loadingSpinner);

      loadingIcon = new LoadingSpinner();
      loadingIcon.setPosition(getWidth() / 2f , getHeight() / 2f , Align.center);
      loadingIcon.setTouchable(Touchable.disabled);
      loadingIcon.setVisible(false);
      addActor(loadingIcon);

      // The panel starts lowered with no animation, then loads immediately.
      animateLayout(false , false);
      reload();
   }


   /**
    * Closes the search overlay and clears its term, resets any other filter change and refreshes
    * the filter button, then reloads unless a load is already running.
    */
   public void onBack()
   {
      if (hasSearchTerm())
      {
         ((MultiplayerLayout) getParent()).hideOverlay();
         filter.setSearchTerm(null);
      }

      if (filter.isModified())
      {
         resetFilter();
      }

      reloadIfIdle();
   }


   public boolean hasTable(final String key)
   {
      return tablesByKey.containsKey(key);
   }


   public String getSelectedKey()
   {
      return selectedKey;
   }


   public void reload()
   {
      clearTables();
      loading = true;

      loadingIcon.setVisible(true);

      // If building the list inside onSuccess throws, the error is logged and passed to onFailure,
      // so the retry page appears instead of a half-built grid.
      GameApp.getSessionManager().requestLobbyGames(filter , new ResultCallback<Array<RoomInfo>>()
      {
         @Override
         public void onSuccess(final Array<RoomInfo> result)
         {
            try
            {
               loading = false;
               loadingIcon.setVisible(false);

               tables.clear();
               tables.addAll(result);
               tablesByKey.clear();

               rebuildList();
            }
            catch (final Exception e)
            {
               Log2.exception(e);
               onFailure(e);
            }
         }


         @Override
         public void onFailure(final Throwable cause)
         {
            // An update-required error leaves the lobby for the home screen and shows the update
            // prompt. Any other error ends loading and puts a retry page in the grid.
            if (cause instanceof UpdateRequiredException)
            {
               ((MainMenu) viewModel).openScreen(new HomeScreen());
               ((MainMenu) viewModel).showPopup(new UpdatePromptDialog());
            }
            else
            {
               try
               {
                  loading = false;
                  loadingIcon.setVisible(false);
                  tableContainer.add(new ErrorRetryPage());
               }
               catch (final Exception e)
               {
                  Log2.exception(e);
               }
            }
         }
      });
   }


   public void reloadIfIdle()
   {
      if (! loading)
      {
         reload();
      }
   }


   /**
    * When raised, the scroll pane is 100 units shorter and the spinner sits 100 units lower,
    * leaving room for an overlay at the top. sizeTo keeps the pane's bottom-left corner fixed, so
    * it is the top edge that drops. With animate the change takes 0.1 seconds; otherwise it
    * applies at once.
    */
   public void animateLayout(final boolean raised , final boolean animate)
   {
      final float delta    = animate ? 0.1f : 0f;
      final float raise = raised ? -100f : 0;

      scroll.clearActions();
      scroll.addAction(Actions.sizeTo(getWidth() , getHeight() + raise , delta));

      loadingIcon.clearActions();
      loadingIcon.addAction(Actions.moveToAligned(getWidth() / 2f , getHeight() / 2f + raise , Align.center , delta));
   }


   /**
    * A known key shows only that room's card and marks it selected. A null or unknown key falls
    * back to the full filtered list, which clears selectedKey.
    */
   public void selectTable(final String key)
   {
      final RoomInfo selected = key == null ? null : tablesByKey.get(key);

      if (selected == null)
      {
         rebuildList();
      }
      else
      {
         selectedKey = key;
         tintHeader(Color.WHITE);

         tableContainer.clear();
         tableContainer.pad(25f);
         final TableCard tp = new TableCard(selected);
         tableContainer.add(tp).spaceRight(30f).padBottom(15f);
      }
   }

   /**
    * Comparators used by rebuildList. byStatus is applied last, so it decides the main order.
    */
   public static class TableComparators
   {
      public static Comparator<RoomInfo> byIndex = new Comparator<RoomInfo>()
      {
         @Override
         public int compare(final RoomInfo chat , final RoomInfo chat2)
         {
            return chat.getRank() - chat2.getRank();
         }
      };

      public static Comparator<RoomInfo> byStatus = new Comparator<RoomInfo>()
      {
         // Higher scores sort first
         private int statusOf(final RoomInfo rt)
         {
            // A joined or championship room scores 2, a room that is both scores 4, and any room
            // with an empty seat adds 1. So a joined championship room with a free seat scores 5,
            // and a full plain room scores 0.
            int score = rt.isJoined() || rt.isChampionship() ? 2 : 0;

            if (rt.isJoined() && rt.isChampionship())
            {
               score += 2;
            }

            if (! rt.allSeatsFilled())
            {
               score++;
            }

            return score;
         }


         @Override
         public int compare(final RoomInfo chat1 , final RoomInfo chat2)
         {
            return statusOf(chat2) - statusOf(chat1);
         }
      };
   }
}
