/*
 * A 50 by 10 table that, once its context is attached, lays out three cloud-dot images in a row
 * with 6 of spacing. TimerBar shows it in place of the number.
 */
package ui.timer;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.ui.context.ContextTable;
import assets.Assets;

public class TimerDots extends ContextTable {


    // 构造函数
    public TimerDots() {
        setSize(50.0f, 10.0f);
    }


    @Override
    protected void onContextAttached() {


        for (int i = 0; i < 3; i++) {

            var dotImage = new Image(Assets.getRegion("avatar/cloud-dot", "texture/game/game"));
            add(dotImage).space(6.0f);


        }



    }
}
