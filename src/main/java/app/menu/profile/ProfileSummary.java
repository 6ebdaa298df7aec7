/*
 * Builds the profile summary card: a background, a row of three charts, a divider under them, and
 * a caption line showing how many games the stats cover. Everything is created in
 * onContextAttached from the group's current size. The charts come from GameBase.resolve by name.
 * The divider is placed from the table's bottom edge, so the table has to be laid out first.
 */
package app.menu.profile;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.core.GameBase;
import app.menu.LineDivider;
import app.popup.PopupBackground;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import app.ui.widget.FitLabel;
import assets.Assets;
import app.GameApp;

public class ProfileSummary extends BindableGroup {
    public ProfileSummary(float width, float height) {
        this.setSize(width, height);
        this.setOrigin(1);
    }

    @Override
    protected void onContextAttached() {
        Actor back = new PopupBackground(this.getWidth() - 35.0f, this.getHeight() - 20f, 0.6f, true, 8);
        back.setPosition(this.getWidth() / 2f, this.getHeight() / 2f, 1);
        this.addActor(back);
        BindableTable table = new BindableTable();
        table.align(1);
        // The table is 90 narrower than the card, and its height is 140 less than the card's,
        // capped at 11800. It hangs from 30 below the card's top.
        table.setSize(this.getWidth() - 90.0f, Math.min(this.getHeight() - 140f, 11800f));
        table.setPosition(this.getWidth() / 2f, this.getHeight() - 30f, 2);
        this.addActor(table);
        // Each chart gets a third of the table width after the two 17.5 gaps. For a 600-wide card
        // the table is 510 wide, so each chart is (510 - 35) / 3 ≈ 158.3 wide.
        table.add(GameBase.resolve("profile-positioning-chart", Actor.class, (table.getWidth() - 35.0f) / 3f, table.getHeight())).spaceRight(17.5f);
        table.add(GameBase.resolve("profile-length-chart", Actor.class, (table.getWidth() - 35.0f) / 3f, table.getHeight())).spaceRight(17.5f);
        table.add(GameBase.resolve("profile-mode-chart", Actor.class, (table.getWidth() - 35.0f) / 3f, table.getHeight()));
        Actor divider = new LineDivider(this.getWidth() - 80f);
        // Centred 20 below the table's bottom edge.
        divider.setPosition(this.getWidth() / 2f, table.getY(4) - 20f, 1);
        this.addActor(divider);
        // The shown count is never above 50: 12 games shows 12, and 80 shows 50.
        int total = Math.min(50, GameApp.getSessionManager().getProfile().getGameStats().getTotal());
        // For the "arb" language the two text parts swap places around the number, so the phrase
        // reads in that language's order.
        String modalText = Localization.getLanguage().equals("arb") ?
                Localization.getText("online-bola") + total + Localization.getText("based-on-last") :
                Localization.getText("based-on-last") + total + Localization.getText("online-bola");
        FitLabel motto = new FitLabel(modalText, new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Color.GRAY));
        motto.setSize(this.getWidth() - 100f, 50f);
        motto.setAlignment(1);
        motto.setFontScale(0.75f);
        // The caption's bottom edge sits 30 above the card's bottom.
        motto.setPosition(this.getWidth() / 2f, 30f, 4);
        this.addActor(motto);
    }
}
