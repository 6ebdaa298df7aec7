/*
 * Holds one round's call values, the starting and calling player indices, the call color and a
 * multiplier, built either from values or from a JSON object.
 */
package com.melbeno.pockettarneeb.packet;

import com.badlogic.gdx.utils.JsonValue;

public class RoundPropertiesPacket {
    public int[] calls;
    public int startIndex;
    public int callerIndex;
    public int callColor;
    public int multiplier;

    public RoundPropertiesPacket(int[] calls, int callerIndex, int startIndex, int callColor, int multiplier) {
        this.calls = calls;
        this.callerIndex = callerIndex;
        this.startIndex = startIndex;
        this.callColor = callColor;
        this.multiplier = multiplier;
    }

    /**
     * Expects calls, call_index, color and multiplier as keys at the top level of the given
     * object.
     */
    public RoundPropertiesPacket(JsonValue json) {
        this.calls = json.get("calls").asIntArray();
        this.callerIndex = json.getInt("call_index");
        this.callColor = json.getInt("color");
        this.multiplier = json.getInt("multiplier");
    }

    public RoundPropertiesPacket() {

    }
}
