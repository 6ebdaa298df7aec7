/*
 * Lists every card or table background in a three-column scrolling grid. On attach it adds a
 * background panel, a title with an owned/total count, an owned-only filter bar and the scroll
 * pane. It then fills the grid and scrolls to the equipped item. refreshList rebuilds all cells
 * from the session profile and the registries, and rows and purchase listeners call it again after
 * equipping. It uses table, scrollPane, countLabel and footer, so it can only run after
 * onContextAttached has created them.
 */
package app.store;

import app.GameApp;
import app.card.CardRegistry;
import app.backgrounds.BackgroundRegistry;
import app.popup.PopupBackground;
import app.profile2.ProfileSessionManager;
import app.profile2.UserProfile;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.ui.widget.RadioButton;
import assets.Assets;
import theme.ColorPalette;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class StoreInventoryPage extends BindableGroup {
	private BindableTable table;
	private ScrollPane scrollPane;
	private FitLabel countLabel;
	private ContextTable footer;
	/**
	 * When true, only unlocked items get cells; the counts still cover every item.
	 */
	private boolean ownedOnly;
	/**
	 * Chooses cards or backgrounds for titles, registries, images and equip calls, and is read
	 * directly by the rows and listeners in this package.
	 */
	final boolean cardsMode;

	public StoreInventoryPage(float width, float height, boolean cardsMode) {
		this.cardsMode = cardsMode;

		setSize(width, height);
		setOrigin(Align.center);
	}
	private void buildFilterBar(float footerHeight) {
		footer = new ContextTable();
		footer.align(Align.right);
		footer.setSize(350f, footerHeight);
		footer.setPosition(getWidth() - 25f, getHeight(), Align.topRight);
		addActor(footer);

		RadioButton ownedToggle = new RadioButton(null, ownedOnly);
		// The radio button itself ignores input; the overlay below flips ownedOnly and mirrors it
		// here.
		ownedToggle.setTouchable(Touchable.disabled);
		footer.add(ownedToggle).padRight(10f);
		footer.add(new FitLabel(
			Localization.getText("store-owned-only"),
			new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-plane"), ColorPalette.whiteLabel),
			.75f
		)).padBottom(7f);
		ContextTable titleTable = new ContextTable();
		titleTable.align(Align.left);
		titleTable.setSize(getWidth(), footerHeight);
		titleTable.setPosition(12.5f, getHeight(), Align.topLeft);
		titleTable.setTouchable(Touchable.disabled);
		addActor(titleTable);
		FitLabel titleLabel = new FitLabel(Localization.getText(cardsMode ? "store-cards" : "store-tables"),
			new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
		titleLabel.setFontScale(.9f);
		titleTable.add(titleLabel).padRight(10f);
		// Placeholder text, replaced with the real counts on the first refreshList.
		countLabel = new FitLabel("( 100 / 100 )",
			new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-plane"), ColorPalette.lightGray));
		countLabel.setFontScale(.8f);
		titleTable.add(countLabel).padBottom(5f);
		// invisible hit area over the filter bar that toggles the owned-only filter
		Actor toggleArea = new ContextGroup();
		toggleArea.setSize(footer.getWidth(), footer.getHeight());
		toggleArea.setPosition(footer.getX(Align.center), footer.getY(Align.center), Align.center);
		addActor(toggleArea);
		toggleArea.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Ignores clicks while the bar is hidden, and any button other than button 0.
				if (!footer.isVisible() || event.getButton() != 0)
					return;
				ownedOnly = !ownedOnly;
				ownedToggle.setSelected(ownedOnly);
				refreshList(false);
			}
		});
	}

	final void refreshList(boolean scrollToEquipped) {
		// Resetting removes the previous cells so each refresh starts from an empty grid.
		table.reset();

		Array<StoreItem> items = buildItems();
		int totalCount = 0;
		int ownedCount = 0;
		Actor equippedCell = null;
		int col = 0;
		// three items per row
		for (StoreItem item : items) {
			// Totals include filtered items, e.g. 5 items with 3 unlocked shows "( 3 / 5 )" with
			// or without the filter.
			totalCount++;
			if (item.isEquipped())
				equippedCell = item;
			if (item.isUnlocked())
				ownedCount++;
			// Skipped items don't advance col, so the visible items pack into rows without gaps.
			if (ownedOnly && !item.isUnlocked())
				continue;
			table.add(item).pad(2.5f);
			if (++col == 3) {
				table.row();
				col = 0;
			}
		}
		table.pack();
		countLabel.setText(String.format("( %s / %s )", ownedCount, totalCount));
		// With everything owned the filter bar is hidden and its overlay ignores clicks, but
		// ownedOnly keeps its last value.
		footer.setVisible(ownedCount != totalCount);
		if (scrollToEquipped && equippedCell != null) {
			Cell<Actor> cell = table.getCell(equippedCell);
			// An equipped item hidden by the owned-only filter has no cell, so there is nothing to
			// scroll to.
			if (cell == null)
				return;
			// bring the row of the equipped item into view
			float scrollY = table.getHeight() - (equippedCell.getHeight() + 2.5f) * (cell.getRow() + 2);
			scrollPane.scrollTo(0f, scrollY, scrollPane.getWidth(), scrollPane.getHeight());
		}
	}
	private Array<StoreItem> buildItems() {
		// The width is split in three with 20 units taken from each cell, e.g. 660 gives 200.
		float cellWidth = scrollPane.getWidth() / 3 - 20f;
		ProfileSessionManager profileManager = GameApp.getSessionManager();
		UserProfile profile = profileManager.getProfile();
		Array<String> codes = new Array<>(cardsMode ? profile.getCards() : profile.getBackgrounds());
		Array<StoreItem> items = new Array<>();
		for (store.StoreItem def : cardsMode ? CardRegistry.getCards() : BackgroundRegistry.getBackgrounds()) {
			String code = def.code();
			String equippedCode = cardsMode ? profile.getCardsEquipped() : profile.getBackgroundsEquipped();
			// Passing false to contains compares codes with equals rather than identity.
			boolean owned = codes.contains(code, false);
			boolean equipped = code.equals(equippedCode);
			String image = String.format("%s/%s", cardsMode ? "cards" : "tables", code);
			// A null tier means the profile already meets the item's tier; otherwise the item's
			// required tier is passed on to the cell.
			String tier = def.isTierAtLeast(profile.getTier()) ? null : def.tier();
			items.add(new PurchaseRow(this, cellWidth, image, equipped, owned, tier, profileManager, def, profile, owned, code, equipped));
		}
		return items;
	}

	@Override
	protected void onContextAttached() {
		// The top 90 units hold the title and filter bar; the background fills the rest with
		// 15-unit margins.
		float footerHeight = 90f;
		Actor background = new PopupBackground(getWidth() - 15f, getHeight() - footerHeight - 15f, .15f, true, Align.top);
		background.setPosition(getWidth() / 2, 15f, Align.bottom);
		addActor(background);

		buildFilterBar(footerHeight);

		table = new BindableTable();
		table.align(Align.top);
		ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
		style.vScrollKnob = Assets.getDrawable("scroll-knob", "texture/menu/menu");
		scrollPane = new ScrollPane(table, style);
		scrollPane.setSize(background.getWidth() - 20f, background.getHeight() - 10f);
		scrollPane.setPosition(background.getX(Align.center), background.getY(Align.center), Align.center);
		// Horizontal scrolling is disabled and vertical scrolling kept, matching a grid that only
		// grows downward.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setFlickScroll(false);
		scrollPane.setVariableSizeKnobs(false);
		addActor(scrollPane);

		// Only this first fill scrolls to the equipped item; later refreshes pass false and keep
		// the scroll position.
		refreshList(true);
	}
}
