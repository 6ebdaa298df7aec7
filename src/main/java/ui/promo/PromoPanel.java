/*
 * Base cart panel that, once attached, draws a background, lets the subclass add item art through
 * buildContent, then adds a quantity label and a remove control. The right half of the panel is a
 * touch region: a tap lowers the quantity to the previous multiple of the store's increment for
 * this item type, and a long press removes the item outright. playPulse animates the quantity
 * label and does nothing until onContextAttached has created it.
 */
package ui.promo;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;

import app.cart.CartItem;
import app.popup.PopupBackground;
import app.ui.widget.BlueLabel;
import assets.Assets;
import logging.Log2;
import store.cart.StoreContainer;

public abstract class PromoPanel extends StoreContainer {
	protected final CartItem session;
	protected BlueLabel countLabel;

	public PromoPanel(float width, float height, CartItem session) {
		this.session = session;
		this.setSize(width, height);
		this.setOrigin(Align.center);
	}

	@Override
	protected void onContextAttached() {
		Actor bg = new PopupBackground(getWidth() - 20, getHeight() - 15, .45f, true, Align.top);
		bg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		addActor(bg);

		// A failing buildContent is only logged, so the count label and remove controls are still
		// added.
		try {
			buildContent();
		}
		catch (Throwable e) {
			Log2.exception(e);
		}

		countLabel = new BlueLabel(80, 48, "x" + session.getQuantity());
		countLabel.setOrigin(Align.center);
		countLabel.setScale(2);
		countLabel.setPosition(40, getHeight() - 24, Align.topLeft);
		countLabel.setTouchable(Touchable.disabled);
		addActor(countLabel);

		Actor remove = new Image(Assets.getTexture("store/cart/remove", "texture/menu/menu"));
		remove.setPosition(getWidth() / 2 + 150, getHeight() / 2, Align.center);
		remove.setTouchable(Touchable.disabled);
		remove.setOrigin(Align.center);
		remove.setScale(2);
		addActor(remove);

		Actor removeRegion = new Actor();
		// The hit region covers the right half of the panel less margins, anchored 15 pixels in
		// from the right edge; by libGDX's constructor order, a long press fires after 0.75
		// seconds.
		removeRegion.setSize(getWidth() / 2 - 20, getHeight() - 30);
		removeRegion.setPosition(getWidth() - 15, getHeight() / 2, Align.right);
		addActor(removeRegion);
		removeRegion.addListener(new ActorGestureListener(10, .3f, .75f, 0) {
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
				stateBinding.play2("audio/misc/button/click-2");
				// Rounds the quantity down to the previous multiple of step: with step 5, quantity
				// 12 drops by 2 to 10 and quantity 10 drops by 5 to 5; a step of zero would make
				// the modulo throw ArithmeticException.
				int step = store.getQuantityIncrement(session.getItemType());
				int quantity = session.getQuantity();
				int remainder = quantity % step;
				int min = quantity - remainder - step;
				if (quantity - min > step) min += step;
				store.decreaseItem(session.getItemType(), session.getItemId(), quantity - min);
			}
			@Override
			public boolean longPress(Actor actor, float x, float y) {
				stateBinding.play2("audio/misc/button/click-2");
				store.removeItem(session.getItemType(), session.getItemId());
				return true;
			}
		});
	}

	public void playPulse() {
		// Clearing earlier actions lets repeated calls restart the pulse, which scales to 2.5 and
		// back to 2 over 0.1 seconds.
		if (countLabel == null) return;
		countLabel.clearActions();
		countLabel.addAction(Actions.sequence(Actions.scaleTo(2.5f, 2.5f, .05f), Actions.scaleTo(2, 2, .05f)));
	}

	protected abstract void buildContent();

	public CartItem getSession() {
		return session;
	}
}
