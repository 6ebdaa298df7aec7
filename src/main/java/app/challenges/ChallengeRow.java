/*
 * Builds one challenge card: a background, the wrapped description, a progress bar along the
 * bottom and the coin and XP reward laid over the bar's left end. All children are created in
 * onContextAttached from the size set by the constructor, and a completed challenge greys its text
 * and fades its rewards.
 */
package app.challenges;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldebex.gdx.rtllang.arabic.ArLabelUtils;

import app.challenge.Challenge;
import app.popup.PopupBackground;
import app.text.Localization;
import app.ui.context.ContextGroup;
import theme.ColorPalette;
import assets.Assets;

public class ChallengeRow extends ContextGroup {
    private final float progressWeight;
    private final Challenge challenge;

    public ChallengeRow(float w, float h, Challenge challenge) {
        // The default weight of 0.275 becomes the caption's font scale.
        this(w, h, 0.275f, challenge);
    }

    public ChallengeRow(float w, float h, float textWeight, Challenge challenge) {
        this.progressWeight = textWeight;
        this.challenge = challenge;

        setSize(w, h);
        setOrigin(1);
    }

    @Override
    protected void onContextAttached() {
        Actor background = new PopupBackground(getWidth(), getHeight() - 10f, 0.15f, true, 2);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, 1);
        addActor(background);

        boolean useArb = Localization.getLanguage().equals("arb");

        // A completed challenge blends the label color 85% toward gray.
        Color quotaColor = challenge.isComplete() ? ColorPalette.whiteLabel.cpy().lerp(Color.GRAY, 0.85f) : ColorPalette.whiteLabel;
        Label.LabelStyle calSmallStyle = new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), quotaColor);
        Label caption = ArLabelUtils.createLabel(challenge.getDescription(), calSmallStyle,
                getWidth() - 30f, useArb ? 90f : 30f, progressWeight);
        // Arabic keeps the preferred height scaled by the weight; other languages re-read the
        // height after setFontScale, so it fits the text at its new scale, and pin the text
        // top-left.
        caption.setHeight(caption.getPrefHeight() * progressWeight);
        caption.setFontScale(progressWeight);
        if (!useArb) caption.setHeight(caption.getPrefHeight());
        if (!useArb) caption.setAlignment(Align.topLeft);
        // Centers the caption in the band above y = 80, where bar and rewards sit; for a row
        // 198.33 high that center is 80 + 59.17 = 139.17.
        caption.setPosition(getWidth() / 2f, 80f + (getHeight() - 80f) / 2f, 1);
        addActor(caption);

        Actor progress = new ProgressBar(getWidth() - 30f, challenge.getClampedProgress(),
                challenge.getRequired(), challenge.isComplete());
        progress.setPosition(getWidth() / 2f, 20f, Align.bottom);
        addActor(progress);

        Actor coins = new RewardCoins(getWidth() - 150f, challenge.getRewardCoins(),
                challenge.getRewardXp());
        // Rewards start 10 px inside the bar's left end on its vertical center, so they overlay
        // the bar.
        coins.setPosition(progress.getX(Align.left) + 10f, progress.getY(1), Align.left);
        coins.getColor().a = challenge.isComplete() ? 0.65f : 1f;
        addActor(coins);
    }
}
