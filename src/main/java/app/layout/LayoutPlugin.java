/*
 * Acts as a module named layout that, once started, maps ten layout tag names, such as text, table
 * and remote-image, to a new handler object each through TagRegistrar.
 */
package app.layout;

import app.core2.BaseApplication;
import app.popup.PopupBackgroundParser;
import app.ui.binding.BindableGroupLoader;
import app.ui.binding.BindableScrollPaneLoader;
import app.ui.binding.BindableTableLoader;
import app.ui.vote.VotePanelFactory;
import app.ui.widget.FitLabelFactory;
import app.ui.widget.LabelParser;
import app.ui.widget.LinkButtonFactory;
import app.ui.widget.PrizeDisplayFactory;
import app.ui.widget.RemoteImageFactory;
import attribute.registry.TagRegistrar;

import app.module.Module;

public class LayoutPlugin extends Module {

    public LayoutPlugin() {
        super("layout");
    }

    /**
     * Left empty; all work is in start.
     */
    @Override
    public void init(BaseApplication application) {}

    @Override
    public void start(BaseApplication application) {
        // Every call passes the application and a new handler instance. The tag strings are the
        // names that layouts must use.
        TagRegistrar.registerTag(application, "text", new LabelParser());
        TagRegistrar.registerTag(application, "vote", new VotePanelFactory());
        TagRegistrar.registerTag(application, "prize", new PrizeDisplayFactory());
        TagRegistrar.registerTag(application, "group", new BindableGroupLoader());
        TagRegistrar.registerTag(application, "table", new BindableTableLoader());
        TagRegistrar.registerTag(application, "scroll", new BindableScrollPaneLoader());
        TagRegistrar.registerTag(application, "link-button", new LinkButtonFactory());
        TagRegistrar.registerTag(application, "remote-image", new RemoteImageFactory());
        TagRegistrar.registerTag(application, "background", new PopupBackgroundParser());
        TagRegistrar.registerTag(application, "auto-scale-label", new FitLabelFactory());
    }
}
