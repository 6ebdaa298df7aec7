/*
 * Fills name and avatar from ap.c() and a_2.d(), sets an isNew flag, and writes all three as one
 * JSON object; read() and setNew return this, so calls chain, as in new
 * AvatarPostData().read().setNew(true).toJsonString().
 */
package com.melbeno.pockettarneeb.social.data;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.StreamUtils;
import com.melbeno.pockettarneeb.ap;
import com.melbeno.pockettarneeb.gui.avatar.preference.a_2;

import java.io.StringWriter;

public class AvatarPostData implements PostData
{
	public String name;
	public String avatar;
	public boolean isNew;

	public AvatarPostData read()
	{
		name = ap.c();
		avatar = a_2.d();
		return this;
	}
	
	public AvatarPostData setNew(boolean isNew)
	{
		this.isNew = isNew;
		return this;
	}

	@Override
	public String toJsonString()
	{
		Json json = new Json(JsonWriter.OutputType.json);
		json.setWriter(new StringWriter());
		json.writeObjectStart();

		json.writeValue("name", name);
		json.writeValue("avatar", avatar);
		// The JSON key is "new", not the field name isNew.
		json.writeValue("new", isNew);

		json.writeObjectEnd();

		// getWriter() returns libGDX's JsonWriter, whose inner writer is the StringWriter set
		// above, now holding the built text.
		String string = json.getWriter().getWriter().toString();
		StreamUtils.a(json.getWriter());
		return string;
	}
}
