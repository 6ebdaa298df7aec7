package schedule.ui;

import com.badlogic.gdx.graphics.Color;

import app.ui.binding.BindableTable;

/**
 * Header cell of a team column in the two-team sheet: the names of the team's two seats, one
 * above the other, in the team colour. getCell(0) is the upper seat and getCell(1) the lower.
 */
public class ScorePairCell extends BindableTable {

    private final ScoreCell[] cells = new ScoreCell[2];

    public ScorePairCell(float width, float height, Color color) {
        setSize(width, height);

        for(int i = 0; i < cells.length; i++) {
            cells[i] = new ScoreCell(width, color);
            cells[i].setHeight(height / 2f);
            add(cells[i]).row();
        }
    }

    public ScoreCell getCell(int index) {
        return cells[index];
    }
}
