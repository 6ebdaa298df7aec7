/*
 * Fills a promo panel with the item's movie texture, scaled to 0.55 about its centre at x 180
 * mid-height, and lays a clip logo over it; both images have touch disabled.
 */
package ui.promo;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.cart.CartItem;
import assets.Assets;

public class MoviePromoPanel extends PromoPanel {
	public MoviePromoPanel(float width, float height, CartItem session) {
		super(width, height, session);
	}

	@Override
	protected void buildContent() {
		Image movie = new Image(Assets.getTexture(session.getItemId(), "texture/movies/movies"));
		movie.setSize(300, 300);
		movie.setOrigin(Align.center);
		movie.setScale(.55f);
		movie.setPosition(180, getHeight() / 2, Align.center);
		movie.setTouchable(Touchable.disabled);
		addActor(movie);

		Image movieLogo = new Image(Assets.getTexture("logo/clip", "texture/misc/misc"));
		movieLogo.setOrigin(Align.center);
		movieLogo.setScale(movie.getScaleX());
		// The logo copies the movie's scale and its centre, so it sits on the movie image, which
		// shows about 165 pixels wide (300 times 0.55).
		movieLogo.setPosition(movie.getX(Align.center), movie.getY(Align.center), Align.center);
		movieLogo.setTouchable(Touchable.disabled);
		addActor(movieLogo);
	}
}
