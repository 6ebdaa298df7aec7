/*
 * Shows the store table texture named tables/<item id> at x 180 mid-height, scaled 1.15 about its
 * centre, so the positioned centre stays the visual centre after scaling.
 */
package ui.promo;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.cart.CartItem;
import assets.Assets;

public class StoreTableActor extends PromoPanel {
	public StoreTableActor(float width, float height, CartItem session) {
		super(width, height, session);
	}

	@Override
	protected void buildContent() {
		Actor table = new Image(Assets.getTexture("tables/" + session.getItemId(), "texture/store/store"));
		table.setPosition(180, getHeight() / 2, Align.center);
		table.setOrigin(Align.center);
		table.setScale(1.15f);
		addActor(table);
	}
}
