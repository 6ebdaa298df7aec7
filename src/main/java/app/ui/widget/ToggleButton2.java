/*
 * Implements a two-state switch: a background image with a knob that slides to the right edge when
 * on and to the left edge when off, tinting to onColor or offColor. State lives in on and is
 * applied by setState, which uses the knob built in onContextAttached. So setState and toggle work
 * only once the widget has been attached, and a primary-button click calls toggle with animation.
 */
package app.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.assets.AssetProvider;
import app.ui.context.ContextGroup;
import assets.Assets;

public class ToggleButton2 extends ContextGroup
{
	protected Image knob;
	protected String onTexture, offTexture;
	protected Color onColor = Color.WHITE;
    /**
     * Starts as the same color as onColor, so the knob tint changes between states only after
     * setOffColor.
     */
    protected Color offColor = onColor;

	protected boolean on;

	public ToggleButton2(boolean on)
	{
		setSize(105, 55);
		setOrigin(Align.center);
		this.on = on;
	}

	private void updateKnob()
	{
		// Textures are swapped only once one has been configured, and a missing texture for the
		// current state falls back to the default circle.
		if (onTexture != null || offTexture != null)
		{
			String texture = (on) ? onTexture : offTexture;

			if (texture == null) texture = "ui/toggle/circle-1";

			knob.setDrawable(Assets.loadSpriteDrawable(texture, "texture/menu/menu"));
			knob.pack();
		}
	}
	
	@Override
	protected void onContextAttached()
	{
		Actor background = new Image(Assets.loadSpriteDrawable("ui/toggle/background", "texture/menu/menu"));
		background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		background.setTouchable(Touchable.disabled);
		addActor(background);

		knob = new Image(Assets.loadSpriteDrawable("ui/toggle/circle-1", "texture/menu/menu"));
		knob.setPosition(0, getHeight() / 2, Align.left);
		knob.setTouchable(Touchable.disabled);
		addActor(knob);

		// Applies the initial state without animation, moving the knob from x = 0 to its resting
		// place.
		setState(on, false);

		addListener(new ClickListener()
		{
			@Override
			public void clicked (InputEvent event, float x, float y)
			{
				// Only button 0, the primary mouse button or a touch, toggles the switch.
				if (event.getButton() != 0) return;
				
				toggle(true);
			}
		});
	}

	public void setState(boolean on, boolean anim)
	{
		this.on = on;
		// Clearing actions stops any slide still running, so quick repeated toggles do not
		// overlap.
		knob.clearActions();
		updateKnob();

		knob.addAction(Actions.color(on ? onColor : offColor, anim ? 0.1f : 0f));
		// On puts the knob's right edge at width - 3 (102 for the 105 width) and off puts its left
		// edge at 3; both moves take 0.1 seconds when animated, otherwise they are instant.
		knob.addAction(Actions.moveToAligned((on) ? getWidth() - 3 : 3, getHeight() / 2, (on) ? Align.right : Align.left, anim ? 0.1f : 0f));
	}

	public void setOnTexture(String texture)
	{
		// Takes effect at the next setState or toggle, when updateKnob runs.
		this.onTexture = texture;
	}

	@Override
	public void attach(AssetProvider assetProvider)
	{
		// Returns early when the inherited attached flag is already set, so a repeated attach does
		// nothing.
		if (attached) return;
		
		super.attach(assetProvider);
	}

	public void setOffColor(Color offColor)
	{
		this.offColor = offColor;
	}

	public void toggle(boolean anim)
	{
		setState(!on, anim);
	}
}
