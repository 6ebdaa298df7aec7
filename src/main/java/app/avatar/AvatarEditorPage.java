/*
 * Builds the avatar editor panel: a framed background, a scaled inner page holding the avatar
 * preview, a row of three slots, a select view and a pair of gender toggles. Everything reads from
 * the inherited `profile` editor, so `onChange` must hand it over before `onContextAttached` runs.
 * Click listeners write the chosen gender back into the editor. Handlers registered on the editor
 * then redraw the preview, the select view, the toggles and the slots whenever their events fire.
 */
package app.avatar;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.melbeno.pockettarneeb.gui.avatar.Gender;

import app.avatar.items.ItemCollection;
import app.events.Event;
import app.events.EventListener;
import app.popup.PopupBackground;
import app.ui.binding.BindableTable;
import ui.common.ScaleHelper;
import app.ui.widget.TintedImage;
import avatar.AvatarView;
import store.StoreSeenTracker;
import store2.StoreLogoBadge;
import app.GameApp;

/**
 * Everything is built in `onContextAttached` rather than in the constructor, because it needs the
 * `profile` set by `onChange`.
 */
public class AvatarEditorPage extends ProfilePage {
    public AvatarEditorPage(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        // Taken once from the session profile and captured by the handlers below, so later redraws
        // reuse this same value.
        String avatarCode = GameApp.getSessionManager().getProfile().getTier();

        // The frame is inset 10 units on each side and centred using alignment 1 (`Align.center`).
        Actor backgroundView = new PopupBackground(getWidth() - 20f, getHeight() - 20f, .65f, true, 8);
        backgroundView.setPosition(getWidth() / 2, getHeight() / 2, 1);
        addActor(backgroundView);

        // Content is laid out in the scaled-up size `scaleVector.x` by `scaleVector.y` and shrunk
        // back by `scaleVector.z`, so that fixed pixel values below, such as 160, 200 and 315,
        // stay proportional on any screen.
        Vector3 scaleVector = ScaleHelper.computeScaleVector(getWidth() - 20f, getHeight() - 20f, 600);
        ProfilePage editorContainerPage = new ProfilePage();
        editorContainerPage.setSize(scaleVector.x, scaleVector.y);
        editorContainerPage.setOrigin(Align.center);
        editorContainerPage.setPosition(getWidth() / 2, getHeight() / 2, 1);
        editorContainerPage.setScale(scaleVector.z);
        addActor(editorContainerPage);

        // The preview shrinks as the container gets shorter than 1250. For example, a height of
        // 1000 gives 650 - 1.15 * 250 = 362.5, and any height of 1250 or more gives 650.
        AvatarView avatarView = new AvatarView(650 - 1.15f * Math.max(1250f - editorContainerPage.getHeight(), 0));
        // Anchored by its top at 35 units above the container's top edge, so the preview overhangs
        // the top of the container.
        avatarView.setPosition(editorContainerPage.getWidth() / 2, editorContainerPage.getHeight() + 35, Align.top);
        editorContainerPage.addActor(avatarView);
        avatarView.setPremium(true);
        // Touch is disabled, so clicks pass through the preview to actors below it.
        avatarView.setTouchable(Touchable.disabled);
        avatarView.applyAvatar(profile.getCurrent(), avatarCode);


        // Slot references are kept so the "Slots" handler can update them in place; both loops
        // assume `getSlots()` has at least three entries.
        final AvatarSlot[] slots = new AvatarSlot[3];
        ItemCollection[] slotItems = profile.getSlots();

        BindableTable table = new BindableTable();
        table.setSize(editorContainerPage.getWidth(), 200);
        // The slot row's top sits 65 units above the avatar preview's bottom edge, tying the row's
        // place to the preview size computed above.
        table.setPosition(editorContainerPage.getWidth() / 2, avatarView.getY(Align.bottom) + 65, Align.top);
        table.align(Align.center);
        editorContainerPage.addActor(table);

        for (int i = 0; i < 3; i++) {
            AvatarSlot slot = new AvatarSlot(160, i, slotItems[i]);
            slots[i] = slot;
            // Called before the slot is added to the table, so a slot that is an `AvatarListener`
            // receives the editor through `ProfilePage.bindChildren` before it is shown.
            bindChildren(slot);
            table.add(slot).space(25);
        }


        final AvatarSelectView selectView = new AvatarSelectView(editorContainerPage.getWidth(), 350);
        selectView.setPosition(editorContainerPage.getWidth() / 2, -2, Align.bottom);
        editorContainerPage.addActor(selectView);
        // The select view is given `getTotalCost()` as its id, and the "Avatar" handler repeats
        // this call after each change.
        selectView.setAvatarId(profile.getTotalCost());

        float width = selectView.getWidth() / 2 - 20;
        // `enabled` marks the currently chosen gender. The female icon gets the opposite state, so
        // exactly one icon is active.
        boolean enabled = profile.getGender().equals(Gender.MALE);
        final TintedImage maleIcon = new TintedImage("male-icon", "store/avatars", width, 200, enabled);
        // Alignment 20 is right|bottom, so the male icon's bottom-right corner sits at the centre
        // line. The female icon below uses 12 (left|bottom), so the two icons meet at the middle.
        maleIcon.setPosition(editorContainerPage.getWidth() / 2, 315, 20);
        editorContainerPage.addActor(maleIcon);

        final StoreLogoBadge maleBadge = new StoreLogoBadge(null);
        maleBadge.setPosition(maleIcon.getWidth() + 15, maleIcon.getHeight() + 10, Align.topRight);
        maleBadge.setScale(0.9f);
        // The badge is always attached, but it is fully transparent unless the store tracker still
        // reports the gender entry as new.
        maleBadge.getColor().a = StoreSeenTracker.isItemNew("avatars", "gender_male") ? 1f : 0f;
        // The badge only shows on the icon that is not selected; the click handlers swap this
        // visibility.
        maleBadge.setVisible(!enabled);
        maleIcon.addActor(maleBadge);

        final TintedImage femaleIcon = new TintedImage("female-icon", "store/avatars", width, 200, !maleIcon.enabled);
        femaleIcon.setPosition(editorContainerPage.getWidth() / 2, 315, 12);
        editorContainerPage.addActor(femaleIcon);

        final StoreLogoBadge femaleBadge = new StoreLogoBadge(null);
        femaleBadge.setPosition(femaleIcon.getWidth() + 15, femaleIcon.getHeight() + 10, Align.topRight);
        femaleBadge.setScale(0.9f);
        femaleBadge.getColor().a = StoreSeenTracker.isItemNew("avatars", "gender_female") ? 1f : 0f;
        femaleBadge.setVisible(enabled);
        femaleIcon.addActor(femaleBadge);


        // Clicking the unselected icon switches both icons and the editor's gender and swaps the
        // badges. Clicking the already-selected icon only plays a pulse.
        maleIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                stateBinding.play2("audio/misc/button/click-1");
                if (!maleIcon.enabled) {
                    maleIcon.enabled = true;
                    maleIcon.applyColor();
                    femaleIcon.enabled = false;
                    femaleIcon.applyColor();
                    profile.setGender(Gender.MALE);
                    maleBadge.setVisible(false);
                    femaleBadge.setVisible(true);
                } else {
                    // The centre origin makes the pulse grow evenly: it scales by 0.05 over 0.05
                    // s, then back by -0.05.
                    maleIcon.setOrigin(Align.center);
                    maleIcon.addAction(new SequenceAction(Actions.scaleBy(.05f, .05f, .05f), Actions.scaleBy(-.05f, -.05f, .05f)));
                }
            }
        });

        femaleIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                stateBinding.play2("audio/misc/button/click-1");
                if (!femaleIcon.enabled) {
                    femaleIcon.enabled = true;
                    femaleIcon.applyColor();
                    maleIcon.enabled = false;
                    maleIcon.applyColor();
                    profile.setGender(Gender.FEMALE);
                    femaleBadge.setVisible(false);
                    maleBadge.setVisible(true);
                } else {
                    femaleIcon.setOrigin(Align.center);
                    femaleIcon.addAction(new SequenceAction(Actions.scaleBy(.05f, .05f, .05f), Actions.scaleBy(-.05f, -.05f, .05f)));
                }
            }
        });

        // Rebuilds the preview, the select view and both toggle states from the editor. The badge
        // visibility is left as it is here.
        profile.addHandler("Avatar", new EventListener() {
                    @Override
                    public void onEvent(Event event) {
                        avatarView.applyAvatar(profile.getCurrent(), avatarCode);
                        selectView.setAvatarId(profile.getTotalCost());
                        maleIcon.enabled = profile.getGender().equals(Gender.MALE);
                        femaleIcon.enabled = !maleIcon.enabled;
                        maleIcon.applyColor();
                        femaleIcon.applyColor();
                    }
                }, "item_update", "gender_update", "slot_update",
                "profile_update", "color_apply", "color_reset");

        // A colour update only changes how the avatar looks, so only the preview is re-applied.
        profile.addHandler("Color", new EventListener() {
                    @Override
                    public void onEvent(Event event) {
                        avatarView.applyAvatar(profile.getCurrent(), avatarCode);
                    }
                }, "color_update");

        // On "slot_update" and "profile_update", both this handler and the "Avatar" handler run.
        profile.addHandler("Slots", new EventListener() {
                    @Override
                    public void onEvent(Event event) {
                        ItemCollection[] items = profile.getSlots();
                        for (int i = 0; i < 3; i++) {
                            slots[i].setAvatar(items[i]);
                        }
                    }
                }, "slot_update",
                "profile_update");
    }
}
