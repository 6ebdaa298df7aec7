/*
 * Base store page that loads a category's asset bundle behind a spinner, then lays out one
 * ItemCard per item in a three-column table. loadCards runs when the page gets its context; its
 * callback fills the table through addCards unless dispose has run first. dispose stops any
 * running card preview and unloads the bundle, except assets the cart still needs.
 */
package shop.cards;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import store.cart.ItemShowcase;

import app.ui.widget.LoadingSpinner;

import app.cart.ShoppingCart;

import registry.StringBundle;

import asset.loading.DefaultLoadCallback;

import logging.Log2;
import app.GameApp;

public abstract class CategoryPage extends ItemShowcase
{
	protected LoadingSpinner loadingIndicator;
	/**
	 * Set by dispose so a load callback that finishes afterwards leaves the page untouched.
	 */
	protected boolean disposed;

	protected final Array<ItemCard> cards = new Array<>();

	protected final int categoryType;

	public CategoryPage(float width, float height, int categoryType) {
		super(width, height);
		this.categoryType = categoryType;
	}

	@Override
	protected void onContextAttached() {
		super.onContextAttached();
		loadCards(true);
	}

	@Override
	public void dispose() {
		disposed = true;
		stopPreviews();

		ShoppingCart shoppingCart = GameApp.getSessionManager().getCart();

		// While the cart holds items of this category, nothing is unloaded.
		if (shoppingCart.hasItemType(getCategoryName())) {
			return;
		}

		StringBundle loader = getLoader();
		StringBundle cartLoader = shoppingCart.getRequiredAssets();

		// Drops from the bundle the assets the cart still needs, so only the rest is unloaded.
		if (cartLoader != null)
			loader.removeAll(cartLoader);

		Sounds.unload(loader, null);
	}

	protected void addCards() {
		cards.clear();

		items.reset();
		items.padTop(60).padBottom(60);

		for (ItemCard card: getItems()) {
			cards.add(card);
			bindChildren(card);

			// getColumn is the new cell's index, so a row ends after columns 0, 1 and 2, giving
			// three cards per row.
			if (items.add(card).space(35).getColumn() >= 2)
				items.row();
		}
	}

	protected abstract StringBundle getLoader();

	protected abstract Array<ItemCard> getItems();

	protected String getCategoryName() {
		switch (categoryType) {
			case 1: return "movies";
			case 2: return "talsaren";
			case 3: return "memes";
		}
		return null;
	}

	protected void loadCards(final boolean retry) {
		// The spinner is reused on a retry rather than created again.
		if (loadingIndicator == null)
			loadingIndicator = new LoadingSpinner();

		loadingIndicator.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		addActor(loadingIndicator);

		Sounds.load(getLoader(), new DefaultLoadCallback() {
			@Override
			public void onComplete() {
				try {
					if (disposed) return;
					loadingIndicator.remove();
					addCards();
				}
				catch (Throwable e) {
					// An "Asset not loaded" failure reloads once with retry false, so a second
					// failure is logged instead of looping.
					if (retry && e.getMessage() != null && e.getMessage().contains("Asset not loaded"))
						loadCards(false);
					else
						Log2.exception(e);
				}
			}

			@Override
			public boolean isCancelled() {
				// Removing the page from the stage cancels the pending load.
				return !CategoryPage.this.hasParent();
			}
		});
	}

	protected void stopPreviews() {
		for (ItemCard card: cards) {
			try {
				card.stopPreview();
			}
			catch (Throwable e) {
				Log2.exception(e);
			}
		}
	}
}
