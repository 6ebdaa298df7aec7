/*
 * Draws one horizontal player row in a room: a tinted colour slot, then a level badge or seat
 * tile, the display name, and the points in parentheses on the right. The name colour and the left
 * icon depend on whether the seat is a bot, empty, or a real player. For real players the
 * LevelBadge takes XP plus either the online win ratio or the rating, chosen by
 * GameBase.isEstimation(). Everything is built in onContextAttached, and a primary click on the
 * row opens the player's profile when the id is at least 1.
 */
package ui.seats;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.room.RoomPlayer;

import app.ui.widget.FitLabel;

import app.ui.binding.BindableGroup;

import ui.common.LabelStyles;

import theme.ColorPalette;

import app.core.GameBase;

import app.util2.NumberUtils;

import level.LevelBadge;

import app.menu2.MainMenu;

import app.popup.PopupView;

public class SeatActor extends BindableGroup {
    private final RoomPlayer seat;
    /**
     * Colour of the left slot, which identifies the seat.
     */
    private final Color tint;

    public SeatActor(float width, float height, RoomPlayer seat, Color tint) {
        this.seat = seat;
        this.tint = tint;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        Actor colorSlot = new Image(context.loadSpriteDrawable("settings/color-slot", "texture/menu/menu"));
        colorSlot.setSize(40f, 40f);
        colorSlot.setColor(tint);
        colorSlot.setPosition(5f, getHeight() / 2f, Align.left);
        addActor(colorSlot);

        // Bot is checked first, so a bot is gray, an empty seat blue, and a real player white.
        Color color = seat.isBot() ? Color.GRAY : (seat.isSeatEmpty() ? ColorPalette.blue : ColorPalette.whiteLabel);
        // A copy is passed so the label style cannot change the shared palette colour.
        FitLabel labelName = new FitLabel(seat.getDisplayName(), LabelStyles.createLabelStyleColored(context, seat.getTier(), color.cpy()));
        labelName.setSize(365f, getHeight() - 30f);
        labelName.setFontScale(.55f);
        // The name starts at x=150, to the right of the slot (from x=5) and the badge or tile
        // (from x=55 or x=65).
        labelName.setPosition(150f, getHeight() / 2f + 7f, Align.left);
        addActor(labelName);

        // The points are formatted by NumberUtils, then wrapped in parentheses.
        FitLabel labelPoints = new FitLabel(String.format("(%s)", NumberUtils.formatNumber(seat.getPoints())),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-plane"), ColorPalette.lightGray));
        labelPoints.setSize(120f, getHeight() - 30f);
        labelPoints.setAlignment(Align.center);
        labelPoints.setFontScale(1.15f);
        // Right-aligned 40 in from the row's right edge.
        labelPoints.setPosition(getWidth() - 40f, getHeight() / 2f + 5f, Align.right);
        addActor(labelPoints);

        if (!seat.isBot() && !seat.isSeatEmpty()) {
            // Estimation mode ranks players by online win ratio; any other mode uses the rating.
            int rate = GameBase.isEstimation() ? seat.getOnlineWinRatio() : seat.getRating();
            Actor rank = new LevelBadge(seat.getXp(), rate);
            // The badge ignores touches, so clicks reach the row's own listener.
            rank.setTouchable(Touchable.disabled);
            rank.setOrigin(Align.left);
            rank.setPosition(55f, getHeight() / 2f, Align.left);
            // Scaled about its left origin, so it shrinks toward x=55 and not toward its centre.
            rank.setScale(.4f);
            addActor(rank);
        } else {
            // Bots get the ai-seat tile and empty seats the free-seat tile.
            Actor seatTile = new Image(context.loadSpriteDrawable("multiplayer/table-object/" + (seat.isBot() ? "ai-seat" : "free-seat"), "texture/menu/menu"));
            seatTile.setSize(70f, 70f);
            seatTile.setPosition(65f, getHeight() / 2f, Align.left);
            addActor(seatTile);
        }

        // This listener is added to every row, unlike the ready-only one in EmptySeatActor; only
        // the id check below decides whether a popup opens.
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (event.getButton() != 0) return;

                int uid = seat.getPlayerId();
                if (uid >= 1) {
                    ((MainMenu) viewModel).showPopup(GameBase.resolve("profile-popup", PopupView.class, uid));
                }
            }
        });
    }
}
