/*
 * Social panel listing players met, with a back button to the requests tab. buildLayout rebuilds
 * the base layout, leaves room at the bottom for a divider and the back button, shows a spinner
 * and hands the request to a PlayersMetLoader. That loader then fills content or calls
 * showPlayersRefreshPrompt.
 */
package app.social2;

import app.menu.BackButton;
import app.menu.ScalePressListener;
import app.menu.ThinDivider;
import app.text.Localization;
import app.ui.widget.LoadingSpinner;
import theme.ColorPalette;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.widget.FitLabel;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.profile2.ProfileSessionManager;

public class PlayersMetPanel extends SocialPanel {

    public PlayersMetPanel() {
        super(Localization.getText("players-met"));
    }

    /**
     * Called by PlayersMetLoader; tMore true shows the failure text in red with load-again, false
     * the empty-list text in white. Tapping the button plays a click and runs buildLayout, which
     * discards everything and requests again.
     */
    final void showPlayersRefreshPrompt(boolean tMore) {
        Image refreshIcon = new Image(context.loadSpriteDrawable("multiplayer/social-panel/refresh-icon-small", "texture/menu/menu"));
        refreshIcon.setTouchable(Touchable.disabled);
        refreshIcon.setColor(ColorPalette.skyBlue);
        refreshIcon.setScale(0.9f);
        Label refreshText = new Label(Localization.getText(tMore ? "load-again" : "refresh-list"), new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), ColorPalette.skyBlue));
        refreshText.setTouchable(Touchable.disabled);
        refreshText.setAlignment(Align.center);
        refreshText.setFontScale(0.7f);
        FitLabel promptLabel = new FitLabel(Localization.getText(tMore ? "failed-to-load" : "players-met-list-empty"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), tMore ? ColorPalette.redLabel : ColorPalette.whiteLabel));
        promptLabel.setWidth(scrollPane.getWidth() - 50);
        promptLabel.setAlignment(Align.center);
        promptLabel.setFontScale(0.9f);
        content.addActor(promptLabel);
        // The prompt sits 75 above the pane centre; the button's top is 15 above the prompt's
        // bottom edge.
        promptLabel.setPosition(scrollPane.getWidth() / 2, scrollPane.getHeight() / 2 + 75, Align.center);
        ContextTable refreshTable = new ContextTable();
        refreshTable.setSize(240, 60);
        refreshTable.add(refreshIcon).padRight(5);
        refreshTable.add(refreshText);
        ContextGroup refreshButton = new ContextGroup();
        refreshButton.setSize(240, 60);
        refreshButton.setPosition(promptLabel.getX(Align.center), promptLabel.getY(Align.bottom) + 15, Align.top);
        refreshButton.addActor(refreshTable);
        content.addActor(refreshButton);
        refreshButton.addListener(new ScalePressListener(refreshButton) {
            @Override
            protected void onClicked() {
                stateBinding.play2("audio/misc/button/click-1");
                buildLayout();
            }
        });
    }

    @Override
    protected void buildLayout() {
        super.buildLayout();
        // The pane's top sits 10 below the panel top, so its bottom is at y 90, where the divider
        // goes; the back button sits below that line.
        scrollPane.setSize(getWidth(), getHeight() - 100);
        scrollPane.setY(getHeight() - 10, Align.top | Align.left);
        ThinDivider divider = new ThinDivider(getWidth() - 20);
        addActor(divider);
        divider.setPosition(10, 90);
        final LoadingSpinner spinner = new LoadingSpinner();
        spinner.setOrigin(Align.center);
        spinner.setScale(0.7f);
        addActor(spinner);
        // The spinner is raised 45 toward the middle of the shortened pane rather than the whole
        // panel.
        spinner.setPosition(getWidth() / 2, getHeight() / 2 + 45, Align.center);


        final ProfileSessionManager session = styleBinding.getPrefs();
        // A request is sent on every rebuild; the loader removes this spinner when it answers.
        session.requestPlayersMet(new PlayersMetLoader(this, spinner, session));
        Actor backButton = new BackButton() {
            @Override
            protected void onSelected() {
                // Back swaps this page for a new requests tab through the lobby parent.
                openPanel(new RequestsTab());
            }
        };
        backButton.setScale(0.75f);
        addActor(backButton);
        backButton.setPosition(-20, -10);
    }
}
