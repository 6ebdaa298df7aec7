/*
 * Builds a vertical track by placing a horizontal RailTrack, as long as this rail is tall, inside
 * an inner group turned 90 degrees.
 */
package app.backgrounds;

import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;

public class VerticalRail extends ContextGroup {
    private final String backgroundName;

    public VerticalRail(float height, String backgroundName) {
        this.backgroundName = backgroundName;
        setSize(10, height);
        setOrigin(Align.center);

    }

    /**
     * An empty act skips actions on this rail and its children.
     */
    @Override
    public void act(float delta) {

    }

    @Override
    protected void onContextAttached() {
        ContextGroup table = new ContextGroup();
        table.setSize(getWidth(), getHeight());
        table.setOrigin(Align.center);

        RailTrack track = new RailTrack(getHeight(), backgroundName);
        track.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        // The rotation turns about the centre origin set on the inner group, so the track stays
        // centred within this 10-unit-wide rail.
        table.setRotation(90);
        table.addActor(track);

        addActor(table);
    }
}
