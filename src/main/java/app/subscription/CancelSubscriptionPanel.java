/*
 * Draws a gray localized label with a line under it. When a URL is given, the whole panel becomes
 * a left-click link that hides the main menu overlay and opens that URL. The line's width and
 * vertical offset are set per language code.
 */
package app.subscription;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.menu2.MainMenu;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import assets.Assets;

public class CancelSubscriptionPanel extends BindableGroup {

    /**
     * May be null, in which case no click listener is added and the panel only displays.
     */
    private final String url;

    public CancelSubscriptionPanel(float width, float height, String url) {
        this.url = url;

        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        float width = getWidth() - 30f;

        Color color = Color.GRAY;

        FitLabel label = new FitLabel(Localization.getText("cancel-subscription"),
                new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), color));
        label.setSize(width, getHeight());
        // The label ignores touches so clicks reach the panel's own listener.
        label.setTouchable(Touchable.disabled);
        label.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        label.setAlignment(Align.center);
        label.setFontScale(0.7f);
        addActor(label);

        switch (Localization.getLanguage()) {
            // Shortens the line for the listed language codes, and any other language keeps the
            // label width minus 30. For example, a 400-wide panel in "eng" gives 400 - 30 - 135 =
            // 235.
            case "arb" -> width -= 230f;
            case "eng" -> width -= 135f;
            case "frn" -> width -= 170f;
        }

        float ty = 0f;

        // Moves the line slightly lower for Arabic and French.
        if (Localization.getLanguage().equals("arb")) ty = -5f;
        else if (Localization.getLanguage().equals("frn")) ty = -.5f;

        Image line = new Image(Assets.D("texture/pixel"));
        line.setColor(color);
        line.setSize(width, 3);
        line.setPosition(getWidth() / 2f, getHeight() / 2f - 17f + ty, Align.center);
        line.setTouchable(Touchable.disabled);
        addActor(line);
        // Sent behind the label so the text draws over the line.
        line.toBack();

        if (url != null) {
            addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Only left clicks act.
                    if (event.getButton() != Input.Buttons.LEFT) return;

                    ((MainMenu) viewModel).setOverlayVisible(false);

                    // Opened after the overlay has been hidden.
                    Gdx.net.openURI(url);
                }
            });
        }
    }
}
