package social;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Container which holds friend requests
 */
public class FriendRequests {

    private final Array<FriendRequest> sent = new Array<>();
    private final Array<FriendRequest> received = new Array<>();

    /**
     * Constructs a new friend request container
     *
     * @param json the json object to parse
     */
    public FriendRequests(JsonValue json) {
        // Each list keeps the order of its JSON entries.
        for (JsonValue jsonValue : json.get("sent")) {
            sent.add(new FriendRequest(jsonValue));
        }

        for (JsonValue jsonValue : json.get("received")) {
            received.add(new FriendRequest(jsonValue));
        }
    }

    /**
     * @return list of received friend requests
     */
    public Array<FriendRequest> getReceived() {
        // The live array is returned, so a caller's changes also change this container.
        return received;
    }

    /**
     * @return list of sent friend requests
     */
    public Array<FriendRequest> getSent() {
        return sent;
    }
}
