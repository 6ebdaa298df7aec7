/*
 * Fills the view with a 4-column table of avatar category tiles. The twelve listed categories make
 * exactly three rows. Each tile is sized to one cell and bound before it is added to the table.
 */
package app.avatar2;

import app.avatar.ProfilePage;
import app.ui.context.ContextTable;

import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.utils.Align;

public class AvatarListView extends ProfilePage {

    @Override
    protected void onContextAttached() {

        final ContextTable table = new ContextTable();

        // цикл размещения айтемов через таблицу

        table.align(Align.center);
        table.setSize(getWidth(), getHeight());
        table.setPosition(getWidth() / 2.0F, getHeight() / 2.0F, Align.center);
        addActor(table);

        // Cells split the size read at attach time, so an 800 by 600 view gives 200 by 200 tiles.
        final float cellWidth = table.getWidth() / 4.0F;
        final float cellHeight = (table.getHeight()) / 3F;

        String[] avatarCategory = {

                "random",
                "background",
                "face",
                "hair",
                "eye",
                "nose",
                "mouth",
                "ear",
                "hat",
                "body",
                "glasses",
                "premium"
        };

        // Array order is grid order: rows fill left to right, starting with "random".
        for (int i = 0; i < avatarCategory.length; i++) {

            String category = avatarCategory[i];

            final AvatarItem panel = new AvatarItem(cellWidth, cellHeight, category);
            bindChildren(panel);

            // add returns the new cell, and its column index decides the line break below.
            final Cell cell = table.add(panel);

            // после четвёртого столбца начинается новая строка
            if (cell.getColumn() == 3) {
                table.row();
            }
        }
    }
}
