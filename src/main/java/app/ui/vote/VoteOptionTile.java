/*
 * Shows one poll option as a button-skinned tile with a wrapped label and, when checked, a check
 * icon. rebuildVisuals rebuilds every child from scratch, on attach and on each setChecked made
 * after attach. Before attach, setChecked only stores the flag, which the first build then shows.
 */
package app.ui.vote;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.SkinnedButton;
import app.ui.binding.BindableGroup;
import app.ui.widget.WrappedText;
import poll.PollOption;
import theme.ColorPalette;

public class VoteOptionTile extends BindableGroup {

    private final PollOption voteOption;

    private boolean checked;

    public VoteOptionTile(float width, float height, PollOption option) {
        this.voteOption = option;

        setSize(width, height);
        setOrigin(Align.center);
    }

    private void rebuildVisuals() {
        // Only children are cleared; listeners added to the tile itself, such as VoteOptionList's
        // toggle listener, stay in place.
        clearChildren();

        final SkinnedButton background = new SkinnedButton(getWidth(), getHeight(), 18);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        // The children are made untouchable so hits fall through to the tile group, where the
        // toggle listener sits.
        background.setTouchable(Touchable.disabled);
        addActor(background);

        final WrappedText optionLabel = new WrappedText(voteOption.getLabel(), 0.9f, Align.center, false, new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        optionLabel.setSize(getWidth() - 30f, getHeight());
        optionLabel.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        optionLabel.setTouchable(Touchable.disabled);
        addActor(optionLabel);

        if (checked) {
            final Image checkIcon = new Image(context.loadSpriteDrawable("logo/correct", "texture/menu/menu"));
            checkIcon.setOrigin(Align.center);
            checkIcon.setScale(0.75f);
            checkIcon.setPosition(getWidth() - 25f, getHeight() - 30f, Align.center);
            checkIcon.setTouchable(Touchable.disabled);
            addActor(checkIcon);
        }
    }

    @Override
    protected void onContextAttached() {
        rebuildVisuals();
    }

    public String getVoteKey() {
        return voteOption.getOptionId();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean flag) {
        this.checked = flag;

        // Before attach the context is not ready to load assets, so the flag is only stored and
        // drawn later.
        if (this.attached) {
            rebuildVisuals();
        }
    }
}
