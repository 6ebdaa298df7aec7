package app.avatar;

import com.badlogic.gdx.utils.Align;
import com.melbeno.pocket.profile.exception.ReasonedException;

import app.callback.VoidCallback;
import app.menu.NotificationButton;
import app.menu2.MainMenu;
import app.popup.MenuDialog;
import app.profile2.ProfileSessionManager;
import app.store2.StoreSlot;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.prompt.ConfirmDialog;
import avatar.AvatarCodec;
import avatar2.AvatarEditor;

/**
 * The bottom of the avatar editor: what the edited avatar costs (the "saved" icon when nothing is
 * owed) and, while the avatar differs from the saved one, the button that stores it in the
 * current preset. A price is asked for through a coin confirmation first; the server takes the
 * coins (POST /shop/avatars/buy) and the profile it sends back is shown.
 */
public class AvatarSelectView extends BindableGroup {
    private int cost;
    private StoreSlot costView;
    private NotificationButton saveButton;

    public AvatarSelectView(float width, int height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    private AvatarEditor getEditor() {
        // The session hands out the same editor the page edits while that page is open.
        return styleBinding.getPrefs().getPlayerSummary();
    }

    @Override
    protected void onContextAttached() {
        costView = new StoreSlot(getWidth() - 40f);
        costView.setPosition(getWidth() / 2f, getHeight() - 20f, Align.top);
        addActor(costView);

        saveButton = new NotificationButton(getWidth() - 60f, 91f, 5, "buy", "logo/correct", 1.1f) {
            @Override
            protected void onPressed() {
                save();
            }
        };
        saveButton.setPosition(getWidth() / 2f, 30f, Align.bottom);
        addActor(saveButton);

        refresh();
    }

    /**
     * Shows the price of the edited avatar (the editor's total cost).
     */
    public void setAvatarId(int cost) {
        this.cost = cost;
        refresh();
    }

    private void refresh() {
        // Built on attach; a price set before that is shown then.
        if (costView == null) return;
        costView.setLevel(cost);
        saveButton.setVisible(!getEditor().isUnchanged());
    }

    private void save() {
        final AvatarEditor editor = getEditor();
        final int price = cost;
        if (price <= 0) {
            buy(editor, 0, null);
            return;
        }
        ((MainMenu) viewModel).showPopup(new ConfirmDialog("buy", price) {
            @Override
            protected void onPurchased() {
                buy(editor, price, this);
            }
        });
    }

    private void buy(final AvatarEditor editor, int price, final ConfirmDialog dialog) {
        ProfileSessionManager session = styleBinding.getPrefs();
        // The editor page ignores input until the answer is in.
        editor.fire("loading_enabled");
        session.buyAvatar(AvatarCodec.encode(editor.getCurrent()), editor.getSlot(), price, new VoidCallback() {
            @Override
            public void onSuccess() {
                // The session reloads the profile, and the store page rebuilds from it.
                if (dialog != null) dialog.close(true);
                editor.fire("loading_disabled");
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (dialog != null) dialog.close(true);
                editor.fire("loading_disabled");
                String text = throwable instanceof ReasonedException
                        ? Localization.getText(((ReasonedException) throwable).getReason())
                        : Localization.getText("purchase-error");
                ((MainMenu) viewModel).showPopup(new MenuDialog(530f, "logo/caution", text));
            }
        });
    }
}
