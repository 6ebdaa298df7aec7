/*
 * Handles the server's reply to a card equip that ProfileSessionManager.equipCard has already
 * applied locally. Success reloads the profile. A 400 puts back the previous card id and reloads.
 * Other failures and network errors schedule a retry task after ten seconds.
 */
package app.profile2;

import app.http.JsonResponseHandler;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Timer;

class CardEquipCallback extends JsonResponseHandler {
    final ProfileSessionManager manager;
    final String previousCardId;
    final String cardId;

    CardEquipCallback(ProfileSessionManager manager, String previousCardId, String cardId) {
        this.manager = manager;
        this.previousCardId = previousCardId;
        this.cardId = cardId;
    }

    @Override
    public void onSuccess(JsonValue json) {
        this.manager.refreshProfile(null);
    }

    @Override
    public void onError(Throwable t) {
        Timer.schedule(new CardEquipRetryTaskB(this), 10.0F);
    }

    @Override
    public void onFailure(int code, JsonValue json) {
        // Only a 400 reverts the local change; every other code keeps the new card and retries.
        if (code == 400) {
            this.manager.profile.setCardsEquipped(this.previousCardId);
            this.manager.refreshProfile(null);
        } else {
            Timer.schedule(new CardEquipRetryTask(this), 10.0F);
        }

    }
}
