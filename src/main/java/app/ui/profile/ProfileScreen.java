/*
 * Splits a translucent panel into two halves with a vertical divider between them. The experience
 * card goes on the left and the rank card on the right, each as tall as the panel and half as
 * wide.
 */
package app.ui.profile;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import app.popup.PopupBackground;
import app.menu.LineDivider;
import app.ui.binding.BindableGroup;

public class ProfileScreen extends BindableGroup {
    public ProfileScreen(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        // Background.
        Actor background = new PopupBackground(getWidth(), getHeight(), 0.20f, true, Align.top);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        // Middle divider.
        Actor middleDivider = new LineDivider(getHeight() - 30f);
        middleDivider.setOrigin(Align.center);
        middleDivider.setRotation(90f);
        middleDivider.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(middleDivider);

        // Experience section.
        final float experienceCardOffset = 0f;
        Actor xp = new ExperienceCard(getWidth() / 2f, getHeight());
        // Centering the cards at one quarter and three quarters of the width places each
        // half-width card exactly in its own half. Both offsets are zero.
        xp.setPosition((getWidth() / 4f) + experienceCardOffset, getHeight() / 2f, Align.center);
        addActor(xp);

        // Rank card section.
        final float rankSectionOffset = 0f;
        Actor rank = new RankCard(getWidth() / 2f, getHeight());
        rank.setPosition((getWidth() * 0.75f) - rankSectionOffset, getHeight() / 2f, Align.center);
        addActor(rank);
    }
}
