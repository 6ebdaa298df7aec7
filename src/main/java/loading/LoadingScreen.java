/*
 * Builds the loading stage once a context is attached: a background wired to whichever listener
 * interfaces it implements, then a LoadingView on top. Loader progress reaches that view through
 * onProgress. On resize the stage root is grown to match the viewport and each ChildHandler child
 * re-lays itself out. show logs a screen_view analytics event and hide disposes the screen.
 */
package loading;

import app.audio.SoundPlayerConsumer;
import app.core.GameBase;
import app.menu.MenuBackground;
import app.prefs2.BasePreferences;
import app.screen.StageScreen;
import assets.AssetLoadListener;
import registry.StringBundle;
import settings.SettingsListener;
import ui.common.BoardListener;
import ui.group.ChildHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

/**
 * Screen shown while the main assets load: the menu background with a
 * spinner, a "loading" label and a progress bar.
 */

@SuppressWarnings("FieldCanBeLocal")
public class LoadingScreen extends StageScreen implements ProgressListener {

    /**
     * Null until onContextAttached runs, which is why onProgress checks it.
     */
    private LoadingView loadingView;

    public LoadingScreen(GameBase app) {
        super(app, "loading", 1920f, 1080f);
    }

    /**
     * The checks are independent, so an actor implementing several interfaces gets every matching
     * hook, in this order: board, settings with the ads object, asset-loaded with the stage, sound
     * with the settings.
     */
    private void wireActor(Actor actor) {
        if (actor instanceof BoardListener) {
            ((BoardListener) actor).handle(this);
        }

        if(actor instanceof SettingsListener) {
            ((SettingsListener) actor).onChanged(((GameBase) app).getAds());
        }

        if (actor instanceof AssetLoadListener) {
            ((AssetLoadListener) actor).onLoaded(app.getStage());
        }

        if (actor instanceof SoundPlayerConsumer) {
            ((SoundPlayerConsumer) actor).accept(((GameBase) app).getSettings2());
        }
    }

    public static StringBundle createAssetList() {
        StringBundle assets = new StringBundle();
        assets.add("texture/pixel");
        assets.add("texture/menu/background/pattern");
        assets.add("texture/menu/background/shadow");
        // Returns a copy rather than the bundle built here.
        return assets.copy();
    }

    @Override
    protected void onContextAttached() {
        Actor background = new MenuBackground(getWidth(), getHeight());
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        // Only the background is wired; the loading view is added without these hooks.
        wireActor(background);
        addActor(background);

        loadingView = new LoadingView(getWidth(), getHeight());
        loadingView.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(loadingView);
    }

    @Override
    public void onProgress(float progress) {
        // Any Throwable from the view is swallowed so it does not propagate to whoever reports
        // progress.
        try {
            if(loadingView != null) {
                loadingView.setProgress(progress);
            }
        } catch (Throwable t) {
            // progress updates are best-effort
        }
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);

        Actor stageRoot = stage.getRoot();
        // The root grows past the base size by the scale offsets while staying centred on the base
        // midpoint; for example a base width of 1920 with horizontal offset 0.25 gives 2400.
        stageRoot.setWidth(baseWidth * (getHorizontalScaleOffset() + 1f));
        stageRoot.setHeight(baseHeight * (getVerticalScaleOffset() + 1f));
        stageRoot.setOrigin(Align.center);
        stageRoot.setPosition(baseWidth / 2f, baseHeight / 2f, Align.center);
        // The screen group takes the root's size so children that lay out against getWidth and
        // getHeight see the enlarged area.
        setSize(stageRoot.getWidth(), stageRoot.getHeight());
        setOrigin(Align.center);
        setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);

        Array<Actor> children = getChildren();
        for (int i = 0; i < children.size; ++i) {
            Actor child = children.get(i);
            if (child instanceof ChildHandler) {
                ChildHandler handler = ((ChildHandler) child);
                // prepare runs before dispatch for each child; LoadingView's prepare rebuilds all
                // its children at the new size.
                handler.prepare(this, width, height);
                handler.dispatch(this, width, height);
            }
        }
    }

    @Override
    public void hide() {
        // Disposing on hide means the screen cannot be shown again afterwards.
        dispose();
    }

    @Override
    public void show() {
        // Catching BACK keeps the back key from being passed to the system while loading.
        Gdx.input.setCatchKey(Keys.BACK, true);
        super.show();

        BasePreferences params = new BasePreferences();
        params.putString("screen_name", "loading");
        params.putString("screen_class", "LoadingScreen");
        ((GameBase) app).getAnalytics().logEvent("screen_view", params);
    }

}
