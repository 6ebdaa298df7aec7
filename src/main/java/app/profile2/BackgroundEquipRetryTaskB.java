/*
 * Timer task scheduled after a network error on a background equip; it re-sends the request only
 * while the profile still shows that background as equipped.
 */
package app.profile2;

import com.badlogic.gdx.utils.Timer;

class BackgroundEquipRetryTaskB extends Timer.Task {
    final BackgroundEquipCallback callback;

    BackgroundEquipRetryTaskB(BackgroundEquipCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.callback.backgroundId.equals(this.callback.manager.profile.getBackgroundsEquipped())) {
            this.callback.manager.equipBackground(this.callback.backgroundId);
        }

    }
}
