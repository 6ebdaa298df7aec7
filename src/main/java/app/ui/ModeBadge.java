/*
 * Badge that builds its children once attached to its context. It places a mode icon on the left
 * quarter, a divider turned a quarter turn at the centre, and on the right quarter either a
 * championship icon or a rank icon. The mode and rank ints pick atlas regions by name, so each
 * value needs a matching region.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;
import ui.button.DividerLine;
import assets.Assets;

public class ModeBadge extends ContextGroup {
	
	private final int mode, rank;
	private final boolean championship;
	
	public ModeBadge(float width, float height, int mode, int rank, boolean championship) {
		this.mode = mode;
		this.rank = rank;
		this.championship = championship;
		setSize(width, height);
		setOrigin(Align.center);
	}
	
	@Override
	protected void onContextAttached() {
		// The layout uses getWidth and getHeight, so it relies on the size set in the constructor.
		DividerLine divider = new DividerLine(getHeight() - 5);
		divider.setPosition(getWidth() / 2, getHeight() / 2 + 2, Align.center);
		divider.setOrigin(Align.center);
		divider.setRotation(90);
		addActor(divider);
		
		// The region name is the mode number as text; mode 3 looks up "3" in texture/modes/modes.
		Image icon = new Image(Assets.getRegion(Integer.toString(mode), "texture/modes/modes"));
		icon.setOrigin(Align.center);
		icon.setPosition(getWidth() / 4, getHeight() / 2 + 3, Align.center);
		icon.setScale(0.6f);
		addActor(icon);
		
		if(championship) {
			Image chIcon = new Image(Assets.getRegion("result/championship", "texture/game/game"));
			chIcon.setOrigin(Align.center);
			chIcon.setPosition(getWidth() / 4 * 3, getHeight() / 2, Align.center);
			chIcon.setScale(0.8f);
			addActor(chIcon);
		}else {
			// Rank 2 looks up "ranks/2" in texture/misc/misc.
			Image rankIcon = new Image(Assets.getRegion("ranks/" + rank, "texture/misc/misc"));
			rankIcon.setOrigin(Align.center);
			rankIcon.setPosition(getWidth() / 4 * 3, getHeight() / 2, Align.center);
			// The rank icon keeps its natural scale, unlike the scaled mode and championship
			// icons.
			addActor(rankIcon);
		}
		
	}
	
}
