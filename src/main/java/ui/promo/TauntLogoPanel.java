/*
 * Shows the <item id>/logo texture from the talsaren atlas scaled 1.8 about its centre and placed
 * at x 180 mid-height, with touch disabled; the centred origin keeps that point as the visual
 * centre.
 */
package ui.promo;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.cart.CartItem;
import assets.Assets;

public class TauntLogoPanel extends PromoPanel {
	public TauntLogoPanel(float width, float height, CartItem session) {
		super(width, height, session);
	}

	@Override
	protected void buildContent() {
		Actor logo = new Image(Assets.getTexture(session.getItemId() + "/logo", "texture/talsaren/talsaren"));
		logo.setOrigin(Align.center);
		logo.setScale(1.8f);
		logo.setPosition(180, getHeight() / 2, Align.center);
		logo.setTouchable(Touchable.disabled);
		addActor(logo);
	}
}
