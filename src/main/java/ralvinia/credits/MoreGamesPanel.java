/*
 * A 1100 by 460 panel of three clickable title images and two social icons, stacked top-down under
 * gray headings with dividers between them. Each position is anchored to the actor placed before
 * it, so moving one shifts everything below. The title images forward clicks to the application
 * host cast to FinishListener, and the icons open web addresses through Gdx.net.
 */
package ralvinia.credits;

import app.menu.ThinDivider;
import app.platform.FinishListener;
import app.ui.binding.BindableGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import assets.Assets;
import app.GameApp;

public class MoreGamesPanel extends BindableGroup {
    public MoreGamesPanel() {
        setSize(1100, 460);
    }

    @Override
    protected void onContextAttached() {
        // The host is cast once on attach, so a host that does not implement FinishListener throws
        // ClassCastException here; all three handlers share this reference.
        FinishListener listener = (FinishListener) GameApp.getHost();
        Actor horizontalLine;
        (horizontalLine = new ThinDivider(getWidth())).setY(getHeight());
        addActor(horizontalLine);
        // The heading is a literal, not a Localization key, so it reads the same in every
        // language.
        Label moreFromFanella = new Label("More from Brightleaf", new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), Color.GRAY));
        moreFromFanella.setAlignment(1);
        moreFromFanella.setFontScale(0.8f);
        // Alignment 2 is top and centred horizontally, so the label's top sits 10 below the panel
        // top.
        moreFromFanella.setPosition(getWidth() / 2f, getHeight() - 10, 2);
        addActor(moreFromFanella);
        Actor estimationCalculator;
        (estimationCalculator = new Image(Assets.M("credits/estimation-calculator", "texture/menu/menu"))).setPosition(getWidth() / 2f, moreFromFanella.getY() - 20, 2);
        estimationCalculator.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                listener.openCalculatorListing();
            }
        });
        addActor(estimationCalculator);
        Actor pockEstimation;
        (pockEstimation = new Image(Assets.M("credits/pocket-estimation", "texture/menu/menu"))).setPosition(estimationCalculator.getX() - 250, moreFromFanella.getY() - 20, 2);
        pockEstimation.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                listener.onFinished();
            }
        });
        addActor(pockEstimation);
        Actor urbanCrooks;
        (urbanCrooks = new Image(Assets.M("credits/urban-crooks", "texture/menu/menu"))).setPosition(estimationCalculator.getRight() + 250, moreFromFanella.getY() - 20, 2);
        urbanCrooks.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                listener.showRateDialog2();
            }
        });
        addActor(urbanCrooks);
        (horizontalLine = new ThinDivider(getWidth())).setY(pockEstimation.getY() - 40);
        addActor(horizontalLine);
        Label moreContactUs = new Label("Get in touch", new Label.LabelStyle(Assets.X("font/menu/exo-bold-outline"), Color.GRAY));
        moreContactUs.setAlignment(1);
        moreContactUs.setFontScale(0.8f);
        moreContactUs.setPosition(getWidth() / 2f, horizontalLine.getY() - 10, 2);
        addActor(moreContactUs);
        Actor facebook;
        (facebook = new Image(Assets.M("credits/facebook", "texture/menu/menu"))).setPosition(getWidth() / 2 - 150, moreContactUs.getY() - 20, 2);
        facebook.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://www.facebook.com/groups/example.card.players");
            }
        });
        addActor(facebook);
        Actor twitter;
        (twitter = new Image(Assets.M("credits/twitter", "texture/menu/menu"))).setPosition(getWidth() / 2 + 150, moreContactUs.getY() - 20, 2);
        twitter.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://twitter.com/example_studio");
            }
        });
        addActor(twitter);

    }
}
