/*
 * Arrow popup, anchored to an avatar slot, that fills its scroll table with one TauntButton per id
 * returned by TauntRegistry, three to a row.
 */
package taunt.ui;

import app.content.TauntRegistry;
import app.game.PlayerStatus;
import app.profile2.CounterMap;
import app.profile2.ProfileSessionManager;
import app.ui.avatar.AvatarSlot;
import popup.ArrowPopup;

public class TauntListScreen extends ArrowPopup {

    public TauntListScreen(AvatarSlot parentScreen) {
        super(parentScreen, false);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        PlayerStatus status = audioPlayer.getConfig();
        ProfileSessionManager sessionManager = audioPlayer.getHost().getPrefs();
        CounterMap talsaren = sessionManager.getProfile().getTalsaren();
        // isAllOwned, which is true when offline or when the status is ready, sets every rank to
        // -1 and is passed as each button's last constructor argument.
        boolean isAllOwned = audioPlayer.isOffline() || status.isReady();
        boolean hasTFC = !(status.isPassed() && !status.isReady() && (!status.isPassed() || !status.isActive()));
        for (int id : TauntRegistry.getTauntIds(sessionManager)) {
            boolean preview = hasTFC || !TauntRegistry.isPrivate(id);
            String code = TauntRegistry.getNameById(id);
            int rank = isAllOwned ? -1 : talsaren.getCount(code);
            float gap = 5;
            // Each tile is a third of the view's width minus 5 and a quarter of its height minus 1
            // (5 / 5).
            TauntButton next = new TauntButton(scrollView.getWidth() / 3 - gap,
                    scrollView.getHeight() / 4 - gap / 5, TauntRegistry.getItem(code), rank, preview, isAllOwned);
            attachChild(next);
            // the row is full, continue in a new one
            if (scrollContent.add(next).getColumn() == 2)
                scrollContent.row();
        }
    }

}
