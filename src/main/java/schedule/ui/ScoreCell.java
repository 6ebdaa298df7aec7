package schedule.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import assets.Assets;

/**
 * Header cell of one seat's column: the seat's name in its team colour. The name is empty until
 * setText is called (SchedulePanel does so from player_information events).
 */
public class ScoreCell extends ContextGroup {

    private final Color color;
    private String text = "";
    private Label label;

    public ScoreCell(float width, Color color) {
        this.color = color;

        setSize(width, 55f);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;

        if(label != null) {
            label.setText(this.text);
        }
    }

    @Override
    protected void onContextAttached() {
        label = new FitLabel(text, new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), color));
        label.setFontScale(0.45f);
        label.setSize(getWidth() - 20f, getHeight());
        label.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        label.setAlignment(Align.center);
        addActor(label);
    }
}
