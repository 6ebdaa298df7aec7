/*
 * Base for asset commands; each subclass gets the command id "assets:" plus its own name and keeps
 * the application.
 */
package asset;

import app.core2.BaseApplication;
import command.SimpleCommand;

public abstract class AssetTask extends SimpleCommand
   {

      protected final BaseApplication manager;

      public AssetTask(String id, BaseApplication manager)
         {
            super("assets" + ":" + id);
            this.manager = manager;
         }
   }
