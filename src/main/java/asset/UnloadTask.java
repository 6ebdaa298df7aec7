/*
 * Asset command with id "assets:unload"; adds nothing beyond AssetTask.
 */
package asset;

import app.core2.BaseApplication;

public class UnloadTask extends AssetTask
   {

      public UnloadTask(BaseApplication manager)
         {
            super("unload", manager);
         }
   }
