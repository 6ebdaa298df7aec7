/*
 * Builds a VotePanel from layout properties. The "data" property holds Base64 text that decodes to
 * JSON, which is parsed into a Poll. If the property is missing, a LayoutException is thrown.
 */
package app.ui.vote;

import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.ObjectMap;
import com.melbeno.core.ui.layout.exception.LayoutException;

import app.assets.AssetProvider;
import poll.Poll;
import ui.builder.ActorFactory;

public class VotePanelFactory implements ActorFactory<VotePanel> {
    @Override
    public VotePanel create(ObjectMap<String, String> properties, AssetProvider provider) {
        // remove takes the property out of the map, so it no longer appears in properties after
        // this call.
        final String packedData = properties.remove("data");

        if (packedData == null) {
            throw new LayoutException("UiVote tag must contain data");
        }

        final Poll pollData = new Poll(new JsonReader().parse(Base64Coder.decodeString(packedData)));

        return new VotePanel(pollData);
    }
}
