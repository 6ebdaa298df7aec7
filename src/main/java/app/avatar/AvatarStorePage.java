/*
 * Splits the avatar store screen into a left quarter for the editor and a right part for the store
 * panel, separated by a vertical divider. The player's editor is fetched from the session manager
 * when the page is attached and passed to both child pages. The layout is rebuilt from scratch
 * when the profile reloads. While the editor reports loading, touch input to the whole page is
 * switched off.
 */
package app.avatar;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

import app.events.Event;
import app.events.EventListener;
import app.menu.LineDivider;
import app.profile2.ProfileSessionManager;
import app.profile2.UserProfile;
import app.ui.binding.BindableGroup;
import ui.common.ScaleHelper;
import avatar2.AvatarEditor;
import app.GameApp;

public class AvatarStorePage extends BindableGroup {

    /**
     * Obtained in `onContextAttached` and reloaded from `profile_load` events; `dispose` assumes
     * it is already set.
     */
    private AvatarEditor profile;

    public AvatarStorePage(float width, float height) {
        setSize(width, height);
        setOrigin(1);
    }

    private void buildLayout() {
        // Removes every child so a rebuild does not stack a second copy of the layout on top of
        // the first.
        clear();
        setTouchable(Touchable.enabled);

        profile.addHandler("AvatarStorePage",
                new EventListener() {
                    @Override
                    public void onEvent(Event event) {
                        // Only "loading_enabled" and "loading_disabled" are registered, so any
                        // event other than "loading_enabled" re-enables touch.
                        boolean loading = event.getEventName().equals("loading_enabled");
                        setTouchable(loading ? Touchable.disabled : Touchable.enabled);
                    }
                }, "loading_enabled", "loading_disabled");


        float leftWidth = getWidth() * 0.25f;
        Actor line = new LineDivider(getHeight() - 25);
        line.setOrigin(1);
        // The divider is rotated about its centre (alignment 1) to stand vertically at the
        // boundary of the left quarter.
        line.setRotation(-90);
        line.setPosition(leftWidth, getHeight() / 2, 1);
        addActor(line);

        Vector3 scaleVector = ScaleHelper.computeScaleVector(leftWidth, getHeight(), 400);
        AvatarEditorPage avatarEditorPage = new AvatarEditorPage(scaleVector.x, scaleVector.y);
        avatarEditorPage.setOrigin(Align.left);
        avatarEditorPage.setScale(scaleVector.z);
        avatarEditorPage.setPosition(0, getHeight() / 2, Align.left);
        // The child pages read `profile` when they attach, so the editor is passed to them before
        // `addActor`.
        avatarEditorPage.onChange(profile);
        addActor(avatarEditorPage);

        // Fills the remaining width to the right of the divider, anchored by its left edge at
        // `leftWidth`.
        AvatarStorePanelPage leftPage = new AvatarStorePanelPage(getWidth() - leftWidth, getHeight());
        leftPage.setPosition(leftWidth, getHeight() / 2, Align.left);
        leftPage.onChange(profile);
        addActor(leftPage);
    }

    @Override
    protected void onContextAttached() {
        ProfileSessionManager sessionManager = GameApp.getSessionManager();
        profile = sessionManager.getPlayerSummary();

        buildLayout();

        sessionManager.addHandler("AvatarStorePage",
                new EventListener() {
                    @Override
                    public void onEvent(Event event) {
                        // When the event carries "avatar_update", the new profile is loaded into
                        // the editor first. That way the rebuild below already shows the new data.
                        if (event.getBoolean("avatar_update", false)) {
                            profile.load(event.getObject("profile", UserProfile.class));
                        }
                        // The layout is not rebuilt after the page has been detached, or when the
                        // load came from a rewarded ad.
                        if (hasParent() && !event.getBoolean("rewarded_ad_earned", false)) {
                            buildLayout();
                        }
                    }
                }, "profile_load");
    }

    @Override
    public void dispose() {
        super.dispose();
        GameApp.getSessionManager().removeHandler("AvatarStorePage");
        // Called after the handler is removed. The editor's timer is given 3000.
        profile.startTimer(3000);
    }
}
