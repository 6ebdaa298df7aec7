/*
 * A packet with no fields: its arrival alone is the message.
 */
package com.melbeno.pockettarneeb.packets;

public class GameUnlockPacket {
}
