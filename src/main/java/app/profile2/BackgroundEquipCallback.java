/*
 * Handles the server's reply to a background equip that ProfileSessionManager.equipBackground has
 * already applied to the local profile. Success reloads the profile. A 400 restores the previously
 * equipped id and reloads. Any other failure, or a network error, schedules a retry task ten
 * seconds later.
 */
package app.profile2;

import app.http.JsonResponseHandler;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Timer;

class BackgroundEquipCallback extends JsonResponseHandler {
    final ProfileSessionManager manager;
    /**
     * Id equipped before the request; it is restored only when the server answers 400.
     */
    final String previousBackgroundId;
    final String backgroundId;

    BackgroundEquipCallback(ProfileSessionManager manager, String previousBackgroundId, String backgroundId) {
        this.manager = manager;
        this.previousBackgroundId = previousBackgroundId;
        this.backgroundId = backgroundId;
    }

    @Override
    public void onSuccess(JsonValue json) {
        this.manager.refreshProfile(null);
    }

    @Override
    public void onError(Throwable t) {
        Timer.schedule(new BackgroundEquipRetryTaskB(this), 10.0F);
    }

    @Override
    public void onFailure(int code, JsonValue json) {
        if (code == 400) {
            this.manager.profile.setBackgroundsEquipped(this.previousBackgroundId);
            this.manager.refreshProfile(null);
        } else {
            Timer.schedule(new BackgroundEquipRetryTask(this), 10.0F);
        }

    }
}
