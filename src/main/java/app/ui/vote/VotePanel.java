/*
 * The full vote screen. It shows a help icon, the poll message, the option list, a send button and
 * a hint saying whether one or several choices are allowed. When attached, it takes its parent's
 * size. submitVote is called by VoteSendButton. With no option checked, it flashes the hint red.
 * Otherwise it sends the choice through prefs and replaces the content with a thank-you that
 * closes the enclosing PopupView after three seconds.
 */
package app.ui.vote;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.popup.PopupView;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import app.ui.widget.WrappedText;
import poll.Poll;
import theme.ColorPalette;

public class VotePanel extends BindableGroup {

    private VoteOptionList optionList;
    private FitLabel optionsLabel;

    private final Poll voteData;

    public VotePanel(Poll data) {
        this.voteData = data;

        setName("vote");
    }

    private void addVoteThanks() {
        // Removing the list and the send button stops a second submission. The delayed close is
        // added to this group afterwards, so clearChildren does not affect it.
        clearChildren();

        final Image thanksIcon = new Image(context.loadSpriteDrawable("logo/correct-popup-icon", "texture/menu/menu"));
        thanksIcon.setPosition(getWidth() / 2f, getHeight() / 2f + 70f, Align.center);
        addActor(thanksIcon);

        final Label thanksLabel = new Label(Localization.getText("vote-thanks"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        thanksLabel.setAlignment(Align.center);
        thanksLabel.setPosition(getWidth() / 2f, getHeight() / 2f - 70f, Align.center);
        addActor(thanksLabel);

        addAction(Actions.sequence(Actions.delay(3f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // This assumes the grandparent is the PopupView. Any other structure makes the
                // cast throw when the delay ends.
                final PopupView view = (PopupView) getParent().getParent();
                view.close(true);
            }
        })));
    }

    @Override
    protected void onContextAttached() {
        final Actor root = getParent();
        // The panel needs a parent at attach time and copies its size.
        setSize(root.getWidth(), root.getHeight());

        // Help icon
        final Image helpIcon = new Image(context.loadSpriteDrawable("logo/help", "texture/menu/menu"));
        helpIcon.setPosition(getWidth() / 2f, getHeight() - 120f, Align.center);
        helpIcon.setOrigin(Align.center);
        helpIcon.setScale(1.25f);
        addActor(helpIcon);

        // Instruction for voting
        final WrappedText infoLabel = new WrappedText(voteData.getMessage(), 1f, Align.center, false, new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        infoLabel.setSize(getWidth() - 80f, 250f);
        infoLabel.setPosition(getWidth() / 2f, getHeight() - 170f, Align.top);
        addActor(infoLabel);

        // Options tiles
        optionList = new VoteOptionList(getWidth() - 100f, getHeight() - 600f, voteData);
        optionList.setPosition(getWidth() / 2f, infoLabel.getY(Align.bottom), Align.top);
        addActor(optionList);

        // Send poll action
        final VoteSendButton voteButton = new VoteSendButton(400f, 125f);
        voteButton.setPosition(getWidth() - 40f, 40f, Align.bottomRight);
        addActor(voteButton);

        final String voteOptionKey = voteData.isAllowMultiple() ? "vote-options-multiple" : "vote-options-single";
        // The copy keeps the libGDX Color.WHITE constant from being shared with, and changed
        // through, this style.
        this.optionsLabel = new FitLabel("(" + Localization.getText(voteOptionKey) + ")", new Label.LabelStyle(context.loadFont("font/menu/exo-medium-plane"), Color.WHITE.cpy()));
        this.optionsLabel.setSize(600f, 125f);
        this.optionsLabel.setPosition(50f, 40f, Align.bottomLeft);
        this.optionsLabel.setAlignment(Align.center);
        this.optionsLabel.setFontScale(0.8f);
        this.optionsLabel.setColor(Color.GRAY);
        addActor(this.optionsLabel);
    }

    protected void submitVote() {
        final String[] keys = this.optionList.getSelectedKeys();

        if (keys.length == 0) {
            // Clearing first makes repeated presses restart the flash instead of stacking it.
            // Three red-then-gray cycles take 0.6 seconds and end on gray.
            this.optionsLabel.clearActions();
            this.optionsLabel.addAction(Actions.repeat(3, Actions.sequence(
                    Actions.color(Color.RED, 0.1f),
                    Actions.color(Color.GRAY, 0.1f))
            ));

            return;
        }

        // The selected option ids are sent with the poll's id.
        styleBinding.getPrefs().submitVote(voteData.getPollId(), keys);

        addVoteThanks();
    }
}
