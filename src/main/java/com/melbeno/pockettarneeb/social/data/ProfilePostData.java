/*
 * read() gathers name, avatar, xp, rp and a stats array from ap and a_2, then returns this;
 * toJsonString writes every public field as plain JSON with no type names.
 */
package com.melbeno.pockettarneeb.social.data;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.melbeno.pockettarneeb.ap;
import com.melbeno.pockettarneeb.gui.avatar.preference.a_2;

public class ProfilePostData implements PostData
{
	public String name;
	public String avatar;
	public int xp;
	public int rp;
	public int[] stats;

	public ProfilePostData read()
	{
		name = ap.c();
		avatar = a_2.d();
		xp = ap.d();
		rp = ap.f();
		// The returned array is stored by reference, so later changes to it show up in the JSON.
		stats = ap.n().n();
		return this;
	}

	@Override
	public String toJsonString()
	{
		Json json = new Json();
		json.setTypeName((String) null);
		json.setOutputType(JsonWriter.OutputType.json);

		return json.toJson(this);
	}
}
