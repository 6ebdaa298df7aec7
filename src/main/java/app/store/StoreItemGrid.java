/*
 * Lays out a framed panel holding two side-by-side StoreInventoryPage tables, one built with true
 * and one with false. The dimmed background is inset 35 in width and 20 in height, and the page
 * table 75 and 30, both centred. Each page gets half the table's width, so a 1000-wide grid yields
 * a 925-wide table with two 462.5-wide pages.
 */
package app.store;

import app.popup.PopupBackground;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

/**
 * <p>a container for store item pages</p>
 */
public class StoreItemGrid extends BindableGroup {

    /** constructor */
    public StoreItemGrid(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {

        /* background popup */
        Actor background = new PopupBackground(getWidth() - 35f, getHeight() - 20f, 0.6f, true, 8);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        /* page table */
        BindableTable pageTable = new BindableTable();
        pageTable.setSize(getWidth() - 75f, getHeight() - 30f);
        pageTable.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(pageTable);

        StoreInventoryPage table1 = new StoreInventoryPage(pageTable.getWidth() / 2f, pageTable.getHeight(), true);
        pageTable.add(table1);

        StoreInventoryPage table2 = new StoreInventoryPage(pageTable.getWidth() / 2f, pageTable.getHeight(), false);
        pageTable.add(table2);
    }
}
