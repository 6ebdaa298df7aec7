/*
 * Page shown by the quote callback when the username was changed recently. It shows a caution icon
 * above a message built from the limit count and a second message built from the remaining count,
 * and back closes the dialog.
 */
package app.profile4;

import app.text.Localization;
import app.ui.widget.FitLabel;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import theme.ColorPalette;
import assets.Assets;

public class UsernameLimitContent extends PopupContent {

    private final int limit;
    private final int remaining;
    public UsernameLimitContent(int limit,int remaining, PopupDialog dialog) {
        super(965, dialog);
        this.limit=limit;
        this.remaining=remaining;
    }

    @Override
    protected void onContextAttached() {
        Image icon = new Image(Assets.loadSpriteDrawable("logo/caution", "texture/menu/menu"));
        // The icon sits 90 above center and the limit text 25 below it; the remaining text hangs
        // 20 below that text's bottom.
        icon.setPosition(getWidth() / 2, getHeight() / 2 + 90, Align.center);
        addActor(icon);

        FitLabel lbl = new FitLabel(Localization.getText("change-username-limit-message", limit), new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        lbl.setWidth(getWidth() - 100);
        lbl.setPosition(getWidth() / 2, getHeight() / 2 - 25, Align.center);
        lbl.setAlignment(Align.center);
        addActor(lbl);

        // Remaining is shown as at least 1, so a value of 0 displays as 1.
        FitLabel rem = new FitLabel(Localization.getText("change-username-remaining-message", Math.max(1,remaining)), new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        rem.setSize(getWidth() - 150, 50);
        rem.setAlignment(Align.center);
        rem.setPosition(getWidth() / 2, lbl.getY(Align.bottom) - 20, Align.top);
        addActor(rem);

    }

    @Override
    protected void onBack() {
        dialog.close(true);
    }
}
