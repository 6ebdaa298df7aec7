/*
 * Extends AnimatedPanel with a centred 600-wide search-style text field. Every text change is sent
 * to onTextEntered. hide dismisses the keyboard before the inherited collapse-and-remove runs.
 */
package app.popup6;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;

import ui.textfield.InlineTextField;
import ui.textfield.SearchConfig;

public class TextInputPanel extends AnimatedPanel
{
    public TextInputPanel(float width)
    {
        super(width);
    }

    @Override
    protected void onContextAttached()
    {
        super.onContextAttached();
        // onTextChanged fires on each edit, so subclasses receive every intermediate value, not
        // only a final one.
        Actor field = new InlineTextField(new SearchConfig(), null, 600f)
        {
            @Override
            protected void onTextChanged(String text)
            {
                onTextEntered(text);
            }
        };

        field.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(field);
    }

    private void hideKeyboard()
    {
        Stage stage = getStage();
        if (stage == null) return;
        stage.setKeyboardFocus(null);
        Gdx.input.setOnscreenKeyboardVisible(false);
    }

    @Override
    public void hide()
    {
        // The keyboard is dismissed while the panel is still on the stage, since getStage returns
        // null once the panel has been removed.
        hideKeyboard();
        super.hide();
    }

    /**
     * The base version throws, so subclasses must override it before any text is typed.
     */
    protected void onTextEntered(String text)
    {
        throw new NullPointerException();
    }
}
