/*
 * Carries one player's seat index, two state flags and the player's JSON metadata, copied from a
 * RoundState; the empty constructor leaves every field at its default.
 */
package com.melbeno.pockettarneeb.packet;

import game3.RoundState;

public class PlayerInformationPacket {
    public int index;

    public boolean ai;

    public boolean wait;

    public String metadata;

    public PlayerInformationPacket(int index, RoundState state) {
        this.index = index;
        this.ai = state.isModeTwo();
        this.wait = state.isModeThree();
        this.metadata = state.getPlayer().toJson();
    }

    public PlayerInformationPacket() {

    }
}
