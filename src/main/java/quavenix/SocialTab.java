/*
 * A base for social panel tabs. Subclasses supply the texture, title, alert check and page
 * content, and rebuild lays the tab out from them. The tab is built when the context attaches and
 * again on each refresh. Each rebuild clears the tab, then draws the tab image and label: full
 * size and opacity when selected, shrunk and faded otherwise. It adds an alert icon when the
 * session alert state calls for one, and adds a click listener that opens the subclass's page in
 * the lobby panel.
 */
package quavenix;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.melbeno.pocket.profile.multiplayer.session.MultiplayerSessionAlertState;

import app.lobby2.LobbyPanel;
import app.menu.ScalePressListener;
import app.social2.SocialPanel;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import logging.Log2;
import theme.ColorPalette;

public abstract class SocialTab extends BindableGroup {
    private final boolean selected;

    public SocialTab(float width, float height, boolean selected) {
        this.selected = selected;
        setSize(width, height);
        setOrigin(Align.center);
    }

    protected abstract String getTexturePath();
    protected abstract String getText();
    protected abstract boolean hasAlert(MultiplayerSessionAlertState state);
    protected abstract SocialPanel createContent();
    protected void adjustAlertIcon(Image alert) {}

    public void refresh() {
        rebuild();
    }

    private void rebuild() {
        // Group.clear removes listeners as well as children, so the click listener added below
        // does not pile up across refreshes.
        clear();;

        // Unselected tabs are drawn at 80% size.
        setScale(selected ? 1f : 0.8f);

        MultiplayerSessionAlertState alertState = styleBinding.getPrefs().getSessionAlert();
        boolean hasAlert = hasAlert(alertState);

        Image tab = new Image(context.loadSpriteDrawable(getTexturePath(), "texture/menu/menu"));
        tab.setOrigin(Align.bottom);
        tab.setTouchable(Touchable.disabled);
        tab.setPosition(getWidth()/2, getHeight()/2 + 25, Align.center);

        tab.getColor().a = selected ? 1f : 0.5f;
        tab.setScale(1.3f);

        addActor(tab);

        FitLabel label = new FitLabel(getText(), new Label.LabelStyle(
                context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));

        label.setSize(getWidth(), 30);
        label.setAlignment(Align.center);
        label.setTouchable(Touchable.disabled);
        label.setPosition(getWidth()/2, getHeight()/2 - 30, Align.center);

        label.getColor().a = selected ? 1f : 0.6f;
        label.setFontScale(0.7f);

        addActor(label);

        if (hasAlert) {
            Image alert = new Image(context.loadSpriteDrawable("logo/alert", "texture/menu/menu"));

            float tabTopX = tab.getX(Align.topRight);
            float tabTopY = tab.getY(Align.topRight);
            // The alert is centered 10 units right of and above the tab image's top-right corner,
            // and the subclass may then nudge it.
            alert.setPosition(tabTopX + 10, tabTopY + 10, Align.center);
            alert.setTouchable(Touchable.disabled);

            adjustAlertIcon(alert);
            addActor(alert);
        }

        // The listener receives the scale just set, 1 or 0.8.
        addListener(new ScalePressListener(this, getScaleX()) {
            @Override protected void onClicked() {
                try {

                    SocialTab.this.stateBinding.play2("audio/misc/button/click-1");

                    // Clicking the already selected tab only plays the click sound.
                    if (selected) return;

                    // The lobby panel is taken to be the tab's grandparent. If the parent chain
                    // differs, the cast or lookup fails, and the error is caught and logged below.
                    LobbyPanel panel = (LobbyPanel)SocialTab.this.getParent().getParent();
                    if (panel != null) {
                        panel.showPage(createContent());
                    }

                }
                catch (Throwable t) {
                    Log2.exception(t);
                }
            }
        });
    }

    @Override protected void onContextAttached() {
        rebuild();
    }
}
