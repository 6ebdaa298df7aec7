/*
 * Key card for one ball type in the reward table: a 250x178 group with the ball icon on the left.
 * A 60-wide strip on the right holds a win mark over a lose mark, split by a faint line. It lines
 * up with ScoreCell, which shows the win value on top and the loss below.
 */
package app.rewards;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.menu.LineDivider;
import app.menu.ThinDivider;
import app.ui.context.ContextGroup;
import assets.Assets;

public class ResultCard extends ContextGroup {

    String iconName;

    public ResultCard(String icon) {
        iconName = icon;
        setSize(250, 178);
    }

    @Override
    protected void onContextAttached() {
        // Vertical border, as long as the card is high, turned upright at x 250 - 60 = 190.
        Actor cardBorder = new ThinDivider(getHeight());
        cardBorder.rotateBy(90);
        cardBorder.setOrigin(Align.bottomLeft);
        cardBorder.setX(getWidth() - 60);
        addActor(cardBorder);

        // The split line spans only the strip, 250 - 190 = 60 wide, centred at y 89.
        Actor cardHoriDivider = new LineDivider(getWidth() - cardBorder.getX());
        cardHoriDivider.setColor(1f, 1f, 1f, 0.35f);
        cardHoriDivider.setPosition(cardBorder.getX(), getHeight() / 2, Align.left);
        addActor(cardHoriDivider);

        Actor ballIcon = new Image(Assets.loadTexture(iconName, "texture/menu/menu"));
        ballIcon.setOrigin(Align.center);
        ballIcon.setScale(0.55f);
        ballIcon.setPosition(-33, getHeight() / 2, Align.left);
        addActor(ballIcon);

        Actor winMark = new Image(Assets.loadTexture("logo/win", "texture/menu/menu"));
        winMark.setOrigin(Align.center);
        winMark.setScale(0.25f);
        addActor(winMark);

        Actor loseMark = new Image(Assets.loadTexture("logo/lose", "texture/menu/menu"));
        loseMark.setOrigin(Align.center);
        loseMark.setScale(0.25f);
        addActor(loseMark);

        float resX = cardBorder.getX(Align.bottomLeft);

        // Both marks are centred at x 250 - 60 / 2 = 220; the win mark sits three quarters up at y
        // 133.5 and the lose mark a quarter up at y 44.5.
        winMark.setPosition(getWidth() - ((getWidth() - resX) / 2), (getHeight() - getHeight() / 4), Align.center);
        loseMark.setPosition(getWidth() - ((getWidth() - resX) / 2), (getHeight() * 0.25f), Align.center);
    }
}
