/*
 * Empty type with no fields, and only the implicit no-argument constructor.
 */
package com.melbeno.pockettarneeb.packets;

public class VoteTerminationPacket
{
	
}
