/*
 * Star toggle on an item card that marks the item as a favourite in the session's favourites under
 * itemId; ItemCard passes its category there. onContextAttached reads the stored state, builds the
 * icon and adds a left-click listener; each click plays a sound, flips the flag, swaps the icon
 * and writes the new state back. toggleFavourite relies on the icon created in onContextAttached,
 * so it only works once the context is attached.
 */
package shop.cards;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.ui.binding.BindableGroup;

import store.StoreItem;
import assets.Assets;
import app.GameApp;

public class FavouriteButton extends BindableGroup
{
	private Image icon;
	private boolean favourite;
	private final String itemId;
	private final StoreItem item;

	public FavouriteButton(String itemId, StoreItem item) {
		this.itemId = itemId;
		this.item = item;

		setSize(100, 100);
		setOrigin(Align.center);
	}

	private void toggleFavourite() {
		favourite = !favourite;
		icon.setDrawable(Assets.getDrawable("logo/favourite-" + (favourite ? "enabled" : "disabled"), "texture/menu/menu"));
		GameApp.getSessionManager().setFavourite(itemId, item.code(), favourite);
	}

	@Override
	protected void onContextAttached() {
		favourite = GameApp.getSessionManager().getFavouriteIds(itemId).contains(item.code());

		icon = new Image(Assets.getDrawable("logo/favourite-" + (favourite ? "enabled" : "disabled"), "texture/menu/menu"));
		icon.setOrigin(Align.center);
		icon.setScale(1.75f);
		icon.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		addActor(icon);

		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Only the primary button (0) toggles.
				if (event.getButton() != 0) return;
				stateBinding.play2("audio/misc/button/click-1");
				toggleFavourite();
			}
		});
	}
}
