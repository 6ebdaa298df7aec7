/*
 * Builds a profile statistics panel from a tiled background, a row of three tab buttons and a
 * content group that shows one pie chart with a legend at a time. Everything is built in
 * onContextAttached, which also creates contentTable; the three show methods and addNoDataPanel
 * write into that group, so none of them may run before the panel is attached. Each tab's click
 * listener deselects every button in buttons, selects its own and rebuilds the content, while a
 * click on the already selected tab only pulses it. When stats.isComplete() returns true, every
 * view shows the no-data panel instead of a chart.
 */
package app.result;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

import app.menu.ThinDivider;
import app.menu.profile.PieChart;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.widget.TiledBackground;
import app.text.Localization;
import remote.HandStats;
import theme.ColorPalette;

public class ProfileInfoPanel extends BindableGroup {
    /**
     * Tab buttons in positioning, length, types order; each click listener iterates this array to
     * clear every selection before marking the clicked one, so a button left out of it would stay
     * highlighted.
     */
    private final Array<SidePanelButton> buttons = new Array<>();
    private final HandStats stats;
    /**
     * Holds the current chart view; it is created in onContextAttached, and each show method
     * clears it before adding new actors, so views do not stack up.
     */
    private ContextGroup contentTable;

    /**
     * Only records size and data; child actors are built later in onContextAttached, which loads
     * sprites and fonts through context.
     */
    public ProfileInfoPanel(float width, float height, HandStats stats) {
        this.stats = stats;
        this.setSize(width, height);
        this.setOrigin(1);
    }

    /**
     * Centers a group 10 units below the panel middle with an icon and a gray localized message,
     * then pops it: scale to 1.02 over 0.06 s and back to 1.0 over 0.06 s, around the center
     * origin set on the group.
     */
    private void addNoDataPanel() {
        ContextGroup noDataPanel = new ContextGroup();
        noDataPanel.setSize(this.getWidth() - 150.0F, 180.0F);
        noDataPanel.setPosition(this.getWidth() / 2.0F, this.getHeight() / 2.0F - 10.0F, 1);
        noDataPanel.setOrigin(1);
        this.contentTable.addActor(noDataPanel);
        Image noBolaIcon = new Image(context.loadSpriteDrawable("profile-side-info-panel/no-data", "texture/misc/misc"));
        noDataPanel.addActor(noBolaIcon);
        // Bottom alignment puts the icon's bottom edge at the group's vertical middle, so the icon
        // fills the upper half.
        noBolaIcon.setPosition(noDataPanel.getWidth() / 2.0F, noDataPanel.getHeight() / 2.0F, 4);
        Label noBola = new Label(Localization.getText("not-enough-data"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), Color.GRAY));
        noBola.setFontScale(0.6F);
        noBola.setAlignment(1);
        noDataPanel.addActor(noBola);
        // The label's top edge is set 17 units above the icon's bottom edge, so the text hangs
        // down just below the icon.
        noBola.setPosition(noDataPanel.getWidth() / 2.0F, noBolaIcon.getY(4) + 17.0F, 2);
        noDataPanel.addAction(Actions.sequence(Actions.scaleTo(1.02F, 1.02F, 0.06F), Actions.scaleTo(1.0F, 1.0F, 0.06F)));
    }

    private void clearContent() {
        // Removes every child actor but keeps contentTable itself attached to the panel.
        this.contentTable.clearChildren();
    }

    /**
     * Draws three slices from stats.groupRatio(3), stats.groupRatio(2) and the remainder, with a
     * legend table holding one swatch, caption and rounded percentage per row.
     */
    private void showBolaLengthStats() {
        this.clearContent();
        if (this.stats.isComplete()) {
            this.addNoDataPanel();
        } else {
            float quarterW = this.stats.groupRatio(3);
            float halfW = this.stats.groupRatio(2);
            // The remainder is clamped at 0, and if the two ratios overflow, halfW is cut so the
            // three slices still total 1: quarterW 0.7 and halfW 0.5 give shortW 0 and halfW 0.3.
            float shortW = Math.max(1.0F - (quarterW + halfW), 0.0F);
            if (quarterW + halfW > 1.0F) halfW = 1.0F - quarterW;
            PieChart shortBola = new PieChart();
            // Chart center sits 125 units left of and 15 below the panel center; the legend below
            // is positioned from the chart's edges, so moving the chart moves the legend with it.
            shortBola.setPosition(this.getWidth() / 2.0F - 125.0F, this.getHeight() / 2.0F - 15.0F, 1);
            Color quarter = ColorPalette.navyBlue;
            shortBola.addSlice(quarterW, quarter);
            Color half = ColorPalette.cornflowerBlue;
            shortBola.addSlice(halfW, half);
            Color third = ColorPalette.teal;
            shortBola.addSlice(shortW, third);
            this.contentTable.addActor(shortBola);
            ContextTable statsTable = new ContextTable();
            statsTable.align(8);
            statsTable.setSize(this.getWidth() / 3.0F + 15.0F, this.getHeight() / 2.0F + 20.0F);
            // Anchors the table's left-center 20 units right of the chart's right edge, at the
            // chart's vertical center.
            statsTable.setPosition(shortBola.getX(16) + 20.0F, shortBola.getY(1), 8);
            this.contentTable.addActor(statsTable);
            float tableYoffset;
            // For Arabic, rows are spaced 13 units apart instead of 22, and each caption cell gets
            // 6 units of bottom padding below.
            if (Localization.getLanguage().equals("arb")) {
                tableYoffset = 13.0F;
            } else {
                tableYoffset = 22.0F;
            }

            // Each row is followed by row() so the three stack vertically; the last row gets no
            // bottom padding.
            ContextTable rowQuarter = new ContextTable();
            rowQuarter.align(8);
            rowQuarter.setSize(statsTable.getWidth(), 40.0F);
            statsTable.add(rowQuarter).padBottom(tableYoffset).row();
            ContextTable rowHalf = new ContextTable();
            rowHalf.align(8);
            rowHalf.setSize(statsTable.getWidth(), 40.0F);
            statsTable.add(rowHalf).padBottom(tableYoffset).row();
            ContextTable rowThird = new ContextTable();
            rowThird.align(8);
            rowThird.setSize(statsTable.getWidth(), 40.0F);
            statsTable.add(rowThird).row();
            // Each swatch is one sprite tinted with the same Color local passed to the chart,
            // which keeps legend and slice colors matched.
            Image colorImage1 = new Image(context.loadSpriteDrawable("stats-bar/color-slot", "texture/misc/misc"));
            colorImage1.setColor(quarter);
            rowQuarter.add(colorImage1).size(20.0F, 20.0F).padRight(7.5F);
            Image colorImage2 = new Image(context.loadSpriteDrawable("stats-bar/color-slot", "texture/misc/misc"));
            colorImage2.setColor(half);
            rowHalf.add(colorImage2).size(20.0F, 20.0F).padRight(7.5F);
            Image colorImage3 = new Image(context.loadSpriteDrawable("stats-bar/color-slot", "texture/misc/misc"));
            colorImage3.setColor(third);
            rowThird.add(colorImage3).size(20.0F, 20.0F).padRight(7.5F);
            Color label;
            // Captions here are fixed literal texts rather than localized keys; the inline
            // assignment keeps the white color in label for the two captions that follow.
            Label quoterLabel = new Label("61", new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), label = ColorPalette.whiteLabel));
            quoterLabel.setFontScale(0.6F);
            if (Localization.getLanguage().equals("arb")) {
                rowQuarter.add(quoterLabel).size(120.0F, 40.0F).padBottom(6.0F);
            } else {
                rowQuarter.add(quoterLabel).size(120.0F, 40.0F);
            }

            Label halfLabel = new Label("41", new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), label));
            halfLabel.setFontScale(0.6F);
            if (Localization.getLanguage().equals("arb")) {
                rowHalf.add(halfLabel).size(120.0F, 40.0F).padBottom(6.0F);
            } else {
                rowHalf.add(halfLabel).size(120.0F, 40.0F);
            }

            Label thirdLabel = new Label("31", new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), label));
            thirdLabel.setFontScale(0.6F);
            if (Localization.getLanguage().equals("arb")) {
                rowThird.add(thirdLabel).size(120.0F, 40.0F).padBottom(6.0F);
            } else {
                rowThird.add(thirdLabel).size(120.0F, 40.0F);
            }

            Color quorterStat;
            // Percentages are rounded half up from the same ratios the chart received, after the
            // overflow cut, so they may total 101: quarterW 0.125 and halfW 0.125 leave shortW
            // 0.75, shown as 13%, 13% and 75%. halfStat holds the quarterW value for the first
            // row.
            Label halfStat = new Label(MathUtils.round(quarterW * 100.0F) + "%", new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), quorterStat = Color.GRAY));
            halfStat.setAlignment(1);
            halfStat.setFontScale(0.6F);
            rowQuarter.add(halfStat).size(75.0F, 40.0F);
            Label halfPercentLabel = new Label(MathUtils.round(halfW * 100.0F) + "%", new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), quorterStat));
            halfPercentLabel.setAlignment(1);
            halfPercentLabel.setFontScale(0.6F);
            rowHalf.add(halfPercentLabel).size(75.0F, 40.0F);
            Label shortPercentLabel = new Label(MathUtils.round(shortW * 100.0F) + "%", new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), quorterStat));
            shortPercentLabel.setAlignment(1);
            shortPercentLabel.setFontScale(0.6F);
            rowThird.add(shortPercentLabel).size(75.0F, 40.0F);
        }

    }

    /**
     * Two slices: stats.zeroRatio() in green and its complement, clamped at 0, in red; 0.62 shows
     * 62% and 38%, while a ratio above 1 gives a red share of 0.
     */
    private void showWinLossStats() {
        this.clearContent();
        if (this.stats.isComplete()) {
            this.addNoDataPanel();
        } else {
            float winRation = this.stats.zeroRatio();
            float losingRatio = Math.max(1.0F - winRation, 0.0F);
            PieChart winLossChart = new PieChart();
            // Uses the same chart placement and legend sizing as the other views, so switching
            // tabs keeps the chart in one spot.
            winLossChart.setPosition(this.getWidth() / 2.0F - 125.0F, this.getHeight() / 2.0F - 15.0F, 1);
            Color win = ColorPalette.greenLabel;
            winLossChart.addSlice(winRation, win);
            Color loss = ColorPalette.redLabel;
            winLossChart.addSlice(losingRatio, loss);
            this.contentTable.addActor(winLossChart);
            ContextTable statsTable = new ContextTable();
            statsTable.align(8);
            statsTable.setSize(this.getWidth() / 3.0F + 15.0F, this.getHeight() / 2.0F + 20.0F);
            statsTable.setPosition(winLossChart.getX(16) + 20.0F, winLossChart.getY(1), 8);
            this.contentTable.addActor(statsTable);
            float tableYoffset;
            // For Arabic the rows get no spacing instead of 9, and each caption cell below gets 6
            // units of bottom padding; rows here are 50 tall, not 40.
            if (Localization.getLanguage().equals("arb")) {
                tableYoffset = 0.0F;
            } else {
                tableYoffset = 9.0F;
            }

            ContextTable rowWin = new ContextTable();
            rowWin.align(8);
            rowWin.setSize(statsTable.getWidth(), 50.0F);
            statsTable.add(rowWin).padBottom(tableYoffset).row();
            ContextTable rowLoss = new ContextTable();
            rowLoss.align(8);
            rowLoss.setSize(statsTable.getWidth(), 50.0F);
            statsTable.add(rowLoss).padBottom(tableYoffset).row();
            Image colorImage1 = new Image(context.loadSpriteDrawable("stats-bar/color-slot", "texture/misc/misc"));
            colorImage1.setColor(win);
            rowWin.add(colorImage1).size(20.0F, 20.0F).padRight(7.5F);
            Image colorImage2 = new Image(context.loadSpriteDrawable("stats-bar/color-slot", "texture/misc/misc"));
            colorImage2.setColor(loss);
            rowLoss.add(colorImage2).size(20.0F, 20.0F).padRight(7.5F);
            Color label;
            // Captions come from localized keys; the inline assignment stores the white color for
            // reuse by the second caption.
            Label caseZeroLabel = new Label(Localization.getText("profile-win"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), label = ColorPalette.whiteLabel));
            caseZeroLabel.setFontScale(0.6F);
            if (Localization.getLanguage().equals("arb")) {
                rowWin.add(caseZeroLabel).size(120.0F, 50.0F).padBottom(6.0F);
            } else {
                rowWin.add(caseZeroLabel).size(120.0F, 50.0F);
            }

            Label caseOtherLabel = new Label(Localization.getText("profile-lose"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), label));
            caseOtherLabel.setFontScale(0.6F);
            if (Localization.getLanguage().equals("arb")) {
                rowLoss.add(caseOtherLabel).size(120.0F, 50.0F).padBottom(6.0F);
            } else {
                rowLoss.add(caseOtherLabel).size(120.0F, 50.0F);
            }

            Color valueColor;
            // Percent labels are rounded half up from the same two ratios passed to the chart.
            Label otherZeroLabel = new Label(MathUtils.round(winRation * 100.0F) + "%", new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), valueColor = Color.GRAY));
            otherZeroLabel.setAlignment(1);
            otherZeroLabel.setFontScale(0.6F);
            rowWin.add(otherZeroLabel).size(75.0F, 50.0F);
            Label otherOtherLabel = new Label(MathUtils.round(losingRatio * 100.0F) + "%", new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), valueColor));
            otherOtherLabel.setAlignment(1);
            otherOtherLabel.setFontScale(0.6F);
            rowLoss.add(otherOtherLabel).size(75.0F, 50.0F);
        }
    }

    /**
     * Four slices: stats.suitRatio(1), (2) and (3), plus whatever is left of 1 after them, each
     * with a legend row keyed to a localized mode name.
     */
    private void showBolaTypeStats() {
        this.clearContent();
        if (this.stats.isComplete()) {
            this.addNoDataPanel();
        } else {
            float blackBolaRation = this.stats.suitRatio(1);
            float redBolaRatio = this.stats.suitRatio(2);
            float syrianRatio = this.stats.suitRatio(3);
            float ralvinia = blackBolaRation + redBolaRatio + syrianRatio;
            float losingRatio = Math.max(1.0F - ralvinia, 0.0F);
            float initialSum = blackBolaRation + redBolaRatio + syrianRatio + losingRatio;
            // Trim the syrian slice so the chart never exceeds a full circle
            if (initialSum > 1.0F && losingRatio == 0.0F) {
                // Subtracts the whole excess from the third ratio: 0.5, 0.4 and 0.3 sum to about
                // 1.2, so syrianRatio drops by 0.2 to about 0.1 and the four slices total 1.
                // Whenever initialSum exceeds 1 the remainder is already clamped to 0, so the
                // second test always holds then.
                syrianRatio -= Math.abs(1.0F - initialSum);
            }

            PieChart bolaTypeChart = new PieChart();
            // Same chart placement as the other views; the legend is anchored to its right edge.
            bolaTypeChart.setPosition(this.getWidth() / 2.0F - 125.0F, this.getHeight() / 2.0F - 15.0F, 1);
            Color black = Color.DARK_GRAY;
            bolaTypeChart.addSlice(blackBolaRation, black);
            Color red = ColorPalette.redLabel;
            bolaTypeChart.addSlice(redBolaRatio, red);
            Color syrian = ColorPalette.goldCoins;
            bolaTypeChart.addSlice(syrianRatio, syrian);
            Color ralviniaColor = ColorPalette.greenLabel;
            // The last slice is the clamped remainder, listed under the "mode-ralvinia" row.
            bolaTypeChart.addSlice(losingRatio, ralviniaColor);
            this.contentTable.addActor(bolaTypeChart);
            ContextTable statsTable = new ContextTable();
            statsTable.align(8);
            statsTable.setSize(this.getWidth() / 3.0F + 15.0F, this.getHeight() / 2.0F + 20.0F);
            statsTable.setPosition(bolaTypeChart.getX(16) + 20.0F, bolaTypeChart.getY(1), 8);
            this.contentTable.addActor(statsTable);
            float tableYoffset;
            // Arabic gets no row spacing instead of 9, plus 6 units of caption bottom padding
            // below.
            if (Localization.getLanguage().equals("arb")) {
                tableYoffset = 0.0F;
            } else {
                tableYoffset = 9.0F;
            }

            // Four 50-tall rows; the first three are followed by row() and padding, while the last
            // is added without either since nothing follows it.
            ContextTable rowB = new ContextTable();
            rowB.align(8);
            rowB.setSize(statsTable.getWidth(), 50.0F);
            statsTable.add(rowB).padBottom(tableYoffset).row();
            ContextTable rowR = new ContextTable();
            rowR.align(8);
            rowR.setSize(statsTable.getWidth(), 50.0F);
            statsTable.add(rowR).padBottom(tableYoffset).row();
            ContextTable rowS = new ContextTable();
            rowS.align(8);
            rowS.setSize(statsTable.getWidth(), 50.0F);
            statsTable.add(rowS).padBottom(tableYoffset).row();
            ContextTable rowT = new ContextTable();
            rowT.align(8);
            rowT.setSize(statsTable.getWidth(), 50.0F);
            statsTable.add(rowT);
            Image csb1 = new Image(context.loadSpriteDrawable("stats-bar/color-slot", "texture/misc/misc"));
            csb1.setColor(black);
            rowB.add(csb1).size(20.0F, 20.0F).padRight(7.5F);
            Image csr2 = new Image(context.loadSpriteDrawable("stats-bar/color-slot", "texture/misc/misc"));
            csr2.setColor(red);
            rowR.add(csr2).size(20.0F, 20.0F).padRight(7.5F);
            Image csb3 = new Image(context.loadSpriteDrawable("stats-bar/color-slot", "texture/misc/misc"));
            csb3.setColor(syrian);
            rowS.add(csb3).size(20.0F, 20.0F).padRight(7.5F);
            Image csr4 = new Image(context.loadSpriteDrawable("stats-bar/color-slot", "texture/misc/misc"));
            csr4.setColor(ralviniaColor);
            rowT.add(csr4).size(20.0F, 20.0F).padRight(7.5F);
            Color label;
            // Captions are localized mode names; the white color assigned here is reused by the
            // other three captions.
            Label bllbel = new Label(Localization.getText("mode-egy-black"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), label = ColorPalette.whiteLabel));
            bllbel.setFontScale(0.6F);
            if (Localization.getLanguage().equals("arb")) {
                rowB.add(bllbel).size(120.0F, 50.0F).padBottom(6.0F);
            } else {
                rowB.add(bllbel).size(120.0F, 50.0F);
            }

            Label rllbel = new Label(Localization.getText("mode-egy-red"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), label));
            rllbel.setFontScale(0.6F);
            if (Localization.getLanguage().equals("arb")) {
                rowR.add(rllbel).size(120.0F, 50.0F).padBottom(6.0F);
            } else {
                rowR.add(rllbel).size(120.0F, 50.0F);
            }

            Label sllbel = new Label(Localization.getText("mode-syrian"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), label));
            sllbel.setFontScale(0.6F);
            if (Localization.getLanguage().equals("arb")) {
                rowS.add(sllbel).size(120.0F, 50.0F).padBottom(6.0F);
            } else {
                rowS.add(sllbel).size(120.0F, 50.0F);
            }

            Label tllbel = new Label(Localization.getText("mode-ralvinia"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), label));
            tllbel.setFontScale(0.6F);
            if (Localization.getLanguage().equals("arb")) {
                rowT.add(tllbel).size(120.0F, 50.0F).padBottom(6.0F);
            } else {
                rowT.add(tllbel).size(120.0F, 50.0F);
            }

            Color bdata;
            Label blackMode = new Label(MathUtils.round(blackBolaRation * 100.0F) + "%", new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), bdata = Color.GRAY));
            blackMode.setAlignment(1);
            blackMode.setFontScale(0.6F);
            rowB.add(blackMode).size(75.0F, 50.0F);
            Label labelx = new Label(MathUtils.round(redBolaRatio * 100.0F) + "%", new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), bdata));
            labelx.setAlignment(1);
            labelx.setFontScale(0.6F);
            rowR.add(labelx).size(75.0F, 50.0F);
            // Shows the trimmed syrianRatio, so this row matches the slice actually drawn.
            Label syrianMode = new Label(MathUtils.round(syrianRatio * 100.0F) + "%", new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), bdata));
            syrianMode.setAlignment(1);
            syrianMode.setFontScale(0.6F);
            rowS.add(syrianMode).size(75.0F, 50.0F);
            // The remainder row shows losingRatio, which is 0 whenever the three ratios reach or
            // pass 1.
            Label ralviniaMode = new Label(MathUtils.round(losingRatio * 100.0F) + "%", new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), bdata));
            ralviniaMode.setAlignment(1);
            ralviniaMode.setFontScale(0.6F);
            rowT.add(ralviniaMode).size(75.0F, 50.0F);
        }
    }

    /**
     * Builds the whole panel once the context is available. Background, content group, divider and
     * tab row are added in that order, so later actors draw above the content. It ends by showing
     * the win/loss view, matching the positioning tab, the only button constructed as selected.
     */
    @Override
    protected void onContextAttached() {
        Actor panelBackground = new TiledBackground(this.getWidth(), this.getHeight(), 2);
        panelBackground.setSize(this.getWidth(), this.getHeight());
        this.addActor(panelBackground);
        this.contentTable = new ContextGroup();
        this.contentTable.setSize(this.getWidth(), this.getHeight());
        this.contentTable.setOrigin(1);
        this.addActor(this.contentTable);
        // Divider inset 15 units on each side, 65 units below the panel top.
        Actor thinDivider1 = new ThinDivider(this.getWidth() - 30.0F);
        thinDivider1.setPosition(15.0F, this.getHeight() - 65.0F);
        this.addActor(thinDivider1);
        SidePanelButton positioning;
        SidePanelButton bolatypes;
        SidePanelButton bolts;
        // French uses 190-wide buttons instead of 200, and further down shifts the whole button
        // row 15 units left.
        if (Localization.getLanguage().equals("frn")) {
            positioning = new SidePanelButton("profile-side-info-panel/positioning-icon", "side-panel-positioning", 190.0F, 55.0F, true);
            bolatypes = new SidePanelButton("profile-side-info-panel/bola-types-icon", "side-panel-bola-types", 190.0F, 55.0F, false);
            bolts = new SidePanelButton("profile-side-info-panel/bola-length-icon", "side-panel-bola-length", 190.0F, 55.0F, false);
        } else {
            positioning = new SidePanelButton("profile-side-info-panel/positioning-icon", "side-panel-positioning", 200.0F, 55.0F, true);
            bolatypes = new SidePanelButton("profile-side-info-panel/bola-types-icon", "side-panel-bola-types", 200.0F, 55.0F, false);
            bolts = new SidePanelButton("profile-side-info-panel/bola-length-icon", "side-panel-bola-length", 200.0F, 55.0F, false);
        }

        // Array order does not set the on-screen order; the table below adds the buttons as
        // positioning, length, types.
        this.buttons.add(positioning);
        this.buttons.add(bolts);
        this.buttons.add(bolatypes);
        final SidePanelButton typesButton = bolatypes;
        // On an unselected tab the listener clears all selections, selects its own button and
        // rebuilds the content; on the selected tab it only pulses the button, so repeated clicks
        // never rebuild the view.
        bolatypes.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!typesButton.selected) {
                    Iterator iterator = ProfileInfoPanel.this.buttons.iterator();

                    while (iterator.hasNext()) {
                        SidePanelButton button = (SidePanelButton) iterator.next();
                        button.selected = false;
                        button.refreshColor();
                    }

                    typesButton.selected = true;
                    typesButton.refreshColor();
                    ProfileInfoPanel.this.showBolaTypeStats();
                } else {
                    // The pulse adds 0.05 to the scale and then subtracts it, each over 0.05 s
                    // around the center origin, so the net scale change of one pulse is zero.
                    typesButton.setOrigin(1);
                    typesButton.addAction(new SequenceAction(Actions.scaleBy(0.05F, 0.05F, 0.05F), Actions.scaleBy(-0.05F, -0.05F, 0.05F)));
                }

            }
        });
        final SidePanelButton lengthButton = bolts;
        // Same pattern as the types tab, opening the length view.
        bolts.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!lengthButton.selected) {
                    Iterator iterator = ProfileInfoPanel.this.buttons.iterator();

                    while (iterator.hasNext()) {
                        SidePanelButton button = (SidePanelButton) iterator.next();
                        button.selected = false;
                        button.refreshColor();
                    }

                    lengthButton.selected = true;
                    lengthButton.refreshColor();
                    ProfileInfoPanel.this.showBolaLengthStats();
                } else {
                    lengthButton.setOrigin(1);
                    lengthButton.addAction(new SequenceAction(Actions.scaleBy(0.05F, 0.05F, 0.05F), Actions.scaleBy(-0.05F, -0.05F, 0.05F)));
                }

            }
        });
        final SidePanelButton positioningButton = positioning;
        // The positioning tab opens the win/loss view, the same one shown on attach.
        positioning.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!positioningButton.selected) {
                    Iterator iterator = ProfileInfoPanel.this.buttons.iterator();

                    while (iterator.hasNext()) {
                        SidePanelButton button = (SidePanelButton) iterator.next();
                        button.selected = false;
                        button.refreshColor();
                    }

                    positioningButton.selected = true;
                    positioningButton.refreshColor();
                    ProfileInfoPanel.this.showWinLossStats();
                } else {
                    positioningButton.setOrigin(1);
                    positioningButton.addAction(new SequenceAction(Actions.scaleBy(0.05F, 0.05F, 0.05F), Actions.scaleBy(-0.05F, -0.05F, 0.05F)));
                }

            }
        });
        ContextTable planel1 = new ContextTable();
        // Button row is 50 units narrower than the panel and 85 tall. Its top-center sits 18 units
        // above contentTable's top edge, and French shifts it 15 units left.
        planel1.setSize(this.getWidth() - 50.0F, 85.0F);
        if (Localization.getLanguage().equals("frn")) {
            planel1.setPosition(this.contentTable.getWidth() / 2.0F - 15.0F, this.contentTable.getY(2) + 18.0F, 2);
        } else {
            planel1.setPosition(this.contentTable.getWidth() / 2.0F, this.contentTable.getY(2) + 18.0F, 2);
        }

        this.addActor(planel1);
        // Each cell gets 12.5 units of top padding and fillX, so each button stretches to its cell
        // width.
        planel1.add(positioning).padTop(12.5F).fillX();
        planel1.add(bolts).padTop(12.5F).fillX();
        planel1.add(bolatypes).padTop(12.5F).fillX();
        // The count shown is never above 50, e.g. a total of 12 shows 12 and a total of 80 shows
        // 50.
        int ell = Math.min(50, this.stats.getTotal());
        // Created empty and added only when charts are shown, that is when isComplete() is false.
        // The capped count goes between two localized strings, and their order is swapped for
        // Arabic.
        Label basedOnLabel = new Label("", new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), Color.GRAY));
        if (!this.stats.isComplete()) {
            if (Localization.getLanguage().equals("arb")) {
                basedOnLabel.setText(Localization.getText("online-bola") + ell + Localization.getText("based-on-last"));
            } else {
                basedOnLabel.setText(Localization.getText("based-on-last") + ell + Localization.getText("online-bola"));
            }

            basedOnLabel.setFontScale(0.55F);
            basedOnLabel.setPosition(15.0F, 27.0F, 8);
            this.addActor(basedOnLabel);
        }

        // Must run after contentTable is created above; it fills the initial view for the tab
        // selected at construction.
        this.showWinLossStats();
    }
}
