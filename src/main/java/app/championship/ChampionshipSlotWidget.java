/*
 * Draws one 75-unit schedule slot for a single stage. It has a rotated base frame, a status
 * overlay, a date header above, a weekday line, and either a live marker or the start time below.
 * Each part is chosen from three status checks on the stage, tested in the order current, locked,
 * completed, so a stage reporting more than one takes the first match. The frame shape comes from
 * the index the panel passes in. Only a current stage gets a click listener, which asks the view
 * model, cast to MainMenu, to open the multiplayer screen.
 */
package app.championship;

import championship.GameStage;

import app.ui.binding.BindableGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.menu2.MainMenu;
import multiplayer.lobby.MultiplayerScreen;
import theme.ColorPalette;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class ChampionshipSlotWidget extends BindableGroup {

    /**
     * Stage whose status flags and formatted start time drive every visual choice below.
     */
    private final GameStage match;
    /**
     * Frame kind from the panel: 1 selects the middle frame texture, while 0 and 2 select the edge
     * texture, with the flip flag set only for 2.
     */
    private final int slotIndex;

    public ChampionshipSlotWidget(GameStage match, int index) {
        this.match = match;
        slotIndex = index;
        setSize(75, 75);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        // The frame is centred, then turned 90 degrees about its own centre, so the texture's
        // width and height swap on screen.
        Image baseSlot = new Image(Assets.flippedTexture("championship/game-slot-" + (slotIndex == 1 ? "mid" : "edge"), "texture/menu/menu",
                false, slotIndex == 2));
        baseSlot.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        baseSlot.setOrigin(Align.center);
        baseSlot.setRotation(90f);
        addActor(baseSlot);

        // Overlay a matching status frame if this match is current, locked, or completed.
        if (match.isCurrent()) {
            Image progressOverlay = new Image(Assets.texture("championship/game-slot-progress", "texture/menu/menu"));
            progressOverlay.setPosition(baseSlot.getX(Align.center), baseSlot.getY(Align.center), Align.center);
            addActor(progressOverlay);
        } else if (match.isLocked()) {
            Image pendingOverlay = new Image(Assets.texture("championship/game-slot-pending", "texture/menu/menu"));
            pendingOverlay.setPosition(baseSlot.getX(Align.center), baseSlot.getY(Align.center), Align.center);
            addActor(pendingOverlay);
        } else if (match.isCompleted()) {
            Image completeOverlay = new Image(Assets.texture("championship/game-slot-complete", "texture/menu/menu"));
            completeOverlay.setPosition(baseSlot.getX(Align.center), baseSlot.getY(Align.center), Align.center);
            addActor(completeOverlay);
        }

        // Label colour depends on the match status.
        Color labelColor;
        // A stage with none of the three flags keeps an unmodified copy of whiteLabel, since a
        // lerp factor of 0 leaves the colour as it is; a completed one moves 65% of the way to
        // dark grey.
        if (match.isCurrent() || match.isLocked()) {
            labelColor = ColorPalette.orange;
        } else if (match.isCompleted()) {
            labelColor = ColorPalette.whiteLabel.cpy().lerp(Color.DARK_GRAY, 0.65f);
        } else {
            labelColor = ColorPalette.whiteLabel.cpy().lerp(Color.DARK_GRAY, 0f);
        }

        ContextTable header = new ContextTable();
        header.align(1);
        header.setSize(150, 75);
        // The header's bottom sits 17.5 above the slot's top, at y = 92.5, centred on the slot and
        // twice its width.
        header.setPosition(getWidth() / 2f, getHeight() + 17.5f, Align.bottom);
        addActor(header);

        // Day number, then the month abbreviation.
        FitLabel dayNumberLabel = new FitLabel(
                match.formatTime("d"),
                new Label.LabelStyle(Assets.font("font/menu/exo-bold-1-arb"), labelColor));
        dayNumberLabel.setFontScale(0.4f);
        // Example: a 40-wide label at scale 0.4 gives a cell width of 40 × 0.4 − 3.75 = 12.25.
        header.add(dayNumberLabel)
                .width(dayNumberLabel.getWidth() * dayNumberLabel.getFontScaleX() - 3.75f);

        FitLabel monthAbbrLabel = new FitLabel(
                match.formatTime("MMM."),
                new Label.LabelStyle(Assets.font("font/menu/exo-bold-1-arb"), labelColor));
        monthAbbrLabel.setFontScale(0.3f);
        header.add(monthAbbrLabel)
                .spaceLeft(5f).padTop(9f);

        // Weekday colour: the label colour for the current match, whiteLabel for a
        // locked one, otherwise the label colour blended toward Color.g.
        Color weekdayColor;
        // A completed stage is dimmed twice: its already greyed label colour is blended 65%
        // further toward grey. A stage with no flag blends plain whiteLabel 65% toward grey.
        if (match.isCurrent()) {
            weekdayColor = labelColor;
        } else if (match.isLocked()) {
            weekdayColor = ColorPalette.whiteLabel;
        } else {
            weekdayColor = labelColor.cpy().lerp(Color.GRAY, 0.65f);
        }

        FitLabel weekdayLabel = new FitLabel(match.formatTime("EEEE"),
                new Label.LabelStyle(Assets.font("font/menu/exo-bold-1-arb"), weekdayColor));
        weekdayLabel.setSize(150, 40);
        // The weekday box's bottom is 5 below the slot's top, so it spans y 70 to 110 and overlaps
        // the date header from 92.5 upward.
        weekdayLabel.setPosition(getWidth() / 2f, getHeight() - 5f, Align.bottom);
        weekdayLabel.setAlignment(Align.center);
        weekdayLabel.setFontScale(0.27f);
        addActor(weekdayLabel);

        // The bottom row shows a "live" image for the current match, otherwise its time.
        if (match.isCurrent()) {
            Image liveImage = new Image(Assets.texture("championship/game-slot-live", "texture/menu/menu"));
            liveImage.setPosition(getWidth() / 2f, -5f, Align.top);
            liveImage.setOrigin(Align.center);
            liveImage.setScale(1.1f);
            addActor(liveImage);
        } else {
            FitLabel kickoffLabel = new FitLabel(match.formatTime("h:mm aaa").toUpperCase(),
                    new Label.LabelStyle(Assets.font("font/menu/exo-bold-1-arb"), labelColor));
            kickoffLabel.setSize(150, 40);
            // The time box's top is at y = 5, so most of its 40-unit height hangs below the
            // widget's bottom edge.
            kickoffLabel.setPosition(getWidth() / 2f, 5, Align.top);
            kickoffLabel.setAlignment(Align.center);
            kickoffLabel.setFontScale(0.3f);
            addActor(kickoffLabel);
        }

        // Only the current match is tappable; it opens the multiplayer screen.
        if (match.isCurrent()) {
            // The listener is on the whole group. The cast needs viewModel to be a MainMenu when
            // the click happens; any other type throws ClassCastException.
            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    ((MainMenu) viewModel).openScreen(new MultiplayerScreen());
                }
            });
        }
    }
}
