package app.lobby;

import app.ads.VolumeControl;
import app.device.SafeArea;
import app.screen.StageScreen;
import ui.button.BaseWidget;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

/**
 * Base for the small badges anchored to the right edge of the screen (rank
 * badge, power-play info). Provides the shared entry action and the
 * positioning used when the badge is prepared for a screen.
 * <p>
 * Subclasses override the offset hooks to fine-tune their position.
 */
public class SlideInWidget extends BaseWidget {

    public SlideInWidget() {
        setSize(250, 100);
        setOrigin(Align.right);
        setTouchable(Touchable.childrenOnly);
    }

    /**
     * Action sequence played on the badge's content, with
     * {@link #getAnimationDelay()} in the middle.
     */
    protected Action createEntryAction() {
        // A new sequence is built on each call, because a libGDX action can belong to only one
        // actor at a time.
        return Actions.sequence(Actions.alpha(1, 0.15f), Actions.delay(getAnimationDelay()), Actions.alpha(0, 0.4f, Interpolation.fade));
    }

    /**
     * Delay used in the middle of the entry action.
     */
    protected float getAnimationDelay() {
        return 2f;
    }

    /**
     * Horizontal offset from the screen's right edge, multiplied by the scale.
     */
    protected float getXOffset() {
        return -30f;
    }

    /**
     * Vertical position of the badge's anchor.
     */
    protected float getTopOffset() {
        // Subclasses add to this value, so changing it moves every badge.
        return viewModel.getVerticalScaleOffset() < 0 ? (VolumeControl.isEnabled() ? 90f : 50f) : 190f;
    }

    /**
     * Scales with the screen and anchors to its right edge, minus the right
     * safe-area inset.
     */
    @Override
    public void prepare(StageScreen screen, int width, int height) {
        // The scale is the screen scale plus one, so a screen scale of 0.2 gives 1.2.
        float scale = screen.getScaleOffset() + 1f;
        setScale(scale);
        // Only the x offset is scaled. For example, -30 at scale 1.2 puts the right edge 36 in
        // from the screen edge, before the inset. The top offset is used unscaled.
        setPosition(screen.getWidth() + getXOffset() * scale - SafeArea.getRightInset(), getTopOffset(), Align.right);
    }
}
