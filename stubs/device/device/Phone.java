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
        return tapActor(find(target));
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

    /** The atlas region an Image shows ("navigation/store-icon"), found among the loaded atlases. */
    public static String image(Actor actor) {
        if (!(actor instanceof com.badlogic.gdx.scenes.scene2d.ui.Image)) return null;
        Object drawable = ((com.badlogic.gdx.scenes.scene2d.ui.Image) actor).getDrawable();
        com.badlogic.gdx.graphics.g2d.TextureRegion shown =
                drawable instanceof com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable ? ((com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable) drawable).getSprite()
                : drawable instanceof com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable ? ((com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable) drawable).getRegion() : null;
        if (shown == null) return null;
        for (String name : assets.Assets.getInstance().getAllAssetNames()) {
            if (!assets.Assets.getInstance().isLoaded(name)) continue;
            com.badlogic.gdx.graphics.g2d.TextureAtlas atlas;
            try { atlas = assets.Assets.getInstance().loadAtlas(name); } catch (RuntimeException notAtlas) { continue; }
            for (com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region : atlas.getRegions()) {
                if (region.getTexture() == shown.getTexture() && region.getRegionX() == shown.getRegionX()
                        && region.getRegionY() == shown.getRegionY()) return region.name;
            }
        }
        // Not from an atlas: the name of the loaded texture file ("texture/avatars/empty").
        for (String name : assets.Assets.getInstance().getAllAssetNames()) {
            try {
                if (assets.Assets.getInstance().isLoaded(name) && assets.Assets.getInstance().loadTexture(name) == shown.getTexture()) return name;
            } catch (RuntimeException notTexture) {
                // another kind of asset
            }
        }
        return null;
    }

    /** The visible Images showing this atlas region, bottom first (in drawing order). */
    public List<Actor> findImages(String region) {
        List<Actor> found = new ArrayList<>();
        for (Stage stage : stages()) {
            for (Actor actor : visible(stage.getRoot(), new ArrayList<>())) {
                if (region.equals(image(actor))) found.add(actor);
            }
        }
        return found;
    }

    /** The visible Image showing this atlas region; the topmost wins. */
    public Actor findImage(String region) {
        List<Actor> found = findImages(region);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** Taps where the Image showing this region stands (touches reach whatever is under it there). */
    public boolean tapImage(String region) throws InterruptedException {
        return tapImage(region, 0);
    }

    /** As tapImage(region), at the nth Image showing it in drawing order (1 is the first); 0 is the topmost. */
    public boolean tapImage(String region, int nth) throws InterruptedException {
        List<Actor> found = findImages(region);
        if (found.size() < Math.max(nth, 1)) return false;
        return tapActor(found.get(nth == 0 ? found.size() - 1 : nth - 1));
    }

    /** The regions the visible Images show, one a line, as describe() lists texts. */
    public String describeImages() {
        StringBuilder out = new StringBuilder();
        for (Stage stage : stages()) {
            for (Actor actor : visible(stage.getRoot(), new ArrayList<>())) {
                String region = image(actor);
                if (region == null) continue;
                Vector2 p = actor.localToStageCoordinates(new Vector2());
                out.append(String.format("  image %s at (%.0f, %.0f)%n", region, p.x, p.y));
            }
        }
        return out.toString();
    }

    /**
     * A second phone signed in to this phone's account asks the server stand-in for the session:
     * POST /multiplayer/session/update as another device, with "force" as its "play here" button
     * sends it. Returns the answer's status (409: the session is in use on this phone).
     */
    public int otherDevice(boolean force) throws java.io.IOException {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection)
                new java.net.URL("http://localhost:18306/multiplayer/session/update").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.setRequestProperty("Authorization", "Bearer " + app.GameApp.getSessionManager().getAuthToken());
        http.setRequestProperty("Device", "second-phone");
        http.setRequestProperty("Version", Integer.toString(app.core.GameBase.getVariant()));
        http.getOutputStream().write((force ? "{\"game\":null,\"force\":true}" : "{\"game\":null}").getBytes());
        return http.getResponseCode();
    }

    /** Runs frames until the condition holds, at most n; true if it does. */
    public boolean waitUntil(java.util.function.BooleanSupplier condition, int n) throws InterruptedException {
        for (int i = 0; i < n && !condition.getAsBoolean(); i++) {
            frames(1);
        }
        return condition.getAsBoolean();
    }

    /** The n-th (from 0) visible actor of this class (or name): findKind's search. */
    public Actor findClass(String simpleName, int n) {
        return findKind(simpleName, n);
    }

    /** Taps the middle of the n-th visible actor of this class, as tap() does for a text. */
    public boolean tapClass(String simpleName, int n) throws InterruptedException {
        return tapActor(findClass(simpleName, n));
    }

    /** The phone's back key on a shown Android dialog (e.g. a sign-in web page): cancels it. */
    public boolean cancelDialog() throws InterruptedException {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return false;
        dialog.cancel();
        frames(2);
        return true;
    }

    /** Taps the n-th visible text field of this class and types into it. */
    public void fill(String simpleName, int n, String text) throws InterruptedException {
        tapClass(simpleName, n);
        type(text);
    }

    /** As a guest (home page, sign-in popup or sign-in screen): on to the registration form and register. */
    public void register(String username, String password) throws InterruptedException {
        if (find("registration") == null) {
            if (find("friends-must-sign-in") == null) {
                waitFor("quick-join-button", 600);
                frames(60);
                tapClass("FriendsButton", 0);
            }
            tap("sign-in");
            waitFor("registration", 60);
        }
        tap("registration");
        waitFor("register", 60);
        fill("TextField", 0, username);
        fill("TextField", 1, password);
        tap("register");
        waitFor("profile-settings", 200);
        frames(60);
    }

    /** Taps this actor where it shows (not covered by another actor), as a finger would. */
    public boolean tap(Actor actor) throws InterruptedException {
        if (actor == null) return false;
        Vector2 point = null;
        for (int i = 0; i < 100 && point == null; i++) {
            Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() * (0.5f + (i % 10 - 4.5f) / 10f),
                    actor.getHeight() * (0.95f - (i / 10) / 10f)));
            Actor hit = actor.getStage().hit(p.x, p.y, true);
            if (hit != null && hit.isDescendantOf(actor)) point = p;
        }
        if (point == null) return false;
        actor.getStage().stageToScreenCoordinates(point);
        tapAt((int) point.x, (int) point.y);
        return true;
    }

    /** Taps each visible actor of this class (simple name) in turn; returns how many it tapped. */
    public int tapAll(String simpleName) throws InterruptedException {
        List<Actor> actors = new ArrayList<>();
        for (int n = 0; findClass(simpleName, n) != null; n++) actors.add(findClass(simpleName, n));
        int tapped = 0;
        for (Actor actor : actors) {
            if (actor.getStage() != null && tap(actor)) tapped++;
        }
        return tapped;
    }

    /** A link the phone opens with the app (a deep link, a table invite): the running activity gets it. */
    public void openLink(String uri) throws InterruptedException {
        controller.newIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri)));
        frames(2);
    }

    /** A push notification the app was opened from: its payload ("key=value" pairs) in the launch intent's extras. */
    public void pushPayload(String... pairs) {
        Intent intent = new Intent(activity.getIntent());
        for (String pair : pairs) {
            String[] kv = pair.split("=", 2);
            intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
        }
        activity.setIntent(intent);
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

    /**
     * Plays the hand until an actor shows (or is of the kind) text, at most n times: taps the call
     * dialog's call and confirm buttons and every card of the hand (a card tapped out of turn is
     * played when the turn comes). True if it shows.
     */
    public boolean playUntil(String text, int n) throws InterruptedException {
        for (int i = 0; i < n && find(text) == null && findKind(text, 0) == null; i++) {
            for (String call : new String[] {"caller-call", "caller-confirm"}) {
                if (find(call) != null) tap(call);
            }
            tapAll("CardActor");
            frames(10);
        }
        return find(text) != null || findKind(text, 0) != null;
    }
}
