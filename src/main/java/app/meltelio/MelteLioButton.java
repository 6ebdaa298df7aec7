/*
 * Decorates the skinned quick join button with a logo and a localized caption, placed side by side
 * in a table. The table sits in an untouchable group whose size and scale come from ScaleHelper,
 * so the content is laid out once and then scaled to fit 90% of the button.
 */
package app.meltelio;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;

import app.menu.SkinnedButton;
import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import ui.common.ScaleHelper;

/**
 * Styled quick join action button.
 */
public class MelteLioButton extends SkinnedButton
{

	public MelteLioButton(float width, float height) {
		super(width, height, 17);
	}

	@Override
	protected void onContextAttached()
	{
		// The superclass setup finishes before these children are added on top of it.
		super.onContextAttached();

		Vector3 scale = ScaleHelper.computeScaleVector(getWidth() * 0.9f, getHeight() * 0.9f, 600);

		ContextGroup spriteGroup = new ContextGroup();
		spriteGroup.setSize(scale.x, scale.y);
		spriteGroup.setOrigin(Align.center);
		spriteGroup.setScale(scale.z);
		// Touches pass through the group, so presses reach the button itself.
		spriteGroup.setTouchable(Touchable.disabled);
		
		spriteGroup.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		addActor(spriteGroup);
		
		ContextTable table = new ContextTable();
		table.align(Align.center);
		table.setSize(spriteGroup.getWidth(), spriteGroup.getHeight());
		spriteGroup.addActor(table);
		
		Actor spinLogo = new Image(context.loadSpriteDrawable("logo/quick-join", "texture/menu/menu"));
		// The logo size is in the group's unscaled units, and scale.z shrinks or grows it along
		// with everything else in the group.
		table.add(spinLogo).size(94.35f, 99.45f);
		
		FitLabel melteLioLabel = new FitLabel(Localization.getText("quick-join-button"), new LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
		melteLioLabel.setFontScale(0.75f);
		table.add(melteLioLabel).padLeft(25f).padRight(25f);
	}

}
