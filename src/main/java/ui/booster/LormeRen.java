/*
 * A panel that fetches the booster status asynchronously and draws one of three states: a loading
 * spinner, the status content, or an error with a retry button. Each state begins with buildTitle,
 * which clears every child, so a new state fully replaces the old one. Loading starts when the
 * context attaches and again whenever load is called.
 */
package ui.booster;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.boost.BoostState;

import app.callback.ResultCallback;

import app.menu.NotificationButton;

import app.popup.PopupBackground;

import app.text.Localization;

import app.ui.binding.BindableGroup;

import app.ui.widget.LoadingSpinner;

import logging.Log2;

import theme.ColorPalette;

import ui.rewardpoints.RewardPointsStatusPage;

import ui.rewardpoints.RewardStatsPage;

import ui.rewardpoints.RewardTierListPage;
import assets.Assets;
import app.GameApp;

public class LormeRen extends BindableGroup {

    public LormeRen(float width, float height) {
        setSize(width, height);
        setOrigin(Align.center);
    }

    /**
     * Clearing first is what removes the spinner or error view before the next state is drawn.
     */
    private void buildTitle() {
        clear();

        Actor title = new PopupBackground(getWidth(), getHeight(), 0.65f, true, 8);
        title.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
        addActor(title);

        String prefix = Localization.getLanguage().equals("arb") ? "(RP) " : "";

        Label titleText = new Label(prefix + Localization.getText("rp-booster"),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        titleText.setAlignment(Align.left);
        titleText.setFontScale(0.55f);
        titleText.setSize(250.0f, 50.0f);
        // The title sits 5 px above the panel's top edge, outside its bounds.
        titleText.setPosition(20.0f, getHeight() + 5.0f, Align.left);
        titleText.setTouchable(Touchable.disabled);
        addActor(titleText);
    }

    /**
     * Lays out three pages inside a 30 px margin. The status page takes 37.5% of the inner width
     * on the left; the tier list and stats share the other 62.5%, split 60/40 in height with a 15
     * px gap. For a 1000 x 600 panel: status is 352.5 x 540, the tier list 587.5 x 322.5 and the
     * stats about 587.5 x 202.5, and 30 + 322.5 + 15 + 202.5 + 30 = 600.
     */
    private void buildContent(BoostState state) {
        buildTitle();

        RewardPointsStatusPage statusPage = new RewardPointsStatusPage(
                (getWidth() - 60.0f) * 0.375f, getHeight() - 60.0f, state);
        statusPage.setPosition(30.0f, getHeight() / 2.0f, Align.left);
        addActor(statusPage);

        float panelHalfHeight = getHeight() * 0.6f;
        float tierListHeight = panelHalfHeight - 30.0f - 7.5f;

        RewardTierListPage tierListPage = new RewardTierListPage(
                (getWidth() - 60.0f) * 0.625f, tierListHeight, state);
        tierListPage.setPosition(getWidth() - 30.0f, getHeight() - 30.0f, Align.right | Align.top);
        addActor(tierListPage);

        RewardStatsPage statsPage = new RewardStatsPage(
                (getWidth() - 60.0f) * 0.625f, getHeight() * 0.39999998f - 30.0f - 7.5f,
                state.getStatistics());
        statsPage.setPosition(getWidth() - 30.0f, 30.0f, Align.right | Align.bottom);
        addActor(statsPage);
    }

    /**
     * Stacks an icon 100 px above the center, the failure text 30 px below the icon and a retry
     * button 150 px below the text; retry runs load again.
     */
    private void buildError() {
        buildTitle();

        Image wrongPopupIcon = new Image(Assets.getRegion("logo/wrong-popup-icon", "texture/menu/menu"));
        wrongPopupIcon.setPosition(getWidth() / 2.0f, getHeight() / 2.0f + 100.0f, Align.center);
        addActor(wrongPopupIcon);

        Label problemText = new Label(Localization.getText("failed-to-load"),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        problemText.setAlignment(Align.center);
        problemText.setFontScale(0.9f);
        problemText.setPosition(getWidth() / 2.0f, wrongPopupIcon.getY(Align.bottom) - 30.0f, Align.top);
        addActor(problemText);

        NotificationButton tryAgainButton = new NotificationButton(500.0f, 100.0f, 5,
                "try-again", "profile/sign-in-register-popup/reset", 1.0f) {
            @Override
            protected void onPressed() {
                load();
            }
        };
        tryAgainButton.setPosition(getWidth() / 2.0f, problemText.getY(Align.bottom) - 150.0f, Align.bottom);
        addActor(tryAgainButton);
    }

    @Override
    protected void onContextAttached() {
        load();
    }

    /**
     * Public so the panel can be refreshed from outside. The title and spinner appear at once and
     * are replaced when the request reports success or failure.
     */
    public void load() {
        buildTitle();

        LoadingSpinner loading = new LoadingSpinner();
        loading.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
        addActor(loading);

        GameApp.getSessionManager().requestBoosterStatus(new ResultCallback<BoostState>() {
            @Override
            public void onSuccess(BoostState result) {
                // An exception thrown while building is logged instead of propagated, so whatever
                // was drawn up to that point stays on screen.
                try {
                    buildContent(result);
                } catch (Throwable t) {
                    Log2.exception(t);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                try {
                    buildError();
                } catch (Throwable t) {
                    Log2.exception(t);
                }
            }
        });
    }
}
