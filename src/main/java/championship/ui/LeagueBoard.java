/*
 * Builds the league selection column once the binding context is attached. A shadow image fills
 * the group, and a centered table stacks three scaled LeagueButtons for tiers 0 to 2, highlighting
 * the one equal to the screen's level. A divider is then placed at the left edge and turned a
 * quarter turn. The group takes its size from its parent and needs its parent's parent to be a
 * ChampionshipScreen.
 */
package championship.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.championship5.ChampionshipScreen;
import app.menu.LineDivider;
import app.menu.ScaledActorGroup;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;

public class LeagueBoard extends BindableGroup {

    @Override
    protected void onContextAttached() {

        // The board must already be added to a parent, because both its size and the screen lookup
        // depend on that parent; the cast throws ClassCastException if the grandparent is not a
        // ChampionshipScreen.
        Actor parent = getParent();
        setSize(parent.getWidth(), parent.getHeight());

        ChampionshipScreen screen = (ChampionshipScreen) parent.getParent();

        float scale = screen.getScale();

        Image image = new Image(context.loadSpriteDrawable("profile/navigation/shadow", "texture/menu/menu"));
        image.setSize(getWidth(), getHeight());
        image.setPosition(0, getHeight() / 2, Align.left);
        image.setTouchable(Touchable.disabled);
        addActor(image);

        BindableTable table = new BindableTable();
        table.setSize(getWidth(), getHeight());
        table.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        table.align(Align.center);
        addActor(table);

        table
                .add(new ScaledActorGroup(new LeagueButton(0, screen.getLevel() == 0), scale))
                .padBottom(80).row();

        table
                .add(new ScaledActorGroup(new LeagueButton(1, screen.getLevel() == 1), scale))
                .padBottom(80).row();

        table
                .add(new ScaledActorGroup(new LeagueButton(2, screen.getLevel() == 2), scale))
                .padBottom(80).row();

        Actor divider = new LineDivider(getHeight());
        divider.setOrigin(Align.center);
        divider.setPosition(0, getHeight() / 2, Align.center);
        divider.setRotation(90);
        addActor(divider);
    }

}
