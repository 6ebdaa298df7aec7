package ui.bidding;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.game.CardUtils;
import app.ui.context.ContextGroup;
import game2.TrickTally;
import theme.ColorPalette;
import assets.Assets;

/**
 * The strip under a seat's avatar. While bidding it shows the seat's call (level and suit icon,
 * or a bare number for pass and double codes); during the round it shows tricks taken over tricks
 * called.
 */
public class SeatScorePanel extends ContextGroup {

    private Label callLabel;
    private Image suitIcon;
    private Label tricksLabel;
    private int callLevel = -1;
    private int callColor = -1;

    public SeatScorePanel(float width, float height) {
        setSize(width, height);
        setTouchable(Touchable.disabled);
    }

    @Override
    protected void onContextAttached() {
        Actor fillActor = new Image(Assets.getTexture("texture/pixel"));
        fillActor.setSize(getWidth(), getHeight());
        fillActor.setColor(0f, 0f, 0f, 0.35f);
        addActor(fillActor);

        callLabel = new Label("", new Label.LabelStyle(Assets.getFont("font/game/exo-medium-small"), ColorPalette.whiteLabel));
        callLabel.setSize(getWidth() / 2f, getHeight());
        callLabel.setPosition(getWidth() * 0.3f, getHeight() / 2f + 4f, Align.center);
        callLabel.setAlignment(Align.center);
        addActor(callLabel);

        suitIcon = new Image();
        suitIcon.setVisible(false);
        addActor(suitIcon);

        tricksLabel = new Label("", new Label.LabelStyle(Assets.getFont("font/game/exo-medium-small"), ColorPalette.whiteLabel));
        tricksLabel.setSize(getWidth(), getHeight());
        tricksLabel.setPosition(getWidth() / 2f, getHeight() / 2f + 4f, Align.center);
        tricksLabel.setAlignment(Align.center);
        addActor(tricksLabel);

        showCall();
    }

    private void showCall() {
        if (callLabel == null) return;
        boolean hasCall = callLevel >= 0;
        callLabel.setVisible(hasCall);
        callLabel.setText(hasCall ? Integer.toString(callLevel) : "");
        String suitName = CardUtils.suitName(callColor);
        suitIcon.setVisible(hasCall && suitName != null);
        if (suitIcon.isVisible()) {
            suitIcon.setDrawable(Assets.getRegion("suit/" + suitName, "texture/game/game"));
            suitIcon.pack();
            suitIcon.setOrigin(Align.center);
            suitIcon.setScale(getHeight() / Math.max(1f, suitIcon.getHeight()) * 0.8f);
            suitIcon.setPosition(getWidth() * 0.7f, getHeight() / 2f, Align.center);
        }
    }

    /**
     * A call of level in the suit colour (CardUtils suit numbering).
     */
    public void setCallStatus(int level, int color) {
        callLevel = level;
        callColor = color;
        showCall();
    }

    /**
     * The suit of the shown call changes to color (the table's latest call colour).
     */
    public void setCallColor(int color) {
        callColor = color;
        showCall();
    }

    /**
     * A bare number without suit: pass, double and redouble are shown by their count.
     */
    public void setTrickCount(int count) {
        callLevel = count;
        callColor = -1;
        showCall();
    }

    public void hideBids() {
        callLevel = -1;
        callColor = -1;
        showCall();
    }

    public void setTricks(int tricks, int bid) {
        if (tricksLabel != null) tricksLabel.setText(tricks + "/" + bid);
    }

    /**
     * The seat's tally when the round's calls are settled: tricks so far over the call.
     */
    public void setPoints(TrickTally tally) {
        setTricks(tally.count, tally.target);
    }

    /**
     * The kind of hand the seat was dealt this round (0 to 5, sent with each new round). This
     * panel has no marker for it; the call and tricks are all it shows.
     */
    public void setPointsMode(int mode) {
    }

    public void clearStatus() {
        hideBids();
        if (tricksLabel != null) tricksLabel.setText("");
    }
}
