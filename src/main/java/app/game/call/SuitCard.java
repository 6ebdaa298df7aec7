/*
 * Shows one suit icon chosen by CardUtils.suitName and forwards touches to an overridable onTap.
 * It starts selected, drawn in full color, and setSelected(false) dims it to dark gray, which
 * FarshGameView uses to mark a suit already revealed.
 */
package app.game.call;

import app.game.CardUtils;
import app.ui.context.ContextGroup;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class SuitCard extends ContextGroup {

    private final int suit;
    private Image suitImage;
    private boolean selected = true;

    public SuitCard(int suit) {
        this.suit = suit;
        setSize(80, 80);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        suitImage = new Image(Assets.getRegion("suit/" + CardUtils.suitName(suit), "texture/game/game"));
        suitImage.setPosition(getWidth()/2, getHeight()/2 - 3, Align.center);
        addActor(suitImage);

        addListener(new InputListener() {
            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                // As in NumberCard, enter fires when the first pointer presses on or slides onto
                // the card, so a drag across the cards taps each one.
                if (pointer != 0) return;
                onTap();
            }
        });
    }

    public int getSuit() {
        return suit;
    }

    public boolean isSelected() {
        return selected;
    }

    protected void onTap() {}

    /**
     * suitImage exists only after onContextAttached has run.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        suitImage.setColor(selected ? Color.WHITE : Color.DARK_GRAY);
    }
}
