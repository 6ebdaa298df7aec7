// Stand-in for the phone: boots the game's activity under Robolectric (the host here), with EGL and
// GL20 stand-ins for the display and GPU, runs frames on the main thread, and plays a user's
// actions: tap the actor that shows a text (or has a name), type into the focused field, back.
// describe() lists what the screen shows: the visible actors that carry a text or a name.
package device;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import app.core2.BaseApplication;
import com.melbeno.pockettarneeb.AndroidLauncher;

public class Phone {
    public static final int WIDTH = 1280, HEIGHT = 720;

    private final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> {
                if (method.getName().equals("glGetString")) {
                    int name = (Integer) args[0];
                    return name == GL10.GL_VERSION ? "OpenGL ES 2.0" : name == GL10.GL_EXTENSIONS ? "" : "stand-in";
                }
                Class<?> type = method.getReturnType();
                if (type == boolean.class) return false;
                if (type == int.class) return 0;
                return null;
            });

    public ActivityController<AndroidLauncher> controller;
    public AndroidLauncher activity;
    public AndroidGraphics graphics;

    /** Starts the activity and runs create(); localStack sends the API to the server stand-in. */
    public Phone boot(boolean localStack) throws Exception {
        if (Boolean.getBoolean("phone.log")) ShadowLog.stream = System.out;
        extractAssets();
        controller = Robolectric.buildActivity(AndroidLauncher.class, new Intent(Intent.ACTION_MAIN)).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.onSurfaceCreated(gl10, null);
        StandInGL20 gl = new StandInGL20();
        Gdx.gl = Gdx.gl20 = gl;
        Field field = AndroidGraphics.class.getDeclaredField("gl20");
        field.setAccessible(true);
        field.set(graphics, gl);
        if (localStack) {
            ((BaseApplication) activity.getApplicationListener()).getSettings().putBoolean("local_stack_running", true);
        }
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
        return this;
    }

    /**
     * Robolectric's AssetManager.list returns every file below a folder, where a phone returns its
     * direct children, so libGDX's folder copy would flatten the first start's extraction. The
     * stand-in lays out local storage as that extraction leaves it on a phone.
     */
    private static void extractAssets() throws java.io.IOException {
        android.content.res.AssetManager manager = RuntimeEnvironment.getApplication().getAssets();
        java.io.File root = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "ralvinia-assets");
        for (String entry : assets.AssetsModule.directories) {
            String[] files = manager.list(entry);
            for (String file : files.length == 0 ? new String[] {""} : files) {
                String path = file.isEmpty() ? entry : entry + "/" + file;
                java.io.File target = new java.io.File(root, path);
                target.getParentFile().mkdirs();
                try (java.io.InputStream in = manager.open(path)) {
                    java.nio.file.Files.copy(in, target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Runs n frames, letting the main looper and background threads move between them. */
    public void frames(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            ShadowLooper.idleMainLooper();
            graphics.onDrawFrame(gl10);
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs frames until an actor shows this text (or has this name), at most n; true if one does. */
    public boolean waitFor(String target, int n) throws InterruptedException {
        for (int i = 0; i < n && find(target) == null; i++) {
            frames(1);
        }
        return find(target) != null;
    }

    public List<Stage> stages() {
        List<Stage> stages = new ArrayList<>();
        collect(Gdx.input.getInputProcessor(), stages);
        return stages;
    }

    private void collect(InputProcessor processor, List<Stage> stages) {
        if (processor instanceof Stage) stages.add((Stage) processor);
        if (processor instanceof InputMultiplexer) {
            for (InputProcessor p : ((InputMultiplexer) processor).getProcessors()) collect(p, stages);
        }
    }

    /** The visible actor showing this text (or named so); the topmost wins. */
    public Actor find(String target) {
        Actor found = null;
        for (Stage stage : stages()) {
            for (Actor actor : visible(stage.getRoot(), new ArrayList<>())) {
                String text = text(actor);
                if (target.equals(actor.getName()) || (text != null && text.trim().equalsIgnoreCase(target.trim()))) {
                    found = actor;
                }
            }
        }
        return found;
    }

    public boolean tap(String target) throws InterruptedException {
        Actor actor = find(target);
        if (actor == null) return false;
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2f, actor.getHeight() / 2f));
        actor.getStage().stageToScreenCoordinates(point);
        InputProcessor input = Gdx.input.getInputProcessor();
        input.touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
        frames(1);
        input.touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
        frames(2);
        return true;
    }

    public void type(String text) throws InterruptedException {
        InputProcessor input = Gdx.input.getInputProcessor();
        for (char c : text.toCharArray()) {
            input.keyTyped(c);
        }
        frames(1);
    }

    public void back() throws InterruptedException {
        InputProcessor input = Gdx.input.getInputProcessor();
        input.keyDown(Input.Keys.BACK);
        input.keyUp(Input.Keys.BACK);
        frames(2);
    }

    public static String text(Actor actor) {
        if (actor instanceof Label) return ((Label) actor).getText().toString();
        if (actor instanceof TextField) return ((TextField) actor).getText();
        return null;
    }

    private static List<Actor> visible(Actor actor, List<Actor> into) {
        if (!actor.isVisible()) return into;
        into.add(actor);
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) visible(child, into);
        }
        return into;
    }

    /** What the screen shows: each visible actor with a text or a name, and where it stands. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        for (Stage stage : stages()) {
            for (Actor actor : visible(stage.getRoot(), new ArrayList<>())) {
                String text = text(actor);
                if (text == null && actor.getName() == null) continue;
                Vector2 p = actor.localToStageCoordinates(new Vector2());
                out.append(String.format("  %s%s%s at (%.0f, %.0f)%n", actor.getClass().getSimpleName(),
                        actor.getName() != null ? " #" + actor.getName() : "",
                        text != null ? " \"" + text.replace('\n', ' ') + "\"" : "", p.x, p.y));
            }
        }
        return out.toString();
    }

    /**
     * The nth (from 0, in drawing order) visible actor that is named so or whose class has this
     * simple name (an anonymous class goes by the class it extends); null if there is none.
     * "NAME/KIND" looks only inside the actor named NAME.
     */
    public Actor findKind(String kind, int nth) {
        String within = kind.contains("/") ? kind.substring(0, kind.indexOf('/')) : null;
        kind = kind.substring(kind.indexOf('/') + 1);
        for (Stage stage : stages()) {
            for (Actor actor : visible(stage.getRoot(), new ArrayList<>())) {
                Class<?> type = actor.getClass();
                while (type.isAnonymousClass()) type = type.getSuperclass();
                Actor parent = actor.getParent();
                while (within != null && parent != null && !within.equals(parent.getName())) parent = parent.getParent();
                if ((within == null || parent != null) && (type.getSimpleName().equals(kind) || kind.equals(actor.getName())) && nth-- == 0) return actor;
            }
        }
        return null;
    }

    /** Taps the middle of this actor. */
    public boolean tapActor(Actor actor) throws InterruptedException {
        if (actor == null) return false;
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2f, actor.getHeight() / 2f));
        actor.getStage().stageToScreenCoordinates(point);
        tapAt((int) point.x, (int) point.y);
        return true;
    }

    /** Taps the screen at this pixel (from the top left), e.g. beside a popup to close it. */
    public void tapAt(int x, int y) throws InterruptedException {
        InputProcessor input = Gdx.input.getInputProcessor();
        input.touchDown(x, y, 0, Input.Buttons.LEFT);
        frames(1);
        input.touchUp(x, y, 0, Input.Buttons.LEFT);
        frames(2);
    }
}
