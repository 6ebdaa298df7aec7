/*
 * Shows one selectable number tile: value 13 is drawn as the kaboot icon and any other value as a
 * white number label. Touching it calls the overridable onTap hook, and setSelected lights or dims
 * the shown value. valueActor is created in onContextAttached, so updateLabel and setSelected need
 * that to have run.
 */
package app.game.call;

import app.ui.context.ContextGroup;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class NumberCard extends ContextGroup {

    private final int value;
    private Actor valueActor;
    private boolean selected;

    public NumberCard(int value) {
        this.value = value;
        setSize(80, 80);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        if (value == 13) {
            Image icon = new Image(Assets.getRegion("call/kaboot", "texture/game/game"));
            icon.setPosition(getWidth()/2, getHeight()/2 - 2.5f, Align.center);
            icon.setOrigin(Align.center);
            icon.setScale(0.85f);
            addActor(icon);
            valueActor = icon;
        } else {
            Label label = new Label(Integer.toString(value), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), Color.WHITE));
            label.setSize(getWidth(), getHeight());
            label.setPosition(0, 5);
            label.setAlignment(Align.center);
            label.setFontScale(0.5f);
            addActor(label);
            valueActor = label;
        }

        addListener(new InputListener() {
            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                // Acting on enter rather than on click means a press that lands on or slides onto
                // the tile triggers it; only the first pointer counts.
                if (pointer != 0) return;
                onTap();
            }
        });
    }

    public int getValue() {
        return value;
    }

    protected void onTap() {}

    public void updateLabel(boolean additional) {
        if (value == 13) return;
        // The cast holds because every value except 13 got a Label in onContextAttached.
        Label label = (Label) valueActor;
        String text;
        // With the additional flag the number shown is value minus 6, kept within 0 to 13: 9 shows
        // 3, and 4 shows 0.
        if (additional) text = Integer.toString(MathUtils.clamp(value - 6, 0, 13));
        else text = Integer.toString(value);
        label.setText(text);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        valueActor.setColor(selected ? Color.WHITE : Color.DARK_GRAY);
    }
}
