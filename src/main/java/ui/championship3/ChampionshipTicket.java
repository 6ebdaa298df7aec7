/*
 * A pressable ticket that invites the player to the next championship and opens the championship
 * screen when pressed. After the base button builds its own look, a centred, non-touchable
 * container is sized and scaled from ScaleHelper. That container holds a one-row table with the
 * ticket picture and the localized join text. Pressing requires the bound view model to be a
 * MainMenu, which is asked to open a ChampionshipScreen built with 2.
 */
package ui.championship3;

import app.championship5.ChampionshipScreen;
import app.menu.SkinnedButton;
import app.menu2.MainMenu;
import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import theme.ColorPalette;
import ui.common.ScaleHelper;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class ChampionshipTicket extends SkinnedButton {

    public ChampionshipTicket(float width, float height) {
        super(width, height, 17);
    }

    @Override
    protected void onContextAttached() {
        // The base look is built first so the container added below draws on top of it.
        super.onContextAttached();

        // The vector's x and y become the container's unscaled size and z its scale, fitting the
        // content into 90% of the button's width and height.
        Vector3 scaleVector = ScaleHelper.computeScaleVector(getWidth() * 0.9f, getHeight() * 0.9f, 900f);
        ContextGroup container = new ContextGroup();
        container.setSize(scaleVector.x, scaleVector.y);
        container.setOrigin(Align.center);
        container.setScale(scaleVector.z);
        // Disabling touch on the container lets presses fall through to the button itself.
        container.setTouchable(Touchable.disabled);
        container.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(container);

        ContextTable contextTable = new ContextTable();
        // 1 is Align.center, so the row sits in the middle of the table.
        contextTable.align(1);
        contextTable.setSize(container.getWidth(), container.getHeight());
        container.addActor(contextTable);

        /* ticket image */
        Actor ticketImage = new Image(Assets.getTexture("championship/ticket-mini", "texture/menu/menu"));
        contextTable.add(ticketImage).size(ticketImage.getWidth() * 1.85f, ticketImage.getHeight() * 1.85f);

        /* join text */
        Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel);
        FitLabel joinText = new FitLabel(Localization.getText("championship-join-next"), labelStyle);
        // French text gets a smaller 0.65 scale; every other language uses 0.75.
        joinText.setFontScale(Localization.getLanguage().equals("frn") ? 0.65f : 0.75f);
        contextTable.add(joinText).spaceLeft(25f).padBottom(25f);
    }

    /**
     * viewModel is cast without a check, so a view model that is not a MainMenu throws
     * ClassCastException here.
     */
    @Override
    protected void onPressed() {
        ((MainMenu) viewModel).openScreen(new ChampionshipScreen(2));
    }
}
