/*
 * Renders one integer centred in a ResultCell, with an optional blue arrow below it;
 * RoundResultRow uses it for the round-number column. Layout is built in onContextAttached from
 * the base cell's highlight, arrow and offset flags. The number is fixed at construction, so
 * showing a different value needs a new cell.
 */
package schedule.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import theme.ColorPalette;
import assets.Assets;

public class CallCountCell extends ResultCell {

    private final int count;

    public CallCountCell(float width, float height, boolean alternateColor, int count) {
        super(width, height, alternateColor);

        this.count = count;
    }

    @Override
    protected void onContextAttached() {
        // The base setup runs first, so the arrow and label added below draw on top of anything
        // the base cell adds.
        super.onContextAttached();

        boolean backgroundVisible = isHighlighted();
        boolean hasArrow = hasArrow();
        float verticalOffset = getVerticalOffset();

        // With an arrow the number moves up 10 units to make room. For example, with a base offset
        // of 0 the label centre sits at height/2 + 16.
        verticalOffset += hasArrow ? 10f : 0f;

        if(hasArrow) {
            Actor arrowActor = new Image(Assets.getTextureOr("schedule/logo/arrow", "texture/game/game"));
            // The arrow sits 27 units below centre when the cell is highlighted and 20 otherwise.
            // A highlighted arrow points up, and an unhighlighted one is turned 180 degrees to
            // point down.
            arrowActor.setPosition(getWidth() / 2f, (getHeight() / 2f) - (backgroundVisible ? 27f : 20f), Align.center);
            arrowActor.setColor(ColorPalette.cornflowerBlue);
            arrowActor.setOrigin(Align.center);
            arrowActor.setRotation(backgroundVisible ? 0f : 180f);
            arrowActor.setScale(0.7f);
            addActor(arrowActor);
        }

        Label label = new Label(Integer.toString(count), new Label.LabelStyle(Assets.getFont("font/game/exo-medium-small"), ColorPalette.whiteLabel));
        label.setSize(getWidth(), getHeight());
        label.setPosition(getWidth() / 2f, (getHeight() / 2f) + 6f + verticalOffset, Align.center);
        label.setAlignment(Align.center);
        addActor(label);
    }
}
