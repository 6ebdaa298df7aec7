/*
 * Handles the reply to a championship enter or exit post from ProfileSessionManager. Success
 * reloads the profile and lets ChampionshipActionListener notify the caller and fire the event
 * name. Errors go straight to the caller's callback.
 */
package app.profile2;

import app.callback.VoidCallback;
import app.http.JsonResponseHandler;
import com.badlogic.gdx.utils.JsonValue;
import com.melbeno.pocket.profile.exception.ReasonedException;

class ChampionshipActionCallback extends JsonResponseHandler {
    final ProfileSessionManager manager;
    final VoidCallback callback;
    final String eventName;

    ChampionshipActionCallback(ProfileSessionManager manager, VoidCallback callback, String eventName) {
        this.manager = manager;
        this.callback = callback;
        this.eventName = eventName;
    }

    @Override
    public void onSuccess(JsonValue json) {
        this.manager.refreshProfile(new ChampionshipActionListener(this));
    }

    @Override
    public void onError(Throwable t) {
        this.callback.onFailure(t);
    }

    @Override
    public void onFailure(int code, JsonValue json) {
        // A 400 with a reason yields a ReasonedException; any other code yields a plain exception
        // naming the code.
        Exception error = code == 400 && json.has("reason") ? new ReasonedException(json.getString("reason")) : new Exception("Remote response " + code);
        this.callback.onFailure(error);
    }

}
