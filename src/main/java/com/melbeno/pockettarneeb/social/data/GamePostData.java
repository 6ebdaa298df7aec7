/*
 * Builds a JSON-ready game summary from a GameResultSave. The constructor copies mode, xp, rp,
 * cash (as coins), rank and boost, then fills four Player entries and two Team entries. The player
 * whose name matches ap.c(), ignoring case, sets index. Each Team gets its points from the save
 * and won and lost counts tallied over the exported rounds. toJsonString then serializes the whole
 * object, nested arrays included, without type names.
 */
package com.melbeno.pockettarneeb.social.data;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.melbeno.pockettarneeb.GameResultSave;
import com.melbeno.pockettarneeb.ap;

public class GamePostData implements PostData
{
	/**
	 * Four fixed slots; collectPlayersData fills each from save.players[i], so the save must hold
	 * at least four players.
	 */
	public Player[] players = new Player[4];
	public Team[] teams = new Team[2];
	/**
	 * Seat index of the matching player; stays 0 if no name matches, and the last match wins if
	 * several do.
	 */
	public int index;
	public int mode;
	public int xp;
	public int rp;
	public int coins;
	public int rank;
	public int boost;
	public int meme;

	public GamePostData()
	{
	}

	public GamePostData(GameResultSave save)
	{
		// A null save leaves every scalar at zero and the player and team slots null.
		if (save != null)
		{
			this.mode = save.mode;
			this.xp = save.xp;
			this.rp = save.rp;
			this.coins = save.cash;
			this.rank = save.gameRank;
			this.boost = save.boost;
			collectPlayersData(save);
			collectTeamsData(save);
		}
	}

	private void collectPlayersData(GameResultSave save)
	{

		for (int i = 0; i < players.length; i++)
		{
			players[i] = new Player(save.players[i]);
			if (players[i].isMyPlayer())
			{
				this.index = players[i].index;
			}
		}
	}

	private void collectTeamsData(GameResultSave save)
	{

		for (int i = 0; i < 2; i++)
		{
			Team team = new Team();
			team.index = i;
			team.points = save.points[i];
			teams[i] = team;
		}

		save.exportRounds();
		for (GameResultSave.b_2 round : save.roundsList)
		{
			for (int i = 0; i < 2; i++)
			{
				// Every round adds to both teams, so won + lost equals the round count; for
				// example, 5 rounds with b(0) true three times give team 0 won 3, lost 2.
				if (round.b(i))
				{
					teams[i].won++;
				}
				else
				{
					teams[i].lost++;
				}
			}
		}
	}

	private boolean isAllLost(boolean[] values)
	{
		boolean allLost = true;
		for (boolean value : values)
		{
			if (value)
			{
				allLost = false;
				break;
			}
		}
		return allLost;
	}

	public void setMeme(int meme)
	{
		this.meme = meme;
	}

	/**
	 * Per-seat snapshot copied field by field from a GameResultSave.a_2, with stats shared by
	 * reference.
	 */
	public static class Player
	{
		public String name;
		public String avatar;
		public int index;
		public int xp;
		public int rp;
		public boolean ai;
		public int[] stats;
		
		public Player()
		{
			
		}

		public Player(GameResultSave.a_2 player)
		{
			this.name = player.a;
			this.avatar = player.b;
			this.index = player.c;
			this.xp = player.d;
			this.rp = player.e;
			this.ai = player.f;
			this.stats = player.g;
		}

		public boolean isMyPlayer()
		{
			// A null name never matches, and the comparison ignores case, so "ABC" matches "abc".
			return name != null && name.equalsIgnoreCase(ap.c());
		}

	}

	/**
	 * Team totals: points come from the save, and won and lost are counted from the rounds.
	 */
	public static class Team
	{
		public int index;
		public int points;
		public int won;
		public int lost;
	}

	@Override
	public String toJsonString()
	{
		Json json = new Json();
		// A null type name stops libGDX from writing class tags, so the output is plain JSON.
		json.setTypeName((String)null);
		json.setOutputType(JsonWriter.OutputType.json);

		return json.toJson(this);
	}
}
