package app.lobby;

import app.menu.ScalePressListener;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

/**
 * Info badge with a power-play icon. Tapping the icon shows a
 * {@link PowerPlayInfoPanel} and plays the inherited
 * {@link #createEntryAction()} on it.
 * <p>
 * The icon's tint can be switched via {@link #setHighlighted(boolean)}.
 */
public class PowerPlayInfoWidget extends SlideInWidget {

    private PowerPlayInfoPanel infoPanel;
    private Image iconImage;

    public PowerPlayInfoWidget() {
        setName("PowerPlayInfoWidget");
    }

    /**
     * This must run after iconImage is placed, because the position is read from the icon's
     * corner. An icon corner at (250, 70) puts the panel's top-right at (270, 90).
     */
    private PowerPlayInfoPanel createInfoPanel() {
        PowerPlayInfoPanel panel = new PowerPlayInfoPanel();

        // Anchor the panel's top-right corner just beyond the icon's top-right corner.
        panel.setPosition(iconImage.getX(Align.topRight) + 20,
                iconImage.getY(Align.topRight) + 20, Align.topRight);

        // The panel never takes touches, so taps reach the icon even where the panel overlaps it.
        panel.setTouchable(Touchable.disabled);
        panel.getColor().a = 0;
        return panel;
    }

    @Override
    protected void onContextAttached() {
        iconImage = new Image(Assets.texture("card/power-info", "texture/game/game"));
        iconImage.getColor().a = 0.8f;
        iconImage.setScale(0.9f);
        iconImage.setOrigin(Align.center);
        iconImage.setPosition(getWidth(), getHeight() / 2f, Align.right);
        addActor(iconImage);

        iconImage.addListener(new ScalePressListener(iconImage, iconImage.getScaleX()) {
            @Override
            protected void onClicked() {
                // Lazily create the panel on first tap; every tap re-runs
                // the entry action.
                if (infoPanel == null) {
                    infoPanel = createInfoPanel();
                    addActor(infoPanel);
                    iconImage.toFront(); // Keep the icon above the panel
                }
                // Clearing first makes a tap during the animation restart the sequence instead of
                // stacking a second one.
                infoPanel.clearActions();
                infoPanel.addAction(createEntryAction());
            }
        });
    }

    @Override
    protected float getAnimationDelay() {
        // This overrides the base delay of 2.
        return 3f;
    }

    @Override
    protected float getXOffset() {
        // This gives -36.5 before scaling, so the icon sits further from the right edge than the
        // base badge.
        return super.getXOffset() - 6.5f;
    }

    @Override
    protected float getTopOffset() {
        // This places the badge 90 above the base position, for example 190 + 90 = 280 on a screen
        // that is not wide.
        return super.getTopOffset() + 90f;
    }

    /**
     * Tints the icon with one of two colours, keeping its alpha at 0.8.
     */
    public void setHighlighted(boolean highlighted) {
        // This works only after onContextAttached, because iconImage is null before that.
        iconImage.setColor((highlighted ? Color.WHITE : Color.GRAY).cpy());
        iconImage.getColor().a = 0.8f;
    }
}
