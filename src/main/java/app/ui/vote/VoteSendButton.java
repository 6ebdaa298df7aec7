/*
 * A send button with skin 17: a centred check icon next to a localized "send" label. Pressing it
 * asks the parent VotePanel to submit the vote.
 */
package app.ui.vote;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.SkinnedButton;
import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import ui.common.ScaleHelper;

public class VoteSendButton extends SkinnedButton {

    public VoteSendButton(float width, float height) {
        super(width, height, 17);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        // Center group
        final Vector3 centerGroupScale = ScaleHelper.computeScaleVector(this.getWidth() * 0.9f, this.getHeight() * 0.9f, 400f);

        final ContextGroup centerGroup = new ContextGroup();
        centerGroup.setSize(centerGroupScale.x, centerGroupScale.y);
        centerGroup.setOrigin(Align.center);
        centerGroup.setScale(centerGroupScale.z);
        // The group is untouchable so presses reach the button itself and onPressed fires.
        centerGroup.setTouchable(Touchable.disabled);
        centerGroup.setPosition(this.getWidth() / 2f, this.getHeight() / 2f, Align.center);
        addActor(centerGroup);

        // Layout for icon and text
        final ContextTable layout = new ContextTable();
        layout.align(Align.center);
        layout.setSize(centerGroup.getWidth(), centerGroup.getHeight());
        centerGroup.addActor(layout);

        // Icon
        final Image voteIcon = new Image(context.loadSpriteDrawable("logo/correct", "texture/menu/menu"));
        // The icon has a fixed size, and the label gets 25 units of space to its left plus bottom
        // padding.
        layout.add(voteIcon).size(72.45f, 72.45f);

        // Text
        final FitLabel sendLabel = new FitLabel(Localization.getText("send"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        sendLabel.setFontScale(0.7f);
        layout.add(sendLabel).spaceLeft(25f).padBottom(20f);
    }

    /**
     * The parent must be the VotePanel; any other parent makes the cast throw.
     */
    @Override
    protected void onPressed() {
        ((VotePanel) this.getParent()).submitVote();
    }
}
