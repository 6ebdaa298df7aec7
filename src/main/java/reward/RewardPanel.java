/*
 * Color dialog for a body avatar layer. The number of color layers sets how many color wheels the
 * editor gets and whether editing is enabled. After the parent layout, the frame is pinned 40 from
 * the right edge and the item preview is moved to the left.
 */
package reward;

import com.badlogic.gdx.utils.Align;

import app.avatar3.AvatarItem;
import app.colors.ColorDialog;
import app.colors.ColorEditor;
import layer.body.BodyLayer;

public class RewardPanel extends ColorDialog {

    private final int rewardCount;

    public RewardPanel(AvatarItem avatar) {
        super(560, 340, avatar);
        // Throws ClassCastException for any avatar that is not a BodyLayer.
        rewardCount = ((BodyLayer) avatar).getColorLayers();
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        setEditable(rewardCount >= 1);
        frame.setPosition(getWidth() - 40, getHeight() / 2, Align.right);
        itemView.setPosition(0, getHeight() / 2, Align.left);
        itemView.moveBy(25, -5);
    }

    @Override
    protected void addEditor(ColorEditor editor) {

        // A count of zero or less adds no wheels, which matches setEditable(false) in
        // onContextAttached.
        if (rewardCount <= 0) {
            return;
        }

        for (int i = 0; i < rewardCount; i++) {
            editor.addItem(createColorWheel());
        }
    }
}
