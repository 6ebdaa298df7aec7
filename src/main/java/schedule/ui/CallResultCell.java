package schedule.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import theme.ColorPalette;
import assets.Assets;

/**
 * Call cell of a round row, drawn in the panel's dark strip: tricks taken over tricks called,
 * with the trump suit icon when the seat (or team) made the call.
 */
public class CallResultCell extends ResultCell {

    private final int calls;
    private final int tricks;
    private final String icon;

    public CallResultCell(float width, float height, int calls, int tricks, String icon) {
        // The strip is already dark, so the cell gets no alternate fill.
        super(width, height, false);

        this.calls = calls;
        this.tricks = tricks;
        this.icon = icon;
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        float verticalOffset = getVerticalOffset();

        if(icon != null) {
            Actor suitActor = new Image(Assets.getTextureOr("suit/" + icon, "texture/game/game"));
            suitActor.setOrigin(Align.center);
            suitActor.setScale(0.5f);
            suitActor.setPosition(getWidth() * 0.25f, (getHeight() / 2f) + verticalOffset, Align.center);
            addActor(suitActor);
        }

        // Without an icon the text takes the whole cell.
        Label label = new Label(tricks + "/" + calls, new Label.LabelStyle(Assets.getFont("font/game/exo-medium-small"), ColorPalette.whiteLabel));
        label.setSize(icon != null ? getWidth() * 0.6f : getWidth(), getHeight());
        label.setPosition(icon != null ? getWidth() * 0.65f : getWidth() / 2f, (getHeight() / 2f) + 6f + verticalOffset, Align.center);
        label.setAlignment(Align.center);
        addActor(label);
    }
}
