/*
 * Avatar item in the "ai" category that takes its id at construction and adds exactly one layer,
 * an AvatarOption built from its own key, whatever the gender.
 */
package avatar.ai;

import com.melbeno.pockettarneeb.gui.avatar.Gender;

import java.util.ArrayList;

import app.avatar3.AvatarItem;
import app.avatar3.AvatarOption;

public class AiAvatarItem extends AvatarItem
{
	public AiAvatarItem(int iid)
	{
		setId(iid);
	}
	
	@Override public void addLayers(ArrayList<AvatarOption> options, Gender gender)
	{
		options.add(new AvatarOption(getKey()));
	}

	@Override public String getCategory()
	{
		return "ai";
	}
}
