package com.melbeno.pockettarneeb.packets;

public class CallPointerPacket {
    /*
     * Index of player who requested this.
     * */
    public byte index;

    public CallPointerPacket() {
    }

    public CallPointerPacket(int index) {
        // Narrowed to a byte, so indexes above 127 wrap to negative values.
        this.index = (byte) index;
    }
}
