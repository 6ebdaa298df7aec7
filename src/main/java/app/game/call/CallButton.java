/*
 * Builds a call button of fixed 80 px height whose background color, label text and font style are
 * chosen by an integer call type. The constructor only stores the type. The visuals are built in
 * setCallType once the context is attached, and onContextAttached triggers that build and adds a
 * click listener. The listener forwards left clicks to the overridable onClick while the button is
 * callable, so subclasses put their action in onClick.
 */
package app.game.call;

import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class CallButton extends ContextGroup {
    private int callType;
    private boolean enabled = true;

    public CallButton(float width, int callType) {
        this.callType = callType;

        setSize(width, 80.0f);
        setOrigin(Align.center);
    }

    /**
     * Disabling both blocks onClick and dims the whole button to 40% alpha; enabling restores full
     * opacity.
     */
    public void setCallable(boolean callable) {
        enabled = callable;

        getColor().a = callable ? 1.0f : 0.4f;
    }

    /**
     * Empty hook; instances override it with the action to run on an allowed left click.
     */
    protected void onClick() {}

    @Override
    protected void onContextAttached() {
        setCallType(callType);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Ignores other mouse buttons so only primary clicks act.
                if (event.getButton() != Input.Buttons.LEFT) return;

                if (enabled) {
                    onClick();
                }
            }
        });
    }

    /**
     * Before attachment this only records the type for onContextAttached to build; afterwards
     * every call rebuilds all children from scratch.
     */
    public void setCallType(int callType) {
        this.callType = callType;

        if (!attached) return;

        // Removes the previous background, label and icon so repeated type changes don't stack
        // actors.
        clearChildren();

        // The background is 10 px narrower than the button and centered inside it.
        CallButton2 background = new CallButton2(getWidth() - 10.0f);
        background.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
        addActor(background);

        Label.LabelStyle mainLabel = new Label.LabelStyle(Assets.X("font/game/exo-bold-outline"), Color.WHITE);
        Label.LabelStyle blackLabel = new Label.LabelStyle(Assets.X("font/game/exo-bold-plane"), new Color(0.12941177f, 0.12941177f, 0.12941177f, 1.0f));

        // Starts with empty text; each case sets the text and picks the outlined white font or the
        // plain dark font to contrast with its background.
        FitLabel label = new FitLabel("", mainLabel);
        switch (callType) {
            case 0:
                background.setColor(1.0f, 0.78431374f, 0.15686275f, 1.0f);
                label.setText(Localization.getText("caller-pass"));
                label.setStyle(blackLabel);
                break;

            case 1:
                background.setColor(1.0f, 0.21568628f, 0.21568628f, 1.0f);
                label.setText(Localization.getText("caller-call"));
                label.setStyle(mainLabel);
                break;

            case 2:
                background.setColor(1f, 0.21568628f, 0.21568628f, 1f);
                label.setText(Localization.getText("caller-confirm"));
                label.setStyle(mainLabel);
                break;

            case 3:
                background.setColor(0.15686275f, 0.47058824f, 1.0f, 1.0f);
                label.setText(Localization.getText("caller-helper"));
                label.setStyle(mainLabel);
                break;

            case 4:
                background.setColor(1.0f, 0.78431374f, 0.15686275f, 1.0f);
                label.setText("x2");
                label.setStyle(blackLabel);
                break;

            case 5:
                background.setColor(1.0f, 0.78431374f, 0.15686275f, 1.0f);
                label.setText("x4");
                label.setStyle(mainLabel);
                break;

            case 6:
                background.setColor(1.0f, 0.78431374f, 0.15686275f, 1.0f);
                label.setText(Localization.getText("caller-show"));
                label.setStyle(blackLabel);
                break;

            case 7:
                background.setColor(0.15686275f, 0.84313726f, 0.15686275f, 1.0f);
                label.setText(Localization.getText("caller-play"));
                label.setStyle(mainLabel);
                break;

            case 8:
                background.setColor(1.0f, 0.21568628f, 0.21568628f, 1.0f);
                // Type 8 shows a centered cancel icon; the label is still added below, with empty
                // text.
                label.remove();

                Actor icon = new Image(Assets.M("call/cancel-icon", "texture/game/game"));
                icon.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
                addActor(icon);
                break;
        }

        label.setAlignment(Align.center);
        label.setFontScale(0.7f);
        // With the 80 px height, the label box is width − 50 by 60 and is drawn at 0.7 font scale.
        label.setSize(getWidth() - 50.0f, getHeight() - 20.0f);
        label.setPosition(getWidth() / 2.0f, getHeight() / 2.0f + 3, Align.center);

        // For the "arb" language the label is raised to 8 px above center instead of 3.
        if (Localization.getLanguage().equals("arb")) {
            label.setY(getHeight() / 2.0f + 8, Align.center);
        }

        addActor(label);
    }
}
