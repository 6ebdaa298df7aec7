/*
 * Asset command with id "assets:load"; adds nothing beyond AssetTask.
 */
package asset;

import app.core2.BaseApplication;

public class LoadTask extends AssetTask
   {

      public LoadTask(BaseApplication manager)
         {
            super("load", manager);
         }
   }
