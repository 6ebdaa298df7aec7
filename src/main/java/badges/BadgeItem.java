/*
 * Builds one badge cell with a fixed height of 200. The constructor only stores the badge and
 * sizes the actor. The badge image and two labels are created in onContextAttached, because the
 * sprite and font are loaded through the context, which is only available then. A title line
 * carrying rank markup sits in the middle, and a smaller, faded date line sits below it.
 */
package badges;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.profile2.Badge;
import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import theme.ColorPalette;

public class BadgeItem extends ContextGroup {
    private final Badge badge;

    public BadgeItem(float width, Badge badge) {
        this.badge = badge;
        setSize(width, 200);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        Image img = new Image(context.loadSpriteDrawable("badges/"+badge.getId(), "texture/misc/misc"));
        img.setPosition(getWidth()/2, getHeight(), Align.top);
        img.setOrigin(Align.top);
        img.setScale(0.9f);
        addActor(img);

        // Ranked badges get a rank-specific color tag before the rank label, then switch to white
        // for the badge key; unranked badges show only the white key.
        String title = badge.isRanked()?
                "[BADGE_" + badge.getRank() + "]" + badge.getRankLabel() + " [LABEL_WHITE]" + badge.getBadgeKey() :
                "[LABEL_WHITE]" + badge.getBadgeKey();

        Label.LabelStyle ls = new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), null);
        // enable color markup tags in the label text
        ls.font.getData().markupEnabled = true;
        FitLabel fl = new FitLabel(title, ls);
        fl.setAlignment(Align.center);
        fl.setFontScale(0.35f);
        fl.setSize(getWidth()-20, 45);
        // With the cell height of 200, the title is centered at y = 100 - 30 = 70.
        fl.setPosition(getWidth()/2, getHeight()/2 + (- 30), Align.center);
        addActor(fl);

        fl = new FitLabel(badge.getDateLabel(), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        fl.setAlignment(Align.center);
        fl.setFontScale(0.25f);
        fl.setSize(160, 40);
        // The date line is centered 40 units below the title, at y = 100 - 40 - 30 = 30, and drawn
        // at 65% opacity.
        fl.setPosition(getWidth()/2, getHeight()/2 - 40 + (- 30), Align.center);
        fl.getColor().a = 0.65f;
        addActor(fl);
    }
}
