/*
 * Shows a single championship status row: a trophy icon, a localized "live" or "starting soon"
 * message, and, only while the game is active, a join button. The table is created in
 * onContextAttached, and refresh clears and refills it from the current game. Because of this,
 * setGame depends on that table already existing. A new game is shown by assigning it and
 * rebuilding the whole row.
 */
package championship3;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.popup6.AnimatedPanel;
import app.social.ChampionshipGame;
import app.text.Localization;
import app.ui.binding.BindableTable;

public class ChampionshipPanel extends AnimatedPanel{
    private BindableTable table;
    private ChampionshipGame game;

    public ChampionshipPanel(float width, ChampionshipGame game) {
        super(width);
        this.game = game;
    }

    private void refresh(){
        this.table.clear();

        // With no game, the row stays empty after clearing.
        if(game==null)
            return;

        table.add(new Image(context.loadSpriteDrawable("championship/trophy-mini", "texture/menu/menu"))).spaceRight(12.5f);

        Label.LabelStyle ls = new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), null);
        // enable color markup tags in the label text
        ls.font.getData().markupEnabled = true;

        String text = game!=null && game.isActive()?
                Localization.getText("championship-game-now-live", "[LIGHT_GRAY]", "[LABEL_LIGHT_RED]", "[WHITE]"):
                Localization.getText("championship-game-starting-soon", "[LIGHT_GRAY]", "[ORANGE]", "[WHITE]");

        Label l = new Label(text, ls);
        l.setFontScale(0.85f);
        this.table.add(l).spaceRight(12.5f);

        if(game!=null && game.isActive()){
            // The button height follows the table height, which matches this panel's height, less
            // 20 units.
            LiveGameButton b = new LiveGameButton(275, this.table.getHeight() - 20, this.game);
            this.table.add(b);
        }


    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        this.table = new BindableTable();
        this.table.align(Align.center);
        this.table.setSize(getWidth(), getHeight());
        this.table.setPosition(getWidth()/2, getHeight()/2, Align.center);
        addActor(this.table);

        refresh();
    }

    public void setGame(ChampionshipGame game){
        this.game = game;
        refresh();
    }
}
