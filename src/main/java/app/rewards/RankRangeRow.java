/*
 * Table cell for one rank tier: on attach it shows the tier's icon above a label with its point
 * range; the reward popup's info view places five of these in a row.
 */
package app.rewards;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import assets.Assets;
import app.ui.context.ContextTable;

public class RankRangeRow extends ContextTable {

    private final int rank;
    private final String fromText;
    private final String toText;

    public RankRangeRow(int level, String fromText, String toText) {
        this.rank = level;
        this.fromText = fromText;
        this.toText = toText;
    }

    @Override
    protected void onContextAttached() {
        // Clearing first keeps a repeated attach from stacking a second icon and label.
        clear();

        Image icon = new Image(Assets.loadTexture("ranks/r" + rank, "texture/menu/menu"));
        add(icon).size(160, 150).row();

        Label pointLabel = new Label("", new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-outline"), Color.WHITE));
        pointLabel.setFontScale(0.55f);
        // A null or empty upper bound shows only the lower text, as for the open top tier, whose
        // lower text already carries a trailing plus.
        if (toText == null || toText.isEmpty()) {
            pointLabel.setText(fromText);
        } else {
            pointLabel.setText(fromText + " - " + toText);
        }
        add(pointLabel);
    }
}
