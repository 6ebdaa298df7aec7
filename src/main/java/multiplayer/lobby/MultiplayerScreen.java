/*
 * A menu page titled "multiplayer" that fills its navigation frame with a MultiplayerLayout. On
 * refresh it passes the session's cached payload to that layout, so the championship overlay can
 * follow it.
 */
package multiplayer.lobby;

import app.menu2.MenuPage;
import app.navigation.NavLayout;
import app.profile2.ProfileSessionManager;
import app.social.Refreshable;
import app.ui.binding.BindableGroup;
import app.GameApp;

public class MultiplayerScreen extends MenuPage implements Refreshable
{
   private MultiplayerLayout layout;
   private final String mode;


   public MultiplayerScreen()
   {
      this(null);
   }


   @Override
   public void refresh()
   {
      final ProfileSessionManager session = GameApp.getSessionManager();

      // Depends on build having run, because layout is only assigned there.
      layout.updateDetails(session.getCachedPayload());
   }


   public MultiplayerScreen(final String key)
   {
      super("multiplayer");
      mode = key;
   }


   @Override
   protected void build()
   {
      final BindableGroup nav = NavLayout.create(this);
      layout = new MultiplayerLayout(nav.getWidth() , nav.getHeight() , mode);
      nav.addActor(layout);
   }


   public TableListPanel getTableList()
   {
      return layout.getTableList();
   }
}
