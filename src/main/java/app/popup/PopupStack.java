/*
 * A group that stacks popups centered over its parent and keeps a shared dimmer behind the top
 * one. Each frame, act recomputes whether any popup is present and switches touchability and
 * dimmer visibility to match. It also moves the dimmer just under the newest child and takes the
 * dimmer alpha from a Focusable popup. Taps on the dimmer go to dismissTop. prepare rescales and
 * repositions the stack, then closes popups that ask to be closed at that point. In modal mode the
 * dimmer is itself a child, and every child count here allows for that.
 */
package app.popup;

import app.ads.VolumeControl;
import app.screen.StageScreen;
import ui.group.ListenerGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class PopupStack extends ListenerGroup {

    /**
     * While active, modal stacks catch all touches; non-modal stacks only pass touches to their
     * children.
     */
    private final boolean modal;
    /**
     * True while act finds at least one popup child.
     */
    protected boolean active;
    protected Image dimmer;

    public PopupStack(float width, float height) {
        this(width, height, true);
    }

    public PopupStack(float width, float height, boolean modal) {

        setSize(width, height);
        setOrigin(Align.center);

        this.modal = modal;
    }

    private void hideKeyboard() {

        final Stage stage = getStage();

        // There is no keyboard focus to clear until the stack is on a stage.
        if (stage == null) {
            return;
        }

        stage.setKeyboardFocus(null);
        Gdx.input.setOnscreenKeyboardVisible(false);
    }

    private void setActive(boolean active) {

        if (this.active == active) {
            return;
        }

        this.active = active;
        // An inactive stack takes no touches at all, so actors beneath it receive them.
        setTouchable(active ? (modal ? (Touchable.enabled) : (Touchable.childrenOnly)) : Touchable.disabled);
        dimmer.setVisible(active);
    }


    @Override
    public void act(float delta) {

        // The child count minus the dimmer in modal mode; for example, the dimmer plus two popups
        // gives 2.
        final int popupIndex = getChildren().size - (modal ? 1 : 0);

        setActive(popupIndex > 0);

        if (dimmer.isVisible()) {

            final Actor popup = (popupIndex > 0) ? getChildren().peek() : null;

            if (modal && (popup != null)) {
                // Keeps the dimmer directly below the newest child. With children dimmer, A, B the
                // order becomes A, dimmer, B, so only B stays undimmed.
                dimmer.setZIndex(popup.getZIndex() - 1);
            }



            // A Focusable top popup sets its own dimmer alpha; any other popup gets 0.75.
            dimmer.getColor().a = (popup instanceof Focusable) ? ((Focusable) popup).getFocusAlpha() : 0.75F;
        }

        super.act(delta);
    }

    @Override
    protected void onContextAttached() {

        // Touches stay off until act finds a popup.
        setTouchable(Touchable.disabled);

        dimmer = new Image(context.loadTexture("texture/pixel"));
        // The dimmer is five times the stack size and centered, so it reaches past the stack's
        // edges even after prepare scales the stack down.
        dimmer.setSize(getWidth() * 5.0F, getHeight() * 5.0F);
        dimmer.setOrigin(Align.center);
        dimmer.setPosition(getWidth() / 2.0F, getHeight() / 2.0F, Align.center);
        dimmer.setColor(0.0F, 0.0F, 0.0F, 0.75F);
        dimmer.setVisible(false);

        // Non-modal stacks never add the dimmer here, so their act counts every child as a popup.
        if (modal) addActor(dimmer);


        dimmer.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                dismissTop();
            }
        });
    }

    public void push(PopupView popup) {
        addPopup(popup, true);
    }

    public void addPopup(PopupView popup, boolean animate) {

        final Actor actor = (Actor) popup;
        // Each popup is centered and added on top, which makes it the child that dismissTop and
        // the dimmer act on.
        actor.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
        addActor(actor);

        // Keyboard focus is dropped for any popup that is not a Dismissible.
        if (!(popup instanceof Dismissible)) hideKeyboard();

        if (animate) {
            // Fades in from transparent over 0.1 seconds.
            actor.getColor().a = 0;
            actor.addAction(Actions.alpha(1.0f, 0.1f));
        }
    }

    public void setAllPopupsOpen(boolean value) {

        // Popups are collected first because close(false) removes actors, which would change the
        // children while they are iterated.
        final Array<PopupView> allPopups = new Array<PopupView>();
        for (Actor actor : getChildren()) if (actor instanceof PopupView) allPopups.add((PopupView) actor);
        for (PopupView popup : allPopups) popup.close(value);
    }

    public int countPopups() {

        int quantity = 0;
        // Only PopupView children are counted, so the dimmer is left out.
        for (Actor actor : getChildren()) if (actor instanceof PopupView) quantity++;

        return quantity;
    }

    protected void dismissTop() {

        // Ignored while no popup is present.
        if (!active) {
            return;
        }

        final Actor topActor = getChildren().peek();

        if (!(topActor instanceof PopupView)) {
            return;
        }

        final PopupView popup = (PopupView) topActor;

        // A dismissable top popup closes with animation. Otherwise a Focusable popup gets onFocus,
        // and any other popup stays as it is.
        if (popup.isDismissable()) {
            popup.close(true);
        } else
            if (popup instanceof Focusable) {
                ((Focusable) popup).onFocus();
            }
    }

    @Override
    public void prepare(StageScreen screen, int width, int height) {

        // масштабирование всплывашки

        setScale(Math.max(screen.getScaleOffset() + 1.0F, 0.25F));


        // Scale is the screen's scale offset plus 1, at least 0.25, then reduced by the fraction
        // from VolumeControl.getVolume. For example, an offset of -0.5 and a value of 0.2 give
        // 0.5, then percent 0.1 and a final scale of 0.4. The center moves to (H - 0.1 H) / 2 =
        // 0.45 H of the parent height H.
        float percent = getScaleY() * VolumeControl.getVolume();


        setScale(getScaleY() - percent);

        // The parent must already be set when prepare runs.
        final Actor menuPlane = getParent();
        setPosition(menuPlane.getWidth() / 2.0F, (menuPlane.getHeight() - (menuPlane.getHeight() * percent)) / 2.0F, Align.center);

        // Only an active stack closes popups here.
        if (!active) {
            return;
        }

        // Popups flagged isCloseOnBackdrop are gathered into a separate array first, then closed
        // without animation.
        Array<PopupView> dissolvablePopups = new Array<PopupView>();

        for (Actor actor : getChildren()) {
            if (!(actor instanceof PopupView)) {
                continue;
            }

            PopupView popup = (PopupView) actor;
            if (!popup.isCloseOnBackdrop()) {
                continue;
            }

            dissolvablePopups.add(popup);
        }

        for (PopupView popup : dissolvablePopups) {
            popup.close(false);
        }
    }
}
