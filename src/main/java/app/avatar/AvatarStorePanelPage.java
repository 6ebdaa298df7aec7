/*
 * Hosts the right-hand store content. It swaps one child named "panel" between a plain avatar
 * list, when no category is set, and a shop category page, depending on the editor's current
 * category. A popup stack is created on attach and kept in front of whatever panel is showing. The
 * page listens to the editor itself and either replaces the panel or only refreshes its items,
 * depending on the event.
 */
package app.avatar;

import com.badlogic.gdx.utils.Align;

import app.events.Event;
import app.events.EventListener;
import app.popup.PopupStack;
import app.shop.ShopCategoryPage;
import app.ui.context.ContextGroup;
import app.avatar2.AvatarListView;

public class AvatarStorePanelPage extends ProfilePage implements EventListener {

    /**
     * Created in `onContextAttached` before the first panel, because `setPanel` calls `toFront` on
     * it.
     */
    private PopupStack headerBar;

    public AvatarStorePanelPage(float width, float height) {
        setSize(width, height);
        setOrigin(1);
    }

    /**
     * Finds the current panel by its name, detaches it and disposes it. It does nothing if no
     * panel has been shown yet.
     */
    private void removePanel() {
        ContextGroup panelView = (ContextGroup) findActor("panel");
        if (panelView == null) {
            return;
        }
        panelView.remove();
        panelView.dispose();
    }

    private void showPanel(String category) {
        // A null category selects the avatar list; any other value opens that shop category.
        setPanel(category == null ? new AvatarListView() : new ShopCategoryPage(category));
    }

    private void refreshPanel() {
        ContextGroup panel = (ContextGroup) findActor("panel");
        // Only shop category pages are refreshed. When the avatar list is showing, item updates
        // are ignored.
        if (!(panel instanceof ShopCategoryPage)) {
            return;
        }
        ((ShopCategoryPage) panel).refreshItems();
    }

    @Override
    protected void onContextAttached() {
        headerBar = new PopupStack(getWidth(), getHeight());
        headerBar.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(headerBar);

        profile.addHandler(
                "AvatarStorePanel",
                this,
                "category_update", "profile_update", "gender_update", "slot_update", "item_update");


        // Shows the panel for whatever category the editor already holds, so the page is filled
        // before any event arrives.
        showPanel(profile.getCategory());
    }

    @Override
    public void onEvent(Event event) {
        switch (event.getEventName()) {
            case "category_update":
                // The category is taken from the event itself, not read back from the editor.
                showPanel(event.getString("category"));
                break;
            case "slot_update":
            case "profile_update":
            case "gender_update":
                showPanel(profile.getCategory());
                break;
            case "item_update":
                refreshPanel();
                break;
        }
    }

    /**
     * Removes the old panel first, so at most one child is named "panel" and `findActor` finds the
     * current one.
     */
    public void setPanel(ContextGroup panelView) {
        removePanel();

        panelView.setName("panel");
        panelView.setSize(getWidth(), getHeight());
        addActor(panelView);
        // The popup stack stays above the panel.
        headerBar.toFront();
    }
}
