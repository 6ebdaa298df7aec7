/*
 * Draws one fixed-size card for a discovered game and sends a primary-button click to onTap. The
 * constructor only stores the game info and sets the 439 by 330 size. Every child is built in
 * onContextAttached, and each position there is computed from that size, so changing the size
 * moves the whole layout. Subclasses supply onTap, as LanGameListScreen does to report which game
 * was chosen.
 */
package menu.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.menu.ThinDivider;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import net.veltavo.ServerInfo;
import theme.ColorPalette;
import assets.Assets;

public class GameEntryCard extends BindableGroup {

    /**
     * Read by subclasses' onTap overrides to tell which game was tapped.
     */
    protected final ServerInfo gameInfo;

    public GameEntryCard(ServerInfo gameInfo) {
        this.gameInfo = gameInfo;
        // ----------- Size --------------
        this.setSize(439f, 330f);
    }

    @Override
    protected void onContextAttached() {
        // ---------------- Main background --------------------------
        Actor mainBg = new Image(Assets.getRegion("multiplayer/table-object/table-object-main", "texture/menu/menu"));
        addActor(mainBg);
        // ----------------- Dividers --------------------------------
        Actor horizontalDivider = new ThinDivider(getWidth() - 40f);
        horizontalDivider.setPosition(getWidth() / 2f, getHeight() - 70f, Align.center);
        addActor(horizontalDivider);
        // It is 225 long. Rotating it by -90 around its left end makes it hang downward from about
        // y 250, which splits the lower area into the halves used by the time and mode images.
        Actor verticalDivider = new ThinDivider(getHeight() - 105f);
        verticalDivider.setOrigin(Align.left);
        verticalDivider.setRotation(-90f);
        verticalDivider.setPosition(getWidth() / 2f, getHeight() - 80f);
        addActor(verticalDivider);
        // --------------- Game name ----------------------------------
        FitLabel gameName = new FitLabel(this.gameInfo.getName(),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        gameName.setFontScale(0.5f);
        gameName.setAlignment(Align.center);
        gameName.setSize(getWidth() - 50, 55f);
        gameName.setPosition(getWidth() / 2f, getHeight() - 7.5f, Align.top);
        addActor(gameName);
        // --------------- Play time --------------------------------------
        Actor time = new Image(Assets.getRegion("play-time/" + this.gameInfo.getScore(), "texture/menu/menu"));
        time.setOrigin(Align.center);
        time.setScale(0.85f);
        // Centred 110 left of the card's middle, at x 109.5. The mode image sits 105 right of the
        // middle, at x 324.5.
        time.setPosition(getWidth() / 2f - 110f, 140f, Align.center);
        addActor(time);
        // ---------------- Game mode -------------------------------
        Actor mode = new Image(Assets.getRegion(Integer.toString(this.gameInfo.getLevel()), "texture/modes/modes"));
        mode.setOrigin(Align.center);
        mode.setPosition(getWidth() / 2f + 105f, 140f, Align.center);
        mode.setScale(1.1f);
        addActor(mode);
        // -------------- The rest ---------------------------------
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only button 0, the primary button, reaches onTap; any other button is ignored.
                if (event.getButton() != 0)
                    return;
                GameEntryCard.this.onTap();
            }
        });
    }

    // Always overridden by the list that shows the card
    protected void onTap() {
        // throw null raises a NullPointerException, so a card whose onTap is not overridden fails
        // when clicked.
        throw null;
    }

}
