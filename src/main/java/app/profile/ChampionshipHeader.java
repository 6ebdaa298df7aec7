/*
 * A column-header strip of four light-grey localized labels (player, rounds won, game points and
 * rank points), laid out left-aligned in a table that is sized to the group when it is attached.
 */
package app.profile;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.text.Localization;
import assets.Assets;

public class ChampionshipHeader extends ContextGroup {

	public ChampionshipHeader(float width, float height) {
		setSize(width, height);
        setOrigin(Align.center);
	}

	@Override
	protected void onContextAttached() {
		ContextTable table = new ContextTable();
		table.align(Align.left);
		table.setSize(getWidth(), getHeight());
		table.setPosition(getWidth()/2f, getHeight()/2f, Align.center);
		addActor(table);
		
		FitLabel actor1 = new FitLabel(Localization.getText("championship-header-player"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Color.LIGHT_GRAY));
		actor1.setAlignment(Align.left);
		actor1.setFontScale(0.65f);
		// The player column takes half the width, plus 10 of left padding.
		table.add(actor1).padLeft(10f).width(getWidth() * 0.5f);
		
		// The other three columns share half the width minus 60 in parts of 0.3, 0.35 and 0.35.
		// With a width of 500 that leaves 190, which gives columns of 57, 66.5 and 66.5.
		float width = getWidth() * 0.5f - 60f;
		FitLabel actor2 = new FitLabel(Localization.getText("championship-header-rounds-won"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Color.LIGHT_GRAY));
		actor2.setAlignment(Align.center);
		actor2.setFontScale(0.65f);
		table.add(actor2).width(width * 0.3f);
		
		FitLabel actor3 = new FitLabel(Localization.getText("championship-header-game-points"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Color.LIGHT_GRAY));
		actor3.setAlignment(Align.center);
		actor3.setFontScale(0.65f);
		table.add(actor3).width(width * 0.35f);
		
		FitLabel actor4 = new FitLabel(Localization.getText("championship-header-rank-points"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Color.LIGHT_GRAY));
		actor4.setAlignment(Align.center);
		actor4.setFontScale(0.65f);
		table.add(actor4).width(width * 0.35f);
		
	}
	
}
