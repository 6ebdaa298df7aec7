/*
 * Polls pages of chat messages from a ProfileSessionManager. update, called repeatedly, calls
 * requestPage once 1500 ms have passed since the last request and none is in flight. The loading
 * flag allows only one request at a time, and both callbacks clear it. A successful page goes to
 * onPageLoaded, and setPage chooses the page index for later requests.
 */
package chat;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

import app.callback.ResultCallback;

import app.chat.model.ChatMessage;

import app.core.Updatable;

import app.profile2.ProfileSessionManager;

public class ChatPoller implements Updatable {
    private long lastRequestTime;
    private final int pageSize;
    private int page;
    private final ProfileSessionManager source;
    private boolean loading;

    public ChatPoller(int pageSize, ProfileSessionManager source) {
        this.pageSize = pageSize;
        this.source = source;
        // The first automatic request comes 1500 ms after construction, not at once.
        this.lastRequestTime = TimeUtils.millis();
    }

    @Override
    public void update() {
        if (!loading && TimeUtils.timeSinceMillis(lastRequestTime) >= 1500L) {
            lastRequestTime = TimeUtils.millis();
            requestPage();
        }
    }

    public void requestPage() {
        if (loading) {
            return;
        }

        loading = true;
        // The timer resets even when the request is skipped below, so update checks a duplicate
        // session at most every 1500 ms.
        lastRequestTime = TimeUtils.millis();

        // A duplicate session makes no request; loading is cleared so a later call can try again.
        if (source.getSessionSync().isDuplicateSession()) {
            loading = false;
            return;
        }

        ResultCallback<Array<ChatMessage>> callback = new ResultCallback<Array<ChatMessage>>() {
            @Override
            public void onSuccess(Array<ChatMessage> result) {
                loading = false;
                onPageLoaded(result);
            }

            @Override
            public void onFailure(Throwable error) {
                loading = false;
            }
        };

        source.requestChatMessages(pageSize, page, callback);
    }

    public void setPage(int page) {
        this.page = page;
    }

    protected void onPageLoaded(Array<ChatMessage> data) {
        throw null;
    }
}
