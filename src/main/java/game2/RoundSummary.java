/*
 * Records one finished round for the round history. It keeps the call details and final points
 * from the result packet, plus each seat's score change.
 */
package game2;

import com.melbeno.pockettarneeb.packet.RoundPropertiesPacket;
import com.melbeno.pockettarneeb.packet.RoundResultPacket;

public class RoundSummary {

    protected int callColor;
    protected int[] calls;
    protected int[] tricks;
    protected int[] points;
    protected int[] deltas = new int[4];
    protected int callerIndex;
    protected int multiplier;
    protected int roundNumber;

    public RoundSummary(RoundResultPacket packet, int[] beforePoints) {
        roundNumber = packet.roundNumber;
        RoundPropertiesPacket props = packet.properties;
        callColor = props.callColor;
        // These arrays are the packet's own array objects, not copies.
        points = packet.points;
        calls = props.calls;
        tricks = packet.tricks;
        callerIndex = props.callerIndex;
        multiplier = props.multiplier;

        // Change per seat: 20 before and 31 after gives 11. Both arrays must have at least four
        // entries.
        for (int i = 0; i < 4; ++i)
            deltas[i] = points[i] - beforePoints[i];
    }

    public int getCallerIndex() {
        return callerIndex;
    }

    public int[] getCalls() {
        return calls;
    }

    public int[] getPoints() {
        return points;
    }

    public int getCallColor() {
        return callColor;
    }

    public int[] getDeltas() {
        return deltas;
    }

    public int[] getTricks() {
        return tricks;
    }
}
