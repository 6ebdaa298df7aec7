/*
 * Base panel for profile side panels. It lays out a translucent background, a title table that
 * sits above the panel, and a content table in the lower part. The protected helpers fill these
 * areas with stat bars, a "no data" placeholder, or a scaled pie chart. Sizes scale with the panel
 * height against 720. The helpers depend on onContextAttached having created the tables first.
 */
package app.menu.profile;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.popup.PopupBackground;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import assets.Assets;

public abstract class SidePanel extends BindableGroup {
    protected ContextTable contentArea;
    protected ContextTable titleArea;

    public SidePanel(float width, float height) {
        this.setSize(width, height);
        this.setOrigin(1);
    }

    @Override
    protected void onContextAttached() {
        // Height relative to 720, never above 1. A 540-high panel gives 0.75.
        float factor = Math.min(getHeight() / 720f, 1f);
        // The background is 70 shorter than the panel and shifted down by 35. Its top therefore
        // sits 70 below the panel's top, and its bottom rests on 0.
        Actor back = new PopupBackground(this.getWidth(), this.getHeight() - 70.0f, 0.15f, true, 2);
        back.setPosition(this.getWidth() / 2f, this.getHeight() / 2f - 35f, 1);
        this.addActor(back);
        titleArea = new ContextTable();
        titleArea.align(1);
        titleArea.setSize(this.getWidth() - 40.0f, 70.0f);
        // Top-aligned at height + 8, so the title area sits above the panel's own bounds.
        titleArea.setPosition(this.getWidth() / 2f, this.getHeight() + 8f, 2);
        this.addActor(titleArea);
        contentArea = new ContextTable();
        contentArea.align(1);
        // With factor 0.75 and height 540, the content area is 540 - 352.5 = 187.5 high and its
        // bottom sits at y = 15.
        contentArea.setSize(this.getWidth() - 40.0f, this.getHeight() - 470.0f * factor);
        contentArea.setPosition(this.getWidth() / 2f, factor * 20f, 4);
        this.addActor(contentArea);
    }

    /**
     * Needs contentArea, so call it only after onContextAttached. Each bar gets an equal share of
     * the content height, capped at 90; with totalStats of 0 the float division gives infinity,
     * and the cap makes it 90.
     */
    protected void addStat(Color color, String label, float ratio, int totalStats) {
        float height = Math.min(contentArea.getHeight() / totalStats, 90f);
        StatBar bar = new StatBar(contentArea.getWidth(), height, color, label, ratio);
        contentArea.add(bar).row();
    }

    protected void showNoData() {
        Actor actor = new Image(Assets.getRegion("profile-side-info-panel/no-data", "texture/misc/misc"));
        actor.setPosition(this.getWidth() / 2f, this.getHeight() / 2f, 1);
        this.addActor(actor);
        FitLabel label = new FitLabel(Localization.getText("not-enough-data"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Color.GRAY));
        label.setSize(this.getWidth() - 30.0f, 100.0f);
        // The label's top is placed 10 above the image's bottom, so the text tucks just under the
        // icon.
        label.setPosition(this.getWidth() / 2f, actor.getY(4) + 10f, 2);
        label.setFontScale(0.6f);
        label.setAlignment(1);
        this.addActor(label);
    }

    /**
     * Returns the chart without adding it, so the caller decides where it goes.
     */
    protected PieChart createChart() {
        PieChart chart = new PieChart();
        // The top-centre origin makes scaling grow the chart downward from the anchor point 100
        // below the panel top.
        chart.setOrigin(2);
        // A 720-high panel gives 0.95 × 1.4 = 1.33. Any height of about 758 or more hits the cap
        // of 1.4.
        float factor = Math.min(this.getHeight() / 720f * 0.95f, 1f) * 1.4f;
        chart.setScale(factor);
        chart.setPosition(this.getWidth() / 2f, this.getHeight() - 100.0f, 2);
        return chart;
    }
}
