/*
 * Splits the results area into the seat roster on the left and round details on the right.
 */
package app.ui.results;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import app.ui.binding.BindableGroup;

import game3.GameRoom;

public class ResultsPanel extends BindableGroup {

    protected final GameRoom state;

    public ResultsPanel(float width, float height, GameRoom state) {
        this.state = state;

        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        Actor c1 = new RosterPanel(getWidth() * .7f - 10, getHeight(), state);
        c1.setPosition(0, getHeight()/2f, Align.left);
        addActor(c1);

        // The info panel takes what is left after the roster and a 10 gap: at width 1000 the
        // roster is 690 and this panel 300.
        Actor c2 = new RoundInfoPanel(getWidth() - c1.getWidth() - 10, getHeight(), state.getRoundNumber(), state.getConfig());
        c2.setPosition(getWidth(), getHeight()/2f, Align.right);
        addActor(c2);


    }


}
