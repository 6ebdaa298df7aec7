/*
 * Shows one plan's logo image, fitted to the card. A selected logo is drawn at full size and
 * opacity, an unselected one smaller and half transparent. The logo is built again on attach and
 * on each selection change made while attached.
 */
package app.subscription;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import app.ui.context.ContextGroup;
import assets.Assets;

public class PlanCard extends ContextGroup {
    private final String plan;
    private boolean selected;

    public PlanCard(float width, float height, String plan) {
        this.plan = plan;

        setSize(width, height);
        setOrigin(Align.center);
    }

    /**
     * The image name comes from the plan, e.g. "golden" loads subscription/golden. It is fitted
     * into the card height minus 30.
     */
    private void rebuildLogo() {
        // Removes the previous logo so repeated rebuilds leave a single child.
        clearChildren();

        Actor back = new Image(Assets.M("subscription/" + plan, "texture/menu/menu"));
        Vector2 area = Scaling.fit.apply(back.getWidth(), back.getHeight(), getWidth(), getHeight() - 30f);
        back.setSize(area.x, area.y);
        back.setOrigin(Align.center);
        back.setTouchable(Touchable.disabled);
        // Silver gets an extra 0.9 factor and a 10-unit downward shift. For example, unselected
        // silver is scaled to 0.9 * 0.75 = 0.675.
        back.setScale((plan.equals("silver") ? 0.9f : 1f) * (selected ? 1f : 0.75f));
        back.getColor().a = selected ? 1f : 0.5f;
        back.setPosition(getWidth() / 2f, getHeight() / 2f + (plan.equals("silver") ? -10 : 0), Align.center);
        addActor(back);
    }

    @Override
    protected void onContextAttached() {
        rebuildLogo();
    }

    public String getPlan() {
        return plan;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;

        // Before attach only the flag is stored, and onContextAttached builds the logo with it.
        if (attached) rebuildLogo();
    }
}
