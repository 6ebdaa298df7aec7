/*
 * A store menu page showing one category inside the shared navigation layout, picked by an int
 * type. Types 1 to 3 get their own pages, 4 and 5 an ItemGrid, and anything else the avatar page.
 * The last type used is kept in a static field, so the no-argument constructor reopens that
 * category. build registers a "StorePage" handler for "cart_buy" events that reloads showcase
 * content; dispose removes it and sets an expiry on the cart.
 */
package ui.store3;

import app.avatar.AvatarStorePage;
import app.events.Event;
import app.events.EventListener;
import app.menu2.MenuPage;
import app.movie.MovieList;
import app.navigation.LayoutOptions;
import app.navigation.NavLayout;
import app.profile2.ProfileSessionManager;
import app.talsaren.TalsarenPage;
import app.ui.binding.BindableGroup;
import taunt.TauntList;
import com.badlogic.gdx.scenes.scene2d.Actor;
import store.cart.ItemShowcase;
import ui.shop3.ItemGrid;
import ui.store.StoreCategories;
import ui.store.StoreCategoryBar;

public class StoreScreen extends MenuPage {

    /**
     * Shared by all instances and overwritten by every call to StoreScreen(int), including the one
     * made by the no-argument constructor.
     */
    private static int lastType = 1;
    private final int type;

    public StoreScreen() {
        this(lastType);
    }

    private Actor createItem(float width, float height) {
        switch (type) {
            case 1:
                return new TalsarenPage(width, height);
            case 2:
                return new TauntList(width, height);
            case 3:
                return new MovieList(width, height);
            case 4:
            case 5:
                // Types 4 and 5 both use ItemGrid, which tells cards from backgrounds by the same
                // type value.
                return new ItemGrid(width, height, type);
        }

        return new AvatarStorePage(width, height);
    }

    @Override
    public void dispose() {
        super.dispose();
        ProfileSessionManager profileManager = styleBinding.getPrefs();
        // The handler is registered under the same name in build, so removing "StorePage" here
        // undoes that registration.
        profileManager.removeHandler("StorePage");
        profileManager.getCart().setExpiryIn(4000L);
    }

    @Override
    protected void build() {
        LayoutOptions options = new LayoutOptions();
        options.showSubSideBar = true;

        var layout = NavLayout.createWithOptions(this, options);

        Actor content = createItem(layout.getWidth(), layout.getHeight());
        layout.addActor(content);

        var subSideNavBar = (BindableGroup) findActor("subSideNavBar");
        // The category bar is added only when the layout actually created an actor named
        // subSideNavBar.
        if (subSideNavBar != null) {
            subSideNavBar.addActor(new StoreCategoryBar());
        }

        ProfileSessionManager profileManager = styleBinding.getPrefs();
        profileManager.getCart();

        profileManager.addHandler("StorePage", new EventListener() {
            @Override
            public void onEvent(Event event) {
                // Events after the page is detached are ignored, and only content that is an
                // ItemShowcase is reloaded.
                if (hasParent()) {
                    if (content instanceof ItemShowcase) {
                        ((ItemShowcase) content).reload();
                    }
                }
            }
        }, "cart_buy");
    }

    public int getType() {
        return type;
    }

    public StoreScreen(int type) {
        // The page title key comes from the type, and the type is then remembered for the next
        // no-argument StoreScreen.
        super(StoreCategories.getCategoryKey(type));
        StoreScreen.lastType = type;
        this.type = type;
    }
}
