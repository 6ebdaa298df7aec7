/*
 * Mutable round settings that toPacket copies into a RoundPropertiesPacket.
 */
package game3;

import com.melbeno.pockettarneeb.packet.RoundPropertiesPacket;

public class RoundProperties {
    public int extra;

    public int multiplier;

    public int[] cards;
    public int bid;
    public int score;
    public int mode;

    public RoundProperties() {
    }

    /**
     * The packet gets cards, bid, mode, score and multiplier; extra is not passed.
     */
    public RoundPropertiesPacket toPacket() {
        return new RoundPropertiesPacket(cards, bid, mode, score, multiplier);
    }


    /**
     * Leaves multiplier and extra at 0.
     */
    public RoundProperties(int[] c, int b, int s, int m) {
        cards = c;
        bid = b;
        score = s;
        mode = m;
    }
}
