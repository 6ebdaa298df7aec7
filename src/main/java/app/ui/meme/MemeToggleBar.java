/*
 * A bar of two half-width MemeToggleButtons, memes on the left and movies on the right, kept
 * mutually exclusive. Clicking one deselects the other and calls the onSelectionChanged hook,
 * which owners override. setMemesSelected sets both buttons without firing that hook.
 */
package app.ui.meme;

import com.badlogic.gdx.utils.Align;

import app.ui.binding.BindableGroup;

public class MemeToggleBar extends BindableGroup {

    private MemeToggleButton memesToggle, moviesToggle;

    public MemeToggleBar(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        memesToggle = new MemeToggleButton(getWidth() / 2f, getHeight(), true) {
            @Override
            protected void onClicked() {
                // The clicked button has already marked itself selected before calling onClicked,
                // so only the other one needs clearing here.
                moviesToggle.setSelected(false);

                onSelectionChanged(true);
            }
        };
        memesToggle.setPosition(0, getHeight() / 2f, Align.left);
        addActor(memesToggle);

        moviesToggle = new MemeToggleButton(getWidth() / 2f, getHeight(), false) {
            @Override
            protected void onClicked() {
                memesToggle.setSelected(false);

                onSelectionChanged(false);
            }
        };
        moviesToggle.setPosition(getWidth(), getHeight() / 2f, Align.right);
        addActor(moviesToggle);

        // Memes is the default selection until an owner calls setMemesSelected.
        setMemesSelected(true);
    }

    /**
     * Empty by default. It receives true for memes and false for movies.
     */
    protected void onSelectionChanged(boolean memes) {

    }

    public void setMemesSelected(boolean flag) {
        memesToggle.setSelected(flag);
        moviesToggle.setSelected(!flag);
    }
}
