/*
 * A dismissable credits popup laid out in a fixed 1300 by 1020 frame. When its context attaches it
 * first adds the backdrop, dividers, title and back button, then a scrolling two-column table of
 * role credits, thanked names and a MoreGamesPanel. The back button takes the animated path of
 * close, which scales up and fades out before removing the actor.
 */
package ralvinia.credits;

import app.menu.BackButton;
import app.menu.ThinDivider;
import app.popup.PopupBackground;
import app.popup.PopupView;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import theme.ColorPalette;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import assets.Assets;

public class CreditsScreen extends BindableGroup implements PopupView {
    public CreditsScreen() {
        // Origin alignment 1 is the centre in libGDX Align, so the scale-up in close grows around
        // the middle rather than a corner.
        setSize(1300, 1020);
        setOrigin(1);
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        return false;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    protected void onContextAttached() {
        // The background comes first because scene2d draws children in insertion order, so the
        // scroll pane added afterwards sits above the backdrop.
        buildBackground();
        buildCredits();
    }


    public void buildCredits() {
        BindableTable tableView;
        // The table is passed to bindChildren and then wrapped by the ScrollPane, which is the
        // actor actually added to this group.
        bindChildren(tableView = new BindableTable());
        tableView.padTop(70);
        ScrollPane scrollPane = new ScrollPane(tableView);
        // With the 1300 by 1020 size this gives 1190 by 798. Alignment 4 is bottom, so the pane
        // runs from y 112 to 910, between the bottom divider at 110 and the top one at 910.
        scrollPane.setSize(getWidth() - 110, getHeight() - 222);
        scrollPane.setPosition(getWidth() / 2f, 112, 4);
        addActor(scrollPane);

        // The logo spans both columns; each later pair of cells fills the left and right column of
        // one row.
        tableView.add(new Image(Assets.M("credits/fanella-productions", "texture/menu/menu"))).colspan(2).row();
        // In the role rows, padRight on the left cell sets the gap between the columns, and padTop
        // spaces each row from the one above.
        tableView.add(new CreditRow("developer", "alex-brennan")).padTop(50).padRight(100);
        tableView.add(new CreditRow("art-director", "jamie-lowell")).padTop(50);
        tableView.row();

        tableView.add(new CreditRow("product-developer", "sam-porter")).padTop(60).padRight(100);
        tableView.add(new CreditRow("avatars-designer", "robin-hale")).padTop(60);
        tableView.row();

        // The heading spans both columns and gets extra space above and below to set the thanks
        // list apart.
        tableView.add(new Label(Localization.getText("special-thanks"), new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), Color.GRAY))).colspan(2).padBottom(50).padTop(90);
        tableView.row();

        // Each thanks row puts one localized name per column; the left cell is indented by padLeft
        // 100, and padRight 120 on both cells keeps the names apart.
        tableView.add(new Label(Localization.getText("jordan"), new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), ColorPalette.whiteLabel))).padLeft(100).padRight(120);
        tableView.add(new Label(Localization.getText("casey"), new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), ColorPalette.whiteLabel))).padRight(120);
        tableView.row();

        tableView.add(new Label(Localization.getText("riley"), new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), ColorPalette.whiteLabel))).padLeft(100).padRight(120);
        tableView.add(new Label(Localization.getText("taylor-brooks"), new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), ColorPalette.whiteLabel))).padRight(120);
        tableView.row();

        tableView.add(new Label(Localization.getText("morgan"), new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), ColorPalette.whiteLabel))).padLeft(100).padRight(120);
        tableView.add(new Label(Localization.getText("drew-carter"), new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), ColorPalette.whiteLabel))).padRight(120);
        tableView.row();

        tableView.add(new Label(Localization.getText("quinn"), new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), ColorPalette.whiteLabel))).padLeft(100).padRight(120);
        tableView.add(new Label(Localization.getText("avery-stone"), new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), ColorPalette.whiteLabel))).padRight(120);
        tableView.row();

        tableView.add(new Label(Localization.getText("jessie-rowe"), new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), ColorPalette.whiteLabel))).padLeft(100).padRight(120);
        tableView.add(new Label(Localization.getText("kai-ellis"), new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), ColorPalette.whiteLabel))).padRight(120);
        tableView.row();


        tableView.add(new Label(Localization.getText("reese-dalton"), new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), ColorPalette.whiteLabel))).padLeft(100).padRight(120);
        tableView.add(new Label(Localization.getText("parker-wynn"), new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), ColorPalette.whiteLabel))).padRight(120);
        tableView.row();

        tableView.add(new Label(Localization.getText("sky-fletcher"), new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), ColorPalette.whiteLabel))).padLeft(100).padRight(120);
        tableView.add(new Label(Localization.getText("blake-harlow"), new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), ColorPalette.whiteLabel))).padRight(120);
        tableView.row();

        tableView.add(new Label(Localization.getText("emery-lane"), new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), ColorPalette.whiteLabel))).padLeft(100).padRight(120);
        tableView.add(new Label(Localization.getText("rowan-pike"), new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), ColorPalette.whiteLabel))).padRight(120);
        tableView.row();

        // This last entry sits alone in its row, so only the left column is filled.
        tableView.add(new Label(Localization.getText("RaldebexAPIs"), new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), ColorPalette.whiteLabel))).padLeft(100).padRight(120);
        tableView.row();

        // The panel of other titles and contact links ends the scrollable content and spans both
        // columns.
        tableView.add(new MoreGamesPanel()).colspan(2).padTop(75);
    }

    public void buildBackground() {
        // The backdrop is sized to the whole popup and centred by alignment 1, so it lies behind
        // everything added later.
        Actor backdrop = new PopupBackground(getWidth(), getHeight());
        backdrop.setPosition(getWidth() / 2f, getHeight() / 2f, 1);
        addActor(backdrop);
        // Back goes through the animated branch of close rather than removing at once.
        Actor back = new BackButton() {
            @Override
            protected void onSelected() {
                CreditsScreen.this.close(true);
            }
        };
        Actor lineTop = new ThinDivider(getWidth() - 100);
        // At height minus 110, which is 910, this divider lines up with the scroll pane's top
        // edge.
        lineTop.setPosition(50, getHeight() - 110);
        addActor(lineTop);
        Label creditsText = new Label(Localization.getText("credits"), new Label.LabelStyle(Assets.X("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        creditsText.setAlignment(1);
        creditsText.setFontScale(0.55f);
        creditsText.setSize(250, 50);
        // Centred at y 955, in the 110-unit strip above the top divider.
        creditsText.setPosition(getWidth() / 2f, getHeight() - 65, 1);
        addActor(creditsText);
        Actor lineBottom;
        (lineBottom = new ThinDivider(getWidth() - 100)).setPosition(50, 110);
        addActor(lineBottom);
        back.setScale(0.7f);
        // Alignment 12 is bottom plus left, so the scaled button's lower-left corner sits at 5,
        // 15; it is added last so it draws over the other chrome.
        back.setPosition(5, 15, 12);
        addActor(back);
    }

    /**
     * @param animated when true, scale up and fade out before removing; otherwise remove at once
     */
    @Override
    public void close(boolean animated) {
        if (!animated) {
            // close the popup
            remove();
            return;
        }

        // Scaling to 1.1 and fading to alpha 0 run together over 0.035 seconds, then removeActor
        // detaches the popup.
        addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.1f, 1.1f, 0.035f), Actions.alpha(0.0f, 0.035f)), Actions.removeActor()));
    }
}
