/*
 * RewardPanel variant that lets the parent lay out first, then removes the inherited frame and
 * preview. In their place it adds an ItemPreview built with null, centered and scaled to 1.2.
 */
package reward;

import com.badlogic.gdx.utils.Align;

import app.avatar3.AvatarItem;
import app.shop.ItemPreview;

public class ScoreboardPanel extends RewardPanel {

    public ScoreboardPanel(AvatarItem avatar) {
        super(avatar);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        frame.remove();
        itemView.remove();

        itemView = new ItemPreview(null);
        itemView.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        itemView.setScale(1.2f);
        addActor(itemView);
    }

}
