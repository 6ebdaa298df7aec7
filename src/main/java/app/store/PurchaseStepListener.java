/*
 * Connects a purchase popup to its store row. Buy hands off to the popup's purchase with a
 * PurchaseResultListener. Opening the collection equips the item, closes the popup and refreshes
 * the row's page.
 */
package app.store;

import ui.shop3.PurchaseScreen;

class PurchaseStepListener implements PurchaseScreen.PurchaseListener {
	final PurchaseRow row;
	final PurchaseScreen popup;

	PurchaseStepListener(PurchaseRow row, PurchaseScreen popup) {
		this.row = row;
		this.popup = popup;
	}

	@Override
	public void onBuy() {
		popup.purchase(new PurchaseResultListener(this));
	}

	@Override
	public void onOpenCollection() {
		if (row.outer.cardsMode)
			row.manager.equipCard(row.code);
		else
			row.manager.equipBackground(row.code);
		popup.close(true);
		row.outer.refreshList(false);
	}
}
