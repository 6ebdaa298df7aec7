/*
 * Modal popup frame that hosts one PopupContent at a time and rebuilds its background, header and
 * back button whenever content or the loading spinner is shown. On attach it shows a pending page
 * if one was set, or the sign-in page for a missing or guest profile. Otherwise it refreshes the
 * profile in manage mode and then shows the profile page. It moves toward the top while the
 * on-screen keyboard is up. It also passes one-shot named messages to a listener registered with
 * showMessageWith, until the next close.
 */
package app.profile4;

import app.ads.VolumeControl;
import app.callback.VoidCallback;
import app.events.EventBus;
import app.events.EventListener;
import app.menu.BackButton;
import app.menu.ThinDivider;
import app.popup.PopupBackground;
import app.popup.PopupView;
import app.profile2.ProfileSessionManager;
import app.profile2.UserProfile;
import app.text.Localization;
import app.timer.CooldownTimer;
import app.ui.binding.BindableGroup;
import app.ui.widget.LoadingSpinner;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import ui.textfield.KeyboardVisibilityListener;
import app.GameApp;

public class PopupDialog extends BindableGroup implements PopupView, KeyboardVisibilityListener {

    /**
     * The page last passed to showContent; the back button and close both check it.
     */
    private PopupContent content;
    private PopupContent pendingContent;
    private boolean raised;
    /**
     * True only while the spinner is showing; it blocks dismissal and repeat showLoading calls.
     */
    private boolean busy;
    private boolean manageModeOn;
    private final EventBus messageQueue = new EventBus();

    public PopupDialog() {
        setSize(500, 500);
        setOrigin(Align.center);
    }

    @Override
    public void onKeyboardVisibility(boolean state) {
        // Only a change of state re-animates, over 0.15 seconds.
        if (raised == state) return;
        raised = state;
        Group parent = getParent();
        if (parent != null) {
            animateIn(parent, 0.15f);
        }
    }

    private void buildLayout(boolean withHeader) {
        // Clearing children drops the current page and any spinner, so busy is reset here and
        // showLoading sets it again afterwards.
        busy = false;
        clearChildren();
        Actor background = new PopupBackground(getWidth(),getHeight(), 0.65f);
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(background);

        if (withHeader) {
            Actor divider = new ThinDivider(getWidth()-80);
            // The divider at y 100 marks the header band; showContent places headed content
            // starting at that height.
            divider.setPosition(40, 100);
            addActor(divider);

            BackButton topButton = new BackButton() {
                @Override
                protected void onSelected() {
                    // With no content shown, back closes the dialog with its animation.
                    if (content != null) {
                        content.onBack();
                    } else {
                        close(true);
                    }
                }
            };
            topButton.setScale(0.7f);
            topButton.setPosition(-5, 7, Align.bottomLeft);
            addActor(topButton);
        }
        // Hiding the keyboard here also runs onKeyboardVisibility(false), sliding a raised dialog
        // back to center.
        resetFocus();
    }

    @Override
    public boolean isDismissable() {
        return !busy;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        return false;
    }

    private void startSignIn() {
        // 1435 by 800 holds the spinner while the profile loads; the callbacks then set a height
        // of 500, 800 or 920.
        setSize(1435, 800);
        setOrigin(Align.center);
        Group parent = getParent();
        if (parent != null) {
            animateIn(parent, 0f);
        }
        showLoading();
        CooldownTimer.checkExpired();
        ProfileSessionManager session = GameApp.getSessionManager();
        // Manage mode is switched off again in close, whatever content is shown by then.
        session.setManageMode(true);
        manageModeOn = true;
        session.refreshProfile(new VoidCallback() {
            @Override
            public void onFailure(Throwable e) {
                setHeight(500);
                showContent(new SuccessDialog("logo/wrong-popup-icon", Localization.getText("sorry-unknown-error"), PopupDialog.this));
            }

            @Override
            public void onSuccess() {
                // A profile with the "password" auth provider gets the taller 920 layout.
                float newHeight = session.getProfile().hasAuthProvider("password") ? 920 : 800;
                setHeight(newHeight);
                showContent(new ProfileScreen(PopupDialog.this));
            }
        });
    }

    private void animateIn(Group parent, float duration) {
        // While the on-screen keyboard is up, move the dialog towards the top of the parent
        if (raised){
            float bannerRatio = 0.0525f;
            float scale = Math.abs(VolumeControl.getVolume());
            float bannerHeight = parent.getHeight() * scale;
            
            float adjustedHeight = parent.getHeight() + bannerHeight;
            // Parent height 1000 and scale 0 give y = 1000 − 1000 × 0.0525 = 947.5; scale 0.1
            // gives bannerHeight 100 and y = 1100 − 1100 × 0.0525 × 1.5 = 1013.375 for the
            // dialog's top.
            float calculatedY = adjustedHeight - (adjustedHeight * bannerRatio * (1.0f + scale * 5));
            addAction(Actions.moveToAligned(
                parent.getWidth() / 2, 
                calculatedY,
                Align.top, 
                duration
            ));
        }
        else{
            addAction(Actions.moveToAligned(parent.getWidth() / 2, parent.getHeight() / 2, Align.center, duration));
        }
    }

    @Override
    protected void onContextAttached() {
        // A pending page takes priority and skips the profile check entirely.
        PopupContent pending = pendingContent;
        if (pending != null) {
            showContent(pending);
            return;
        }
        UserProfile active = GameApp.getSessionManager().getProfile();
        if (active == null || active.isGuest()) {
            showContent(new SignInScreen(this));
        } else {
            startSignIn();
        }
    }

    public void dismissWithMessage(boolean force, String message) {
        // The message is fired before close, because close clears its listener.
        if (message != null) {
            showMessage(message);
        }
        close(force);
    }

    public void showMessage(String event) {
        messageQueue.fire(event);
    }

    public void showContent(PopupContent inner) {
        content = inner;
        // Dialog width is the page width plus 30, so 935 becomes 965; height is left unchanged.
        setWidth(inner.getWidth() + 30);
        setOrigin(Align.center);

        Group parent = getParent();
        if (parent != null) {
            // Duration 0 snaps the resized dialog back to its anchor at once.
            animateIn(parent, 0);
        }
        buildLayout(inner.hasHeader());
        // Headed pages start at y 100, above the divider and back button; others start at the
        // bottom edge.
        inner.setPosition(getWidth() / 2, inner.hasHeader() ? 100 : 0, Align.bottom);
        addActor(inner);
    }

    protected void resetFocus() {
        Stage ctx = getStage();
        if (ctx == null) return;
        ctx.setKeyboardFocus(null);
        Gdx.input.setOnscreenKeyboardVisible(false);
        onKeyboardVisibility(false);
    }

    @Override
    public void close(boolean animated) {
        // Listeners registered through showMessageWith are dropped on every close call.
        messageQueue.clear();
        CooldownTimer.checkExpired();
        // Manage mode is also switched off while the profile page is showing, even if this dialog
        // did not turn it on.
        if (manageModeOn || content instanceof ProfileScreen) {
            GameApp.getSessionManager().setManageMode(false);
            manageModeOn = false;
        }
        resetFocus();
        // false removes the dialog from its parent at once; true queues the action sequence, which
        // removes it at its end.
        if (!animated) {
            remove();
        } else {
            addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.1f, 1.1f, 0.035f), Actions.alpha(0, 0.035f)), Actions.removeActor()));
        }
    }

    public void setPendingContent(PopupContent inner) {
        pendingContent = inner;
    }

    public void showMessageWith(String event, EventListener handler) {
        // Only one listener exists at a time: registering again drops the previous one.
        messageQueue.clear();
        messageQueue.addListener(event, handler);
    }

    public void showLoading() {
        // A second call while loading keeps the existing spinner instead of rebuilding it.
        if (busy) return;
        buildLayout(false);
        busy = true;
        Actor spinner = new LoadingSpinner();
        spinner.setOrigin(Align.center);
        spinner.setScale(0.75f);
        spinner.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(spinner);
    }
}
