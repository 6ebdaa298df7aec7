/*
 * A screen that is also the root content group of its own scene2d stage. The constructor builds a
 * fill-scaled viewport and stage, adds this group to the stage and registers with the application.
 * Each render calls every frame hook's beforeFrame, clears the colour buffer, acts and draws the
 * stage, then calls afterFrame. show routes input to the stage and attaches the context once, and
 * dispose releases the stage, unregisters the screen and disposes everything queued in
 * disposables.
 */
package app.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import app.core2.BaseScreenApplication;
import app.render.FrameHook;
import app.ui.context.ContextGroup;

public class StageScreen extends ContextGroup implements Screen {
    protected final Array<Disposable> disposables = new Array<>();
    protected final Array<FrameHook> panels = new Array<>();
    protected final BaseScreenApplication app;
    protected final String screenName;
    protected final float baseWidth;
    protected final float baseHeight;
    protected final Stage stage;

    public StageScreen(BaseScreenApplication app, String screenName, float worldWidth, float worldHeight) {
        this(app, screenName, worldWidth, worldHeight, null);
    }

    // true before the frame is drawn, false after it
    private void notifyPanels(boolean resume) {
        if (panels.size == 0) {
            return;
        }

        for (int i = 0; i < panels.size; i++) {
            if (resume) {
                panels.get(i).beforeFrame();
            } else {
                panels.get(i).afterFrame();
            }
        }
    }

    public void addPanel(FrameHook controller) {
        panels.add(controller);
    }

    public void clearFrame() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public void dispose() {
        super.dispose();
        stage.dispose();
        app.removeScreen(this);
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
        disposables.clear();
    }

    public void drawStage() {
        stage.draw();
    }

    public BaseScreenApplication getApp() {
        return app;
    }

    @Override
    public void resize(int width, int height) {
        // The viewport is updated with the camera centred, so the gutter sizes read by the offset
        // methods reflect the new window size before the scale is set.
        stage.getViewport().update(width, height, true);
        // The group's scale is one more than the scale offset, so it is never below 1 while the
        // offset is positive.
        setScale(getScaleOffset() + 1);
    }

    public float getScaleOffset() {
        // Taking the smaller offset bounds the uniform scale by the axis with the smaller gutter.
        return Math.min(getHorizontalScaleOffset(), getVerticalScaleOffset());
    }

    @Override
    public String getName() {
        return screenName;
    }

    public float getHorizontalScaleOffset() {
        Viewport viewport = this.stage.getViewport();
        // The gutter width is divided by the screen width and doubled for both sides, so a
        // 160-pixel left gutter on a 1600-pixel screen gives 0.2.
        return ((float) viewport.getLeftGutterWidth() / viewport.getScreenWidth()) * 2;
    }

    public float getVerticalScaleOffset() {
        Viewport viewport = this.stage.getViewport();
        return ((float) viewport.getTopGutterHeight() / viewport.getScreenHeight()) * 2;
    }

    @Override
    public void hide() {
    }

    protected InputProcessor getInputProcessor() {
        return this.stage;
    }

    public void actStage(float delta) {
        this.stage.act(delta);
    }

    @Override
    public void render(float delta) {
        notifyPanels(true);
        clearFrame();
        actStage(delta);
        drawStage();
        notifyPanels(false);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(getInputProcessor());
        // The attached check stops the context from being attached again when the screen is shown
        // a second time.
        if (!attached) {
            attach(context);
        }
    }

    public StageScreen(BaseScreenApplication app, String screenName, float worldWidth, float worldHeight, Batch batch) {
        this.app = app;
        this.screenName = screenName;
        baseWidth = worldWidth;
        baseHeight = worldHeight;
        final Viewport viewport = new ScalingViewport(Scaling.fill, worldWidth, worldHeight);
        // A supplied batch is handed to the stage and queued for disposal with the screen; without
        // one, the stage creates its own batch.
        if (batch != null) {
            stage = new Stage(viewport, batch);
            disposables.add(batch);
        } else {
            stage = new Stage(viewport);
        }
        Actor root = stage.getRoot();
        root.setSize(worldWidth, worldHeight);
        root.setOrigin(Align.center);

        setSize(worldWidth, worldHeight);
        setOrigin(Align.center);

        stage.addActor(this);
        app.addScreen(this);
        // context is taken from the application's overlay here, so show can attach with it.
        context = app.getOverlay();
    }
}
