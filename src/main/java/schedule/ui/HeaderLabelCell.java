/*
 * Draws a fixed text label centred in a header cell, optionally over a faint white fill, with its
 * own opacity. All actors are built in onContextAttached from values given to the constructor.
 */
package schedule.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;
import theme.ColorPalette;
import assets.Assets;

public class HeaderLabelCell extends ContextGroup {

    private final boolean transparent;
    private final String text;
    /**
     * Opacity multiplied into the label's font colour. SchedulePanel passes 0.5 for its first
     * header cell to dim it.
     */
    private final float alpha;


    public HeaderLabelCell(float width, float height, boolean transparent, String text) {
        // The four-argument form draws fully opaque text.
        this(width, height, transparent, text, 1f);
    }

    public HeaderLabelCell(float width, float height, boolean transparent, String text, float alpha) {
        this.transparent = transparent;
        this.text = text;
        this.alpha = alpha;

        setSize(width, height);
    }

    @Override
    protected void onContextAttached() {
        // A non-transparent cell gets the pixel texture stretched over its whole area at 7.5%
        // white, giving a light fill behind the text.
        if(!transparent) {
            Actor lineActor = new Image(Assets.getTexture("texture/pixel"));
            lineActor.setSize(getWidth(), getHeight());
            lineActor.setColor(1f, 1f, 1f, 0.075f);
            addActor(lineActor);
        }

        Label label = new Label(text, new Label.LabelStyle(Assets.getFont("font/game/exo-medium-small"), ColorPalette.whiteLabel));
        label.setColor(1f, 1f, 1f, alpha);
        label.setSize(getWidth(), getHeight());
        // Raised 6 units above true centre, the same nudge the result cells use.
        label.setPosition(getWidth() / 2f, (getHeight() / 2f) + 6f, Align.center);
        label.setAlignment(Align.center);
        addActor(label);
    }
}
