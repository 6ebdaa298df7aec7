/*
 * A clickable row that pairs a radio button with a localized label. A primary-button click
 * anywhere on the row flips the radio button and passes the new state to onToggled, which
 * subclasses override to persist it. The checked flag only sets the radio button's starting state.
 */
package app.ui.filter;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import app.ui.widget.RadioButton;
import app.text.Localization;
import theme.ColorPalette;

public class FilterToggle extends ContextGroup {
    private final String label;
    private final boolean checked;

    public FilterToggle(float width, float height, String label, boolean checked) {
        this.label = label;
        this.checked = checked;

        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        RadioButton radio = new RadioButton(null, checked);
        // Input is disabled on the children so that clicks reach this group's listener, which owns
        // the toggle.
        radio.setTouchable(Touchable.disabled);
        radio.setPosition(10f, getHeight() / 2f, Align.left);
        radio.setOrigin(Align.center);
        radio.setScale(1.2f);
        addActor(radio);

        FitLabel text = new FitLabel(app.text.Localization.getText(label), new Label.LabelStyle(context.loadFont("font/menu/exo-medium-plane"), ColorPalette.whiteLabel));
        text.setTouchable(Touchable.disabled);
        text.setAlignment(Align.left);
        text.setFontScale(1f);
        text.setPosition(radio.getX(Align.right) + 25f, getHeight() / 2f + 5f, Align.left);
        addActor(text);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Button 0 is the primary mouse button, and any other button is ignored.
                if (event.getButton() != 0) return;

                // The radio button holds the live state. The checked field is never updated after
                // construction.
                radio.setSelected(!radio.isSelected());
                onToggled(radio.isSelected());
            }
        });
    }

    protected void onToggled(boolean checked) {
        throw null;
    }
}
