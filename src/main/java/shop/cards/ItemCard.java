/*
 * Store tile for one item that shows its logo, price, owned count, new badge and favourite star,
 * and buys on tap or long press. onContextAttached builds the layers; a play icon starts a
 * PreviewPanel inside the card, and act hides the content layer while that preview is attached.
 * startPreview first stops every preview on the enclosing CategoryPage, so at most one card
 * previews at a time. The cart used for buying arrives through onCartChanged and has to be set
 * before the first tap.
 */
package shop.cards;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.profile2.UserProfile;

import app.game.TierUtils;

import app.ui.widget.FitLabel;

import dialog.PremiumFeatureDialog;

import app.cart.ShoppingCart;

import app.cart.CartListener;

import app.ui.binding.BindableGroup;

import app.util2.NumberUtils;

import app.ui.context.ContextTable;

import theme.ColorPalette;

import store.StoreItem;

import store.StoreSeenTracker;

import store2.StoreLogoBadge;

import app.menu.SkinnedButton;

import app.menu2.MainMenu;

import app.movie.MovieCampaignBanner;

import taunt.TauntModelWidget;

import app.talsaren.TalsarenActorPage;
import assets.Assets;
import app.GameApp;

public class ItemCard extends BindableGroup implements CartListener
{
	protected PreviewPanel preview;
	protected FitLabel countLabel;
	protected BindableGroup content;
	protected Image playIcon;

	/**
	 * Set only by onCartChanged; buyItem reads it to add items.
	 */
	protected ShoppingCart store;

	protected final String category;
	protected final StoreItem item;
	/**
	 * Number already owned; purchases are capped so the total stays at or below 99.
	 */
	protected final int count;

	public ItemCard(String category, StoreItem item, int count) {
		this.category = category;
		this.item = item;
		this.count = count;

		setSize(420, 395);
		setOrigin(Align.center);
	}

	/**
	 * ignoreCount comes from a long press and asks for the whole remaining room up to 99 instead
	 * of one increment.
	 */
	private void buyItem(boolean ignoreCount) {
		stateBinding.play2("audio/misc/button/click-1");

		// A tap during a preview only stops the preview and buys nothing.
		if (isPreviewing()) {
			stopPreview();
			return;
		}

		UserProfile profile = GameApp.getSessionManager().getProfile();

		// Items above the profile's tier open the premium dialog instead of buying.
		if (!item.isTierAtLeast(profile.getTier())) {
			((MainMenu)viewModel).showToast(new PremiumFeatureDialog("special-content"));
			return;
		}

		if (count >= 99) {
			// Shakes the count label 8 right, 16 left, 8 right, back to where it started in 0.15
			// s, to signal the 99 cap.
			countLabel.addAction(Actions.sequence(
				Actions.moveBy(8, 0, 0.05f),
				Actions.moveBy(-16, 0, 0.05f),
				Actions.moveBy(8, 0, 0.05f)
			));
			return;
		}

		int add = store.getQuantityIncrement(category);
		// Example: with 95 owned, max is 4, so a long press asks for 4 and a tap asks for the
		// category's increment with 4 passed as the cap.
		int max = 99 - count;
		store.addItem(category, item.code(), ignoreCount ? max : add, max);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Checked every frame, so the content layer comes back as soon as the preview removes
		// itself.
		content.setVisible(!isPreviewing());
	}

	@Override
	protected void onContextAttached() {
		// background style depends on the item's tier
		final int buttonStyle;

		// Null tier, golden tier and any other tier each get their own button skin.
		if (item.tier() == null)
			buttonStyle = 31;
		else if (TierUtils.isGolden(item.tier()))
			buttonStyle = 33;
		else
			buttonStyle = 34;

		SkinnedButton button = new SkinnedButton(getWidth(), getHeight(), buttonStyle);
		// The background only draws; the click target and icons added later take the input.
		button.setTouchable(Touchable.disabled);
		addActor(button);

		content = new BindableGroup(); // Used to hide the card while previewing
		content.setSize(getWidth(), getHeight());
		content.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		// childrenOnly lets the favourite button inside get clicks while the layer itself passes
		// touches through.
		content.setTouchable(Touchable.childrenOnly);
		addActor(content);

		// Movies use the movies atlas with a clip frame on top; every other category uses the
		// talsaren atlas logo.
		if (category.equals("movies")) {
			Image image = new Image(Assets.getDrawable(item.code(), "texture/movies/movies"));
			image.setSize(300, 300);
			image.setOrigin(Align.center);
			image.setScale(0.6f);
			image.setPosition(getWidth() / 2 + 12, getHeight() / 2 + 50, Align.center);
			image.setTouchable(Touchable.disabled);
			content.addActor(image);

			Image frame = new Image(Assets.getDrawable("logo/clip", "texture/misc/misc"));
			frame.setOrigin(Align.center);
			frame.setScale(0.6f);
			frame.setPosition(getWidth() / 2 + 12, getHeight() / 2 + 50, Align.center);
			frame.setTouchable(Touchable.disabled);
			content.addActor(frame);
		}
		else {
			Image image = new Image(Assets.getDrawable(item.code() + "/logo", "texture/talsaren/talsaren"));
			image.setOrigin(Align.center);
			image.setScale(1.5f);
			image.setPosition(getWidth() / 2, getHeight() / 2 + 50, Align.center);
			image.setTouchable(Touchable.disabled);
			content.addActor(image);
		}

		if (StoreSeenTracker.isItemNew(category, item.code())) {
			StoreLogoBadge badge = new StoreLogoBadge(category + "_" + item.code());
			badge.setPosition(getWidth() - 70, getHeight() + 15, Align.topRight);
			badge.setTouchable(Touchable.disabled);
			content.addActor(badge);
		}

		ContextTable priceTable = new ContextTable();
		priceTable.setTouchable(Touchable.disabled);
		priceTable.setSize(getWidth() / 2, 100);
		priceTable.setPosition(getWidth() / 2, 45, Align.bottom);
		content.addActor(priceTable);

		Image coinsIcon = new Image(Assets.getDrawable("logo/coins/coins", "texture/menu/menu"));
		coinsIcon.setTouchable(Touchable.disabled);
		priceTable.add(coinsIcon).size(98, 100).padTop(5);

		FitLabel priceLabel = new FitLabel(NumberUtils.formatNumber(item.price()), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline-big"), ColorPalette.goldCoins));
		priceLabel.setTouchable(Touchable.disabled);
		priceLabel.setFontScale(0.85f);
		priceTable.add(priceLabel).padRight(20);

		playIcon = new Image(Assets.getDrawable("store/logo/play", "texture/menu/menu"));
		// Kept outside content so the play/stop icon stays visible while the content layer is
		// hidden during a preview.
		playIcon.setPosition(-2.5f, getHeight() + 5, Align.topLeft);
		playIcon.setTouchable(Touchable.disabled);
		addActor(playIcon);

		FavouriteButton favButton = new FavouriteButton(category, item);
		favButton.setPosition(getWidth() + 15, getHeight() + 30, Align.topRight);
		content.addActor(favButton);

		// A count of zero is shown in gray.
		Color countColor = count > 0 ? ColorPalette.whiteLabel : Color.GRAY;
		countLabel = new FitLabel(NumberUtils.formatNumber(count), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), countColor));
		countLabel.setAlignment(Align.left);
		countLabel.setTouchable(Touchable.disabled);
		countLabel.setSize(80, 50);
		countLabel.setPosition(30, getHeight() - 70, Align.topLeft);
		countLabel.setFontScale(0.5f);
		content.addActor(countLabel);

		// Invisible hit area over the play icon, larger than the icon, that toggles the preview.
		Actor previewIcon = new Actor();
		previewIcon.setSize(110, 110);
		previewIcon.setPosition(-10, getHeight() + 10, Align.topLeft);
		addActor(previewIcon);

		previewIcon.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (event.getButton() != 0) return;
				togglePreview();
			}
		});

		Actor clickTarget = new Actor();
		clickTarget.setSize(getWidth(), getHeight());
		clickTarget.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		addActor(clickTarget);

		// The click target was added last; raising content and the preview hit area above it lets
		// the favourite button and the play area take their own clicks before the buy gesture sees
		// them.
		content.toFront();
		previewIcon.toFront();

		// Long press fires after 0.75 s and buys the full remaining amount; a plain tap buys one
		// increment.
		clickTarget.addListener(new ActorGestureListener(10, 0.3f, 0.75f, 0) {
			@Override
			public boolean longPress(Actor actor, float amountX, float amountY) {
				buyItem(true);
				return true;
			}

			@Override
			public void tap(InputEvent event, float x, float y, int count, int buttons) {
				if (event.getButton() != 0) return;
				buyItem(false);
			}
		});
	}

	protected PreviewPanel createPreview() {
		// Categories without a case get null, and startPreview then does nothing more.
		switch (category) {
			case "talsaren":
				return new TauntModelWidget(item.code());
			case "memes":
				return new TalsarenActorPage(item.code());
			case "movies":
				return new MovieCampaignBanner(item.code());
		}
		return null;
	}

	public boolean isPreviewing() {
		// A preview counts as running only while attached; finishPreview removes it, which ends it
		// here too.
		return preview != null && preview.hasParent();
	}

	protected void resetPlayIcon() {
		playIcon.setDrawable(Assets.getDrawable("store/logo/play", "texture/menu/menu"));
	}

	public void startPreview() {
		// Assumes the card sits three levels below its CategoryPage in the actor tree.
		CategoryPage page = (CategoryPage) getParent().getParent().getParent();
		// Stops any other card's preview before this one starts.
		page.stopPreviews();

		preview = createPreview();
		if (preview == null) return;

		preview.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		preview.setScale(1);
		addActor(preview);

		playIcon.setDrawable(Assets.getDrawable("store/logo/stop", "texture/menu/menu"));
		playIcon.toFront();
		// Brings the card in front of its neighbours so the 500-wide preview draws over them.
		toFront();
	}

	public void stopPreview() {
		if (isPreviewing()) {
			preview.finishPreview();
		}
		// Cleared even when the preview had already detached itself.
		preview = null;
	}

	public void togglePreview() {
		if (isPreviewing()) {
			stopPreview();
		}
		else {
			startPreview();
		}
	}

	@Override
	public void onCartChanged(ShoppingCart store) {
		this.store = store;
	}
}
