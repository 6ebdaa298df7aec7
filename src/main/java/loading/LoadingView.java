/*
 * Lays out a spinner, a localized loading label under it and a progress bar along the bottom edge,
 * all created on attach. The last progress value is remembered so that a rebuilt bar starts where
 * the old one was. prepare resizes the view to the screen and forces a full rebuild.
 */
package loading;

import app.screen.StageScreen;
import app.ui.widget.LoadingSpinner;
import app.text.Localization;
import theme.ColorPalette;
import ui.group.ListenerGroup;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class LoadingView extends ListenerGroup {

    private ProgressBar progressBar;
    /**
     * Replayed without animation into every newly built bar.
     */
    private float progress;

    public LoadingView(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        Actor spinner = new LoadingSpinner();
        spinner.setPosition(getWidth() / 2f, 105, Align.bottom);
        addActor(spinner);

        // With language code "arb" the label's top sits 11 units above the spinner's bottom
        // instead of level with it.
        float rtlCorrection = Localization.getLanguage().equals("arb") ? 11f : 0f;
        Label label = new Label(Localization.getText("loading"), new Label.LabelStyle(
                context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        label.setSize(500f, 100f);
        label.setFontScale(1.25f);
        label.setAlignment(Align.center);
        label.setPosition(getWidth() / 2f, spinner.getY(Align.bottom) + rtlCorrection, Align.top);
        addActor(label);

        progressBar = new ProgressBar(getWidth(), getHeight() * 0.33f);
        progressBar.setPosition(getWidth() / 2f, 0f, Align.bottom);
        addActor(progressBar);

        progressBar.setProgress(progress, false);
    }

    public void setProgress(float p) {
        // Values equal within MathUtils float tolerance are skipped, so repeated reports do not
        // restart the bar's animation.
        if (!MathUtils.isEqual(progress, p)) {
            progress = p;
            progressBar.setProgress(p, true);
        }
    }

    @Override
    public void prepare(StageScreen screen, int w, int h) {
        setSize(screen.getWidth(), screen.getHeight());
        setOrigin(Align.center);
        setPosition(screen.getWidth() / 2f, 0f, Align.bottom);

        // Removing the children and resetting attached makes attach run onContextAttached again,
        // so every element is recreated at the new size with the stored progress.
        clear();
        attached = false;
        attach(context);
    }

}
