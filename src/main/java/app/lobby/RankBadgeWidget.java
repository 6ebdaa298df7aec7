package app.lobby;

import app.game.PlayerStatus;
import app.menu.ScalePressListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

/**
 * Badge with a clickable info icon, the player's rank image and the current
 * game-mode image. Tapping the info icon plays the entry action on both images.
 * <p>
 * The rank image is only added when the player's status allows it.
 */
public class RankBadgeWidget extends SlideInWidget {

    private Image rankImage;
    private Image modeImage;

    @Override
    protected void onContextAttached() {
        Image infoImage = new Image(Assets.texture("misc/info", "texture/game/game"));
        infoImage.getColor().a = 0.8f;
        infoImage.setOrigin(Align.center);
        infoImage.setScale(0.85f);
        infoImage.setPosition(getWidth() - 12f, getHeight() / 2f, Align.right);
        addActor(infoImage);

        infoImage.addListener(new ScalePressListener(infoImage, infoImage.getScaleX()) {
            @Override
            protected void onClicked() {
                // The info icon doubles as a "replay the entrance animation" button.
                restartAnimations();
            }
        });

        // The status is read only once, when the widget is attached, and both images are built
        // from that snapshot.
        PlayerStatus viewerStatus = audioPlayer.getConfig();

        // The rank image is always created, even when it is not added below, so restartAnimations
        // can use it without a null check.
        rankImage = new Image(Assets.texture("ranks/" + viewerStatus.getRound(), "texture/misc/misc"));
        rankImage.setTouchable(Touchable.disabled);
        rankImage.setOrigin(Align.left);
        rankImage.setPosition(10, getHeight() / 2f, Align.left);
        rankImage.getColor().a = 0;
        // The rank image is added only for a rank that is neither hidden nor locked. Otherwise it
        // stays off the stage, and its actions never run.
        if (viewerStatus.isPassed() && !viewerStatus.isReady() && !viewerStatus.isAllIn()) {
            addActor(rankImage);
        }

        // The mode image is looked up by the numeric mode id used as the region name.
        modeImage = new Image(Assets.texture(Integer.toString(viewerStatus.getBet()), "texture/modes/modes"));
        modeImage.setTouchable(Touchable.disabled);
        modeImage.setOrigin(Align.center);
        modeImage.setPosition(getWidth() / 2f + 10, getHeight() / 2f, Align.center);
        modeImage.getColor().a = 0;
        modeImage.setScale(0.5f);
        addActor(modeImage);
    }

    /**
     * Replays the entry action on both images.
     */
    public void restartAnimations() {
        rankImage.clearActions();
        rankImage.addAction(createEntryAction());
        modeImage.clearActions();
        modeImage.addAction(createEntryAction());
    }
}
