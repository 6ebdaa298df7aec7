/*
 * Draws one 50×50 seat marker on the vote board. Its image is chosen from the vote code given at
 * construction and is loaded in onContextAttached, so the marker cannot change afterward;
 * VoteBoard builds new icons on each update.
 */
package voting;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;

public class VoteIcon extends ContextGroup {
    private final int vote;

    public VoteIcon(int vote) {
        super();

        this.vote = vote;

        setSize(50f, 50f);
        setOrigin(Align.center);
    }

    /**
     * Codes come from VoteBoard.resolveVoteState; 0 and any code not listed show the empty marker.
     */
    private String texturePath() {
        return switch (vote) {
            case 5 -> "voting/pending";
            case 4 -> "voting/kick";
            case 3 -> "avatar/ai-chip";
            case 2 -> "logo/wrong";
            case 1 -> "logo/correct";
            default -> "voting/empty";
        };
    }

    @Override
    protected void onContextAttached() {
        var image1 = new Image(context.loadSpriteDrawable(texturePath(), "texture/game/game"));

        image1.setSize(getWidth(), getHeight());
        image1.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);

        this.addActor(image1);
    }
}
