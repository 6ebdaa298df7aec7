/*
 * Abstract base for profile panels. On attach it adds a popup background that fills the panel and
 * a centered BindableTable 15 smaller in each dimension, kept in the protected table field for
 * subclasses to fill.
 */
package profile;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import app.popup.PopupBackground;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;

public abstract class BasePanel extends BindableGroup {

    /**
     * Stays null until onContextAttached runs, so an override must call super before it uses the
     * table.
     */
    protected BindableTable table;

    public BasePanel(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {

        final Actor background = new PopupBackground(getWidth(), getHeight(), .2f, true, 2);
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(background);

        table = new BindableTable();
        table.align(Align.center);
        table.setSize(getWidth() - 15, getHeight() - 15);
        table.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(table);
    }

}
