/*
 * Records one round's outcome: its properties, per-player trick and point arrays and the round
 * number, built from values or from a JSON object.
 */
package com.melbeno.pockettarneeb.packet;

import com.badlogic.gdx.utils.JsonValue;

public class RoundResultPacket {
    public RoundPropertiesPacket properties;

    /**
     * Transient, so cards is excluded from default serialization, and neither constructor sets it.
     */
    public transient int[][] cards;
    public int[] tricks;
    public int[] points;
    public int roundNumber;

    public RoundResultPacket(RoundPropertiesPacket data, int[] tricks, int[] points,
                             int roundNumber) {
        this.properties = data;
        this.tricks = tricks;
        this.points = points;
        this.roundNumber = roundNumber;
    }

    public RoundResultPacket(JsonValue json) {
        // Properties are read from the same object as tricks, points and number, so all keys sit
        // at one level.
        this.properties = new RoundPropertiesPacket(json);
        this.tricks = json.get("tricks").asIntArray();
        this.points = json.get("points").asIntArray();
        this.roundNumber = json.getInt("number");
    }
    public RoundResultPacket() {

    }
}
