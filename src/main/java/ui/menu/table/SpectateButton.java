/*
 * Shows a spectate button for a room in the join list, with an icon and the localized "spectate"
 * text plus the current spectator count. When pressed it looks up the main menu's current screen,
 * finds the actor named "pageContent" and calls startGame on it as a MultiplayerLobby. If the
 * screen is not a MultiplayerJoinPage or the content is absent, it logs an error and does nothing.
 */
package ui.menu.table;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.SkinnedButton;
import app.menu2.MainMenu;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.lobby.MultiplayerJoinPage;
import app.ui.lobby.MultiplayerLobby;
import app.ui.widget.FitLabel;
import app.util2.NumberUtils;
import logging.Log2;
import theme.ColorPalette;
import ui.common.ScaleHelper;

public class SpectateButton extends BindableGroup
{
    /**
     * Captured once at construction, so the shown count does not change after this button is
     * built.
     */
    private final int spectatorCount;

    public SpectateButton(float width, float height, int spectatorCount)
    {
        this.spectatorCount = spectatorCount;
        setSize(width, height);
        setOrigin(Align.center);
    }

    private void refreshJoinPage()
    {
        // Requires viewModel to be a MainMenu; the cast fails otherwise.
        Group currentPageGroup = ((MainMenu) viewModel).getCurrentScreen();
        if (!(currentPageGroup instanceof MultiplayerJoinPage)) {
            // A null screen is logged as "null" so the message never dereferences it.
            Log2.error("Expected MultiplayerJoinPage, %s found",
                    currentPageGroup == null ? "null" : currentPageGroup.getClass().getSimpleName());
            return;
        }
        // findActor searches all descendants by name, not only direct children.
        Actor pageContentActor = currentPageGroup.findActor("pageContent");
        if (pageContentActor == null) {
            Log2.errorValue("JoinPageContent missing pageContent");
            return;
        }
        ((MultiplayerLobby) pageContentActor).startGame();
    }

    @Override
    protected void onContextAttached()
    {
        // The third argument, 18, is passed to SkinnedButton unchanged; the anonymous subclass
        // routes presses to refreshJoinPage.
        SkinnedButton spectateButton = new SkinnedButton(getWidth(), getHeight(), 18)
        {
            @Override
            protected void onPressed() {
                refreshJoinPage();
            }
        };
        spectateButton.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(spectateButton);

        // The result's x and y become the content group's size and z becomes its uniform scale,
        // computed from 90% of the button's size and the constant 400.
        Vector3 scaleVector = ScaleHelper.computeScaleVector(spectateButton.getWidth() * 0.9f, spectateButton.getHeight() * 0.9f, 400);

        ContextGroup contentsGroup = new ContextGroup();
        contentsGroup.setSize(scaleVector.x, scaleVector.y);
        contentsGroup.setOrigin(Align.center);
        contentsGroup.setScale(scaleVector.z);
        // Disabling touch on the contents lets presses on the icon or label reach the button
        // underneath.
        contentsGroup.setTouchable(Touchable.disabled);
        contentsGroup.setPosition(spectateButton.getWidth() / 2f, spectateButton.getHeight() / 2f, Align.center);
        spectateButton.addActor(contentsGroup);

        ContextTable contents = new ContextTable();
        contents.align(Align.center);
        contents.setSize(contentsGroup.getWidth(), contentsGroup.getHeight());
        contentsGroup.addActor(contents);

        Image icon = new Image(context.loadSpriteDrawable("multiplayer/join-game-popup/spectate-icon", "texture/menu/menu"));
        contents.add(icon).size(81.2f, 47.6f);

        // A positive count adds the formatted number in parentheses, for example "Spectate (12)";
        // zero or a negative count shows the word alone.
        String text = Localization.getText("spectate") + (spectatorCount > 0 ? String.format(" (%s)", NumberUtils.formatNumber(spectatorCount)) : "");

        FitLabel label = new FitLabel(text,
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        label.setFontScale(0.525f);
        contents.add(label).spaceLeft(15).padBottom(15);
    }
}
