/*
 * Shows the store card texture named cards/<item id> at x 180 mid-height, scaled 1.15 about its
 * centre; the position uses the unscaled centre, which stays the visual centre since the scale
 * origin is also the centre.
 */
package ui.promo;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.cart.CartItem;
import assets.Assets;

public class StoreCardActor extends PromoPanel {
	public StoreCardActor(float width, float height, CartItem session) {
		super(width, height, session);
	}

	@Override
	protected void buildContent() {
		Actor card = new Image(Assets.getTexture("cards/" + session.getItemId(), "texture/store/store"));
		card.setPosition(180, getHeight() / 2, Align.center);
		card.setOrigin(Align.center);
		card.setScale(1.15f);
		addActor(card);
	}
}
