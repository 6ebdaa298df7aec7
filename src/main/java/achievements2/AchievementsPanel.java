/*
 * Shows the player's achievements in a panel. While the achievements atlas loads, it draws a
 * background and a spinner. It then rebuilds itself into a header with the unlocked/total count
 * and a vertically scrolling two-column grid of AchievementCard tiles. Loading starts in
 * onContextAttached through dataBinding.loadAssets; the callback checks the disposed flag before
 * building and reports cancellation once the panel has lost its parent. dispose sets that flag and
 * unloads the same atlas bundle.
 */
package achievements2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import achievements.Achievement;
import achievements.AchievementManager;

import app.popup.PopupBackground;

import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;

import app.ui.context.ContextTable;

import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;

import app.text.Localization;

import asset.loading.DefaultLoadCallback;

import logging.Log2;

import registry.StringBundle;

import theme.ColorPalette;

public class AchievementsPanel extends BindableGroup {
    private boolean disposed;
    private LoadingSpinner spinner;

    public AchievementsPanel(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    /**
     * Returns a new bundle naming the one atlas. The same contents are used for loading and for
     * unloading in dispose.
     */
    private StringBundle loadAtlas() {
        final StringBundle bundle = new StringBundle();
        bundle.add("texture/achievements/achievements");
        return bundle;
    }

    private void buildLoadingView() {
        // Removes any earlier children before the loading view is drawn.
        clear();

        Actor background = new PopupBackground(getWidth() - 35.0F, getHeight() - 20.0F, 0.6F, true, 8);
        background.setPosition(getWidth() / 2.0F, getHeight() / 2.0F, 1);
        addActor(background);
        startLoad(true);
    }

    /**
     * allowRetry is true only for the first attempt. The retry passes false, so a second failure
     * is logged instead of retried again.
     */
    private void startLoad(final boolean allowRetry) {
        // The spinner is created once and reused; on a retry it is placed and added again.
        if (spinner == null) {
            spinner = new LoadingSpinner();
        }

        spinner.setPosition(getWidth() / 2.0F, getHeight() / 2.0F, 1);
        addActor(spinner);

        dataBinding.loadAssets(loadAtlas(), new DefaultLoadCallback() {
            @Override
            public void onComplete() {
                try {
                    // Once dispose has run, the list is not built.
                    if (AchievementsPanel.this.disposed) {
                        return;
                    }

                    AchievementsPanel.this.spinner.remove();
                    AchievementsPanel.this.buildAchievementList();
                } catch (Throwable t) {
                    // Retry once when the atlas was not ready yet
                    final String message = t.getMessage();
                    // Only a throwable whose message contains "Asset not loaded" triggers the
                    // single retry; anything else, or a repeat on the retry, goes to Log2.
                    if (allowRetry && message != null && message.contains("Asset not loaded")) {
                        AchievementsPanel.this.startLoad(false);
                    } else {
                        Log2.exception(t);
                    }
                }
            }

            @Override
            public boolean isCancelled() {
                // Reports the load as cancelled whenever the panel has no parent.
                return !AchievementsPanel.this.hasParent();
            }
        });
    }

    private void buildAchievementList() {
        clear();

        Actor background = new PopupBackground(getWidth() - 35.0F, getHeight() - 20.0F, 0.6F, true, 8);
        background.setPosition(getWidth() / 2.0F, getHeight() / 2.0F, 1);
        addActor(background);

        // When the manager reports no sign-in, showAchievements is called; the local list is built
        // either way.
        AchievementManager manager = styleBinding.getCurrentScreen();
        if (!manager.isSignedIn()) {
            manager.showAchievements();
        }

        final ContextTable headerTable;
        headerTable = new ContextTable();
        // Align value 8 is left. The header is placed by its top edge (2) and centred 20 below the
        // panel top.
        headerTable.align(8);
        headerTable.setSize(getWidth() - 100.0F, 90.0F);
        headerTable.setPosition(getWidth() / 2.0F, getHeight() - 20.0F, 2);
        addActor(headerTable);

        final Actor headerImage;
        headerImage = new Image(context.loadSpriteDrawable("profile/achievements-icon", "texture/menu/menu"));
        headerTable.add(headerImage).padRight(15f);

        final FitLabel headerLabel;
        final BitmapFont headerFont = context.loadFont("font/menu/exo-bold-outline");
        final Color headerFontColor = ColorPalette.whiteLabel;

        String headerText = Localization.getText("profile-achievements");
        final Label.LabelStyle headerLabelStyle = new Label.LabelStyle(headerFont, headerFontColor);
        headerLabel = new FitLabel(headerText, headerLabelStyle);
        headerTable.add(headerLabel).padRight(10f);

        headerText = String.format("( %s / %s )", manager.getUnlockedCount(), manager.getTotalCount());
        BitmapFont countFont = context.loadFont("font/menu/exo-medium-plane");
        Color countFontColor = ColorPalette.lightGray;
        Label.LabelStyle countLabelStyle = new Label.LabelStyle(countFont, countFontColor);
        FitLabel countLabel = new FitLabel(headerText, countLabelStyle);
        countLabel.setFontScale(0.8f);
        headerTable.add(countLabel).padBottom(5f);

        final Table table;
        table = new BindableTable();
        table.align(2);
        table.padTop(0f);
        table.padBottom(10f);

        final ScrollPane pane;

        ScrollPane.ScrollPaneStyle knobStyle = new ScrollPane.ScrollPaneStyle();
        knobStyle.vScrollKnob = context.loadSpriteDrawable("scroll-knob", "texture/menu/menu");
        pane = new ScrollPane(table, knobStyle);
        // The pane fills the height left after the 90 header and 35 of margins, and is anchored 15
        // above the bottom. Only vertical scrolling is on, and flick scrolling is off.
        pane.setSize(getWidth() - 80f, getHeight() - 90f - 35f);
        pane.setPosition(getWidth() / 2.0F, 15.0F, Align.bottom);
        pane.setScrollingDisabled(true, false);
        pane.setFlickScroll(false);
        pane.setVariableSizeKnobs(false);
        addActor(pane);

        for (Achievement achievement : manager.getAchievements()) {
            boolean unlocked = manager.isUnlocked(achievement);
            int calls = manager.getCallCount(achievement);
            // Each card takes half the pane width minus 35. For example, a 1000-wide pane gives
            // 465-wide cards, and with 10 of padding two fit per row.
            float size = pane.getWidth() / 2f - 10f - 25f;
            AchievementCard card = new AchievementCard(size, achievement, calls, unlocked);
            // Two cards per row
            if (table.add(card).pad(10f).getColumn() == 1) {
                table.row();
            }
        }
    }

    @Override
    protected void onContextAttached() {
        buildLoadingView();
    }

    @Override
    public void dispose() {
        disposed = true;

        // Passing null means the unload result is not observed.
        dataBinding.unloadAssets(loadAtlas(), null);
    }
}
