/*
 * Lays out the lobby profile column from top to bottom: a player card, a profile screen with XP
 * and rank, and a bottom button. That button is sign-in for guests and account settings otherwise.
 * The player card's height comes from the menu height, and the profile screen takes the height
 * that remains.
 */
package app.ui.profile;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import app.GameApp;

public class LobbyMenu extends BindableGroup {
    public LobbyMenu(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        final float cardHeight = 130f;

        // The maximum + minimum height that the player card is allowed to be.
        final float maximumCardHeight = 323f;
        final float minimumCardHeight = 275f;

        final float minimumHeight = 840f; // Below this height the player card shrinks.
        final float cardHeightReduction = minimumHeight - getHeight();

        // At 840 units or more the card is 323 high. Below that it shrinks by the shortfall but
        // never below 275, so a height of 800 gives 283 and a height of 700 gives 275.
        float playerCardHeight = getHeight() >= minimumHeight
                ? maximumCardHeight
                : Math.max(maximumCardHeight - cardHeightReduction, minimumCardHeight);

        // The height left after a 30-unit margin, the player card and the 130-unit button. At 900
        // units this is 900 - 30 - 453 = 417, and the profile screen is then given 55 less to
        // cover its paddings.
        final float remainingHeight = getHeight() - 30f - (playerCardHeight + cardHeight);

        BindableTable sceneTable = new BindableTable();
        sceneTable.align(Align.center);
        sceneTable.setSize(getWidth() - 20f, getHeight() - 30f);
        sceneTable.setPosition(getWidth() / 2f + 10f, getHeight() / 2f, Align.center);
        addActor(sceneTable);

        sceneTable.add(new PlayerCard(sceneTable.getWidth(), playerCardHeight)).row();

        // Experience and rank section.
        ProfileScreen profileScreen = new ProfileScreen(sceneTable.getWidth() - 30f, remainingHeight - 10f - 45f);
        sceneTable.add(profileScreen).padBottom(15f).padTop(10f).row();

        // Sign-in or account settings button.
        Actor playButton;
        if (GameApp.getSessionManager().getProfile().isGuest()) { // If user is guest mode.
            playButton = new MelteLioButton(sceneTable.getWidth() - 7f, cardHeight);
        } else {
            playButton = new AccountSettingsButton(sceneTable.getWidth() - 7f, cardHeight);
        }
        sceneTable.add(playButton);
    }
}
