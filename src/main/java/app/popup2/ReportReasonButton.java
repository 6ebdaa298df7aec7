/*
 * A selectable report-reason tile, 140 by 150, built from a three-slice button background, a
 * reason icon, a localized caption and a corner checkmark. The constructor only stores the reason
 * key and the starting state. The actors are created in onContextAttached, where the same key
 * picks both the icon region and the caption text. toggle then flips the state: it shows or hides
 * the checkmark, switches alpha between 1 and 0.5, and animates the scale.
 */
package app.popup2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import app.text.Localization;
import theme.ColorPalette;
import assets.Assets;

public class ReportReasonButton extends ContextGroup {

	private boolean selected;
	private final String reason;
	/**
	 * Created in onContextAttached, so toggle must not run before the group is attached.
	 */
	private Image checkmark;
	
	public ReportReasonButton(String reason, boolean selected) {
		super();
		setSize(140, 150);
		setOrigin(Align.center);
		this.reason = reason;
		this.selected = selected;
	}

	@Override
	protected void onContextAttached() {
		// The left edge is a flipped copy of the same edge region that is used unflipped on the
		// right.
		Actor main1 = new Image(Assets.getFlippedRegion("button/3/edge", "texture/game/game", true, false));
		addActor(main1);
		
		Actor main2 = new Image(Assets.getRegion("button/3/body", "texture/game/game"));
		main2.setX(main1.getWidth());
		// The body fills the gap between the two edges, so its width is 140 minus twice the edge
		// width.
		main2.setWidth(getWidth() - main1.getWidth() * 2f);
		addActor(main2);
		
		Actor main3 = new Image(Assets.getRegion("button/3/edge", "texture/game/game"));
		main3.setX(getWidth(), Align.bottomRight);
		addActor(main3);
		
		Actor actor = new Image(Assets.getRegion("profile/report-reason/" + reason, "texture/game/game"));
		// The icon is centred 20 above the middle, and the caption is centred 20 below the icon's
		// bottom edge.
		actor.setPosition(getWidth() / 2f, getHeight() / 2f + 20f, Align.center);
		// Touch is disabled on the icon and caption so that taps on them reach the tile itself.
		actor.setTouchable(Touchable.disabled);
		
		FitLabel label = new FitLabel(Localization.getText(reason), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
		label.setWidth(110f);
		label.setTouchable(Touchable.disabled);
		label.setFontScale(0.6f);
		label.setAlignment(Align.center);
		label.setPosition(getWidth() / 2f, actor.getY(Align.bottom) - 20f, Align.center);
		
		checkmark = new Image(Assets.getRegion("logo/correct", "texture/game/game"));
		checkmark.setSize(35f, 35f);
		checkmark.setPosition(getWidth(), getHeight(), Align.topRight);
		addActor(checkmark);
		
		// The starting state is applied without animation, and an unselected tile starts at 0.85
		// scale and half alpha.
		if(selected) {
			checkmark.setVisible(true);
			setColor(1f, 1f, 1f, 1f);
			setScale(1f);
		} else {
			checkmark.setVisible(false);
			setColor(1f, 1f, 1f, 0.5f);
			setScale(0.85f);
		}
		
		// These are added after the checkmark, so the icon and caption draw above it.
		addActor(actor);
		addActor(label);
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	protected void toggle() {
		// Cancels any scale animation still running from an earlier toggle before the new one
		// starts.
		clearActions();
		if(selected) {
			checkmark.setVisible(false);
			addAction(Actions.scaleTo(0.8f, 0.8f, 0.05f));
			setColor(1f, 1f, 1f, 0.5f);
			selected = false;
		}
		else {
			checkmark.setVisible(true);
			addAction(Actions.scaleTo(1f, 1f, 0.05f));
			setColor(1f, 1f, 1f, 1f);
			selected = true;
		}
	}

}
