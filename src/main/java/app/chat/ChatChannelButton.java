/*
 * A tab button for one chat channel, players or spectators, built when its context attaches from a
 * selection frame, a channel icon and an alert badge. Selecting the tab shows the frame and clears
 * the badge, and refreshAlert shows the badge only while the tab is unselected. The spectators
 * variant moves the icon to the right and adds a count label that setCount fills. Primary-button
 * clicks on an unselected tab call onClick, which subclasses override.
 */
package app.chat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import app.util2.NumberUtils;
import theme.ColorPalette;

public class ChatChannelButton extends ContextGroup {
    private Image iconImage;
    private Image frameImage;
    private Image alertImage;
    private FitLabel countLabel;
    private boolean selected;
    private final boolean spectators;

    public ChatChannelButton(boolean spectators) {
        this.spectators = spectators;

        setSize(85, 40);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        frameImage = new Image(context.loadSpriteDrawable("chat/channel-frame", "texture/game/game"));
        frameImage.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(frameImage);

        iconImage = new Image(context.loadSpriteDrawable("chat/" + (spectators ? "spectators" : "players"), "texture/game/game"));
        iconImage.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        iconImage.setOrigin(Align.center);
        addActor(iconImage);

        alertImage = new Image(context.loadSpriteDrawable("chat/alert", "texture/game/game"));
        // The badge sits 15 units in from the top-right corner of the centred icon.
        alertImage.setPosition(iconImage.getX() + iconImage.getWidth() - 15, iconImage.getY() + iconImage.getHeight() - 15);
        alertImage.setVisible(false);
        addActor(alertImage);

        // For spectators the icon is scaled and right-aligned. The badge is then placed again
        // against the icon's new position, which leaves the left side free for the count.
        if (spectators) {
            iconImage.setScale(0.85f);
            iconImage.setPosition(getWidth() - 5, getHeight() / 2, Align.right);
            alertImage.setPosition(iconImage.getX() + iconImage.getWidth() - 20, iconImage.getY() + iconImage.getHeight() - 15);

            countLabel = new FitLabel("0", new Label.LabelStyle(context.loadFont("font/menu/exo-medium-1-arb"), ColorPalette.whiteLabel));
            countLabel.setSize(30, getHeight());
            countLabel.setPosition(5, getHeight() / 2, Align.left);
            countLabel.setAlignment(Align.center);
            countLabel.setFontScale(0.5f);
            addActor(countLabel);
        }

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clicks on the tab that is already selected are ignored, and only button 0, the
                // primary button, gets through.
                if (selected) {
                    return;
                }

                if (event.getButton() != 0) {
                    return;
                }

                onClick();
            }
        });
    }

    public void disable() {
        // With touch turned off for the whole group, the click listener can no longer fire.
        // Deselecting also hides the frame.
        setTouchable(Touchable.disabled);
        setSelected(false);

        iconImage.setColor(Color.GRAY);
    }

    protected void onClick() {
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        frameImage.setVisible(selected);
        if (selected) {
            alertImage.setVisible(false);
        }
    }

    public void setCount(int value) {
        // The players variant has no count label, so calls on it do nothing.
        if (countLabel == null || !spectators) {
            return;
        }

        countLabel.setText(NumberUtils.formatNumber(value));
    }

    public void refreshAlert() {
        alertImage.setVisible(!selected);
    }
}
