/*
 * Menu page that shows a three-step tutorial. build lays out the navigation layout, a framed popup
 * and a loading spinner, then loads the tutorial texture bundle in the background. When loading
 * completes, started is set and the selected page is drawn; showPage later redraws the whole panel
 * for another step. onEnter sets finished and unloads the same bundle, after which neither the
 * load callback nor showPage draws anything.
 */
package app.tutorial;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import app.core.GameBase;
import app.menu.ScaledActorGroup;
import app.menu2.MenuPage;
import app.navigation.LayoutOptions;
import app.navigation.NavLayout;
import app.navigation.SideNavBar;
import app.popup.PopupBackground;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextGroup;
import app.ui.widget.LoadingSpinner;
import app.text.Localization;
import asset.loading.DefaultLoadCallback;
import logging.Log2;
import registry.StringBundle;
import theme.ColorPalette;

public class TutorialScreen extends MenuPage {
    private BindableGroup panel;
    private boolean started;
    private boolean finished;

    private int selectedPage = 0;

    public TutorialScreen() {
        super("tutorial");
    }

    private ContextGroup buildHeader() {
        // Removes every actor on the panel, including any earlier page and the spinner, so each
        // call starts from an empty panel.
        panel.clearChildren();

        buildSideNav();

        // The popup is 50 narrower and 65 shorter than the panel and sits 12.5 below its center
        // (−32.5 + 20).
        PopupBackground popup = new PopupBackground(panel.getWidth() - 50f, panel.getHeight() - 65f, 0.6f, true, Align.left);
        popup.setPosition(panel.getWidth() / 2f, panel.getHeight() / 2f + -65 / 2f + 20, Align.center);

        panel.addActor(popup);

        // subtitle

        Label.LabelStyle subTitleStyle = new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel);
        Label subTitle = new Label(Localization.getText("tutorial-title"), subTitleStyle);

        subTitle.setSize(250, 50);
        subTitle.setAlignment(Align.left);
        subTitle.setFontScale(0.55f);
        subTitle.setTouchable(Touchable.disabled);
        subTitle.setPosition(40, popup.getY(Align.top) + 5f, Align.left);

        panel.addActor(subTitle);

        // Returned so callers can center the spinner or the page on it.
        return popup;
    }

    private StringBundle createBackground() {
        // The same bundle is built for loading and unloading, so both refer to the same texture
        // path.
        StringBundle bundle = new StringBundle();
        bundle.add("texture/tutorial/tutorial");
        return bundle;
    }

    private void buildSideNav() {
        SideNavBar sideNavBar = findActor("sideNavBar");

        sideNavBar.clearItems();
        // Three fixed steps, each scaled with the page; only the button whose index matches
        // selectedPage is highlighted.
        sideNavBar.addItemWithDelay(new ScaledActorGroup(new TutorialStepButton(0, selectedPage == 0), getScale()), 55f);
        sideNavBar.addItemWithDelay(new ScaledActorGroup(new TutorialStepButton(1, selectedPage == 1), getScale()), 55f);
        sideNavBar.addItemWithDelay(new ScaledActorGroup(new TutorialStepButton(2, selectedPage == 2), getScale()), 55f);
    }

    @Override
    protected void onEnter() {
        finished = true;

        dataBinding.unloadAssets(createBackground(), null);
    }

    @Override
    protected void build() {
        LayoutOptions layoutOptions = new LayoutOptions();
        layoutOptions.showTopBar = false;
        layoutOptions.showRightPanel = true;
        layoutOptions.helpTarget = resolveParentScreen();
        panel = NavLayout.createWithOptions(this, layoutOptions);

        ContextGroup popup = buildHeader();
        LoadingSpinner loadingSpinner = new LoadingSpinner();
        loadingSpinner.setPosition(popup.getX(Align.center), popup.getY(Align.center), Align.center);
        panel.addActor(loadingSpinner);

        dataBinding.loadAssets(createBackground(), new DefaultLoadCallback() {
            @Override
            public void onComplete() {
                try {
                    // Skips drawing when onEnter has already run before loading finished.
                    if (finished)
                        return;

                    started = true;
                    loadingSpinner.remove();

                    showPage(selectedPage);
                } catch (Throwable e) {
                    Log2.exception(e);
                }
            }

            @Override
            public boolean isCancelled() {
                // Loading is cancelled once the page has been removed from its parent.
                return !hasParent();
            }
        });
    }

    public void showPage(int index) {
        // The index is stored even before loading ends, so the completion callback opens the last
        // requested page.
        selectedPage = index;

        if (started && !finished) {
            ContextGroup popup = buildHeader();

            float spacingX = 30;
            float spacingY = 40;

            float w = popup.getWidth() - spacingX;
            float h = popup.getHeight() - spacingY;

            ContextGroup page = (ContextGroup)GameBase.resolve("tutorial-page-content", ContextGroup.class, index, 1080f);
            // Scaling.contain fits the page into w by h keeping its aspect ratio; dividing by the
            // page size turns that into scale factors, and the copy is needed because apply
            // returns a shared temporary vector. Example: a 1080×600 page in 1000×500 becomes
            // 900×500, so both factors are 0.833.
            Vector2 vector2 = Scaling.contain.apply(page.getWidth(), page.getHeight(), w, h).cpy().scl(1 / page.getWidth(), 1 / page.getHeight());

            page.setScale(Math.min(vector2.x, vector2.y));
            // Stretches the unscaled height so that after scaling it fills h: 500 / 0.833 = 600 in
            // the example.
            page.setHeight(h * (1 / page.getScaleY()));
            page.setOrigin(Align.center);
            page.setPosition(popup.getX(Align.center), popup.getY(Align.center), Align.center);

            panel.addActor(page);
        }
    }
}
