/*
 * Button that toggles whether the player's multiplayer session is hidden, showing a toggle switch
 * and a localized "offline" or "available" label. Its initial state is read from the session when
 * the context attaches. Each press changes the session flag, marks session sync stale and rebuilds
 * the label. The action is available only to golden-tier players.
 */
package ui.social;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.SkinnedButton;
import app.menu2.MainMenu;
import app.profile2.ProfileSessionManager;
import app.game.TierUtils;
import app.subscription.SubscriptionFeatures;
import app.text.Localization;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.ui.widget.ToggleButton2;
import dialog.PremiumFeatureDialog;
import theme.Color255;
import theme.ColorPalette;

public class AppearOfflineToggle extends SkinnedButton {
    private boolean offline;
    private ContextTable container;
    private ToggleButton2 toggle;

    public AppearOfflineToggle(float width, float height) {
        super(width, height, 18);
    }

    /**
     * Each call rebuilds both cells from scratch; the label width is the button width minus the
     * toggle width minus 40, so a 300-wide button with a 60-wide toggle gives 200.
     */
    private void rebuildStatus() {
        container.clear();
        toggle.setPosition(getWidth() / 2.0F, getHeight() / 2.0F, Align.center);
        container.add(toggle).padLeft(20.0F);
        String label = Localization.getText(offline ? "offline" : "available");
        BitmapFont font = context.loadFont("font/menu/exo-bold-outline");
        Label.LabelStyle style = new Label.LabelStyle(font, ColorPalette.whiteLabel);
        FitLabel fitLabel = new FitLabel(label, style);
        fitLabel.setWidth(getWidth() - toggle.getWidth() - 40.0F);
        fitLabel.setAlignment(Align.center);
        fitLabel.setFontScale(0.85F);
        container.add(fitLabel).width(fitLabel.getWidth()).padLeft(5.0F);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        ProfileSessionManager session = styleBinding.getPrefs();
        // The local flag mirrors the session value and is only flipped in onPressed.
        offline = session.isMultiplayerSessionHidden();
        container = new ContextTable();
        container.align(Align.left);
        container.setSize(getWidth(), getHeight());
        // The table does not take touches, so presses reach the button.
        container.setTouchable(Touchable.disabled);
        container.setPosition(getWidth() / 2.0F, getHeight() / 2.0F, Align.center);
        addActor(container);
        toggle = new ToggleButton2(offline);
        toggle.setOnTexture("ui/toggle/circle-2");
        toggle.setOffColor(new Color255(20.0F, 245.0F, 0.0F));
        rebuildStatus();
    }

    @Override
    protected void onPressed() {
        ProfileSessionManager session = styleBinding.getPrefs();
        String tier = session.getProfile().getTier();
        // For other tiers the state stays unchanged; a premium-feature toast is shown and the side
        // panel closes.
        if (!TierUtils.isGolden(tier)) {
            ((MainMenu) viewModel).showToast(new PremiumFeatureDialog("appear-offline"));
            ((MainMenu) viewModel).closeSidePanel();
            return;
        }
        offline = !offline;
        session.setMultiplayerSessionHidden(offline);
        // Marking the sync stale follows the flag change.
        session.getSessionSync().markStale();
        toggle.setState(offline, true);
        rebuildStatus();
        // Feature use is logged only when switching to offline.
        if (offline) {
            SubscriptionFeatures.logFeatureUse("appear-offline", styleBinding);
        }
    }
}
