/*
 * Holds one discovered server's listing: an int, a name, a level, a score, a lock flag and an
 * app.room.ServerInfo. All fields are final and set once by the constructor, and the getters
 * return the stored values.
 */
package net.veltavo;

import app.room.RoomInfo;

public class ServerInfo
{
	private final int data;
	private final String name;
	private final int level;
	private final int score;
	private final boolean locked;
	private final app.room.ServerInfo id;

	public ServerInfo(int data, String name, int level, int score, boolean locked, app.room.ServerInfo id)
	{
		super();
		this.data = data;
		this.name = name;
		this.level = level;
		this.score = score;
		this.locked = locked;
		this.id = id;
	}

	public app.room.ServerInfo getData()
	{
		return id;
	}

	public int getLevel()
	{
		return level;
	}

	public String getName()
	{
		return name;
	}

	public int getScore()
	{
		return score;
	}

	public int getId()
	{
		return data;
	}
}
