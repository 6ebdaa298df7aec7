/*
 * Asset command with id "assets:reload"; adds nothing beyond AssetTask.
 */
package asset;

import app.core2.BaseApplication;

public class ReloadTask extends AssetTask
   {

      public ReloadTask(BaseApplication manager)
         {
            super("reload", manager);
         }
   }
