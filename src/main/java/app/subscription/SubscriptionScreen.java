/*
 * A menu page where a non-premium user compares plans: a medal badge shows the chosen tier, and
 * the top bar is replaced by golden and silver plan cards. Premium users are sent to the other
 * subscription screen instead. Clicking a card sets the badge's tier and marks only that card as
 * selected. An optional feature key makes the features panel scroll to that feature when the page
 * is built.
 */
package app.subscription;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.menu2.MainMenu;
import app.menu2.MenuPage;
import app.navigation.LayoutOptions;
import app.navigation.NavLayout;
import app.navigation.TopNavBar;
import app.badge.MedalBadge;
import app.subscription.features.FeaturesPanel;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import app.GameApp;

public class SubscriptionScreen extends MenuPage {

    /**
     * Null opens the page without scrolling to a feature.
     */
    private final String feature;

    public SubscriptionScreen() {
        this(null);
    }

    @Override
    protected void build() {
        // Premium users are redirected, and nothing else on this page is built.
        if (GameApp.getSessionManager().getProfile().isPremium()) {
            ((MainMenu) viewModel).openScreen(new app.subscription2.SubscriptionScreen());
            return;
        }

        LayoutOptions options = new LayoutOptions();
        options.topBarHeight = 215f;
        options.showSideBar = false;
        options.showRightPanel = true;
        options.showHelp = true;
        options.helpTarget = resolveParentScreen();
        options.maxHeight = 700;

        // Builds the shared layout with these options and returns the content pane where the badge
        // is placed.
        BindableGroup pane = NavLayout.createWithOptions(this, options);

        MedalBadge medal = new MedalBadge(pane.getWidth() - 30f, pane.getHeight() - 2f, "golden");
        medal.setPosition(pane.getWidth() / 2f, pane.getHeight() / 2f, Align.center);
        pane.addActor(medal);

        if (feature != null) {
            // If no panel with that name is found, the feature key is ignored.
            FeaturesPanel panel = medal.findActor("FeaturesPanel");

            if (panel != null) panel.scrollToFeature(feature);
        }

        TopNavBar navBar = findActor("topNavBar");
        // Matches the bar to the pane's scaled width and centres it over the pane.
        navBar.setWidth(pane.getWidth() * pane.getScaleX());
        navBar.setX(pane.getX(Align.center), Align.center);

        // The bar is cleared and attached to this page's context again. Its bottom list and shadow
        // are then dropped so only the plan cards in the top list remain.
        navBar.clear();

        navBar.attach(context);
        navBar.getBottomList().clear();
        navBar.findActor("shadow").remove();

        BindableTable table = navBar.getTopList();
        table.align(1);
        table.clear();

        Array<PlanCard> cards = new Array<>();

        // Golden starts selected to match the medal created with "golden". Each card takes 40
        // percent of the top list's width.
        for (String type : new String[]{"golden", "silver"}) {
            PlanCard card = new PlanCard(table.getWidth() * 0.4f, table.getHeight(), type);
            card.setSelected(type.equals("golden"));

            table.add(card);
            cards.add(card);

            // The listener captures this card's type, the medal and the shared cards list.
            card.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (event.getButton() != Input.Buttons.LEFT) {
                        return;
                    }

                    stateBinding.play2("audio/misc/button/click-1");

                    medal.setTier(type);

                    // Goes through every card so the previous choice is deselected. For example,
                    // clicking silver selects silver and deselects golden.
                    for (PlanCard planCard : cards) {
                        planCard.setSelected(type.equals(planCard.getPlan()));
                    }
                }
            });
        }
    }

    public SubscriptionScreen(String feature) {
        super("subscription");
        this.feature = feature;
    }
}
