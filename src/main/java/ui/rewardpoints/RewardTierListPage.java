/*
 * Lists the double and triple reward-point boost offers as two cards under a heading and a refill
 * notice, and routes a tap on a card to the matching dialog. Each card reads its BoostOffer from
 * the BoostState and the user's tier from the bound profile to decide dimming, the premium badge,
 * the remaining count and whether it takes clicks. onTierSelected then picks a premium-feature
 * toast, a limit-reached popup or the activation dialog. All of this is read once when the context
 * is attached.
 */
package ui.rewardpoints;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import app.ui.widget.FitLabel;
import app.menu.SkinnedButton;
import app.menu.ScalePressListener;
import app.subscription.PatternBackground;
import app.profile2.UserProfile;
import app.game.TierUtils;
import app.multiplier.MultiplierBadge;
import app.lormeren.RpRemainingPanel;
import app.boost.BoostOffer;
import app.boost.BoostState;
import app.text.Localization;
import app.menu2.MainMenu;
import ui.reward.LimitReachedDialog;
import ui.reward.ActivationDialog;
import dialog.PremiumFeatureDialog;
import theme.ColorPalette;

public class RewardTierListPage extends BindableGroup {

    private final BoostState rewardState;

    public RewardTierListPage(float width, float height, BoostState rewardState) {
        this.rewardState = rewardState;
        setSize(width, height);
        setOrigin(Align.center);
    }

    // Builds one card with the multiplier badge, duration and remaining activations
    private BindableGroup buildTierCard(float width, float height, final String tier, final int multiplier) {
        BindableGroup group = new BindableGroup();
        group.setSize(width, height);
        group.setOrigin(Align.center);
        bindChildren(group);

        // With no offer for this multiplier the card stays an empty sized group, which still holds
        // its place in the table.
        BoostOffer offer = rewardState.getOffer(multiplier);
        if (offer == null) return group;

        // While a boost runs, the other tier's card is drawn at half opacity; the running tier,
        // and both cards when nothing runs, stay opaque.
        if (rewardState.isActive() && multiplier != rewardState.getActiveMultiplier()) {
            group.getColor().a = 0.5f;
        }

        UserProfile profile = styleBinding.getPrefs().getProfile();

        SkinnedButton button = new SkinnedButton(group.getWidth(), group.getHeight(), TierUtils.isGolden(tier) ? 29 : 28);
        button.setPosition(group.getWidth() / 2f, group.getHeight() / 2f, Align.center);
        button.setTouchable(Touchable.disabled);
        group.addActor(button);

        PatternBackground backgroundPattern = new PatternBackground(button.getWidth(), button.getHeight());
        backgroundPattern.setPosition(group.getWidth() / 2f, group.getHeight() / 2f, Align.center);
        backgroundPattern.setTouchable(Touchable.disabled);
        group.addActor(backgroundPattern);

        // A zero limit for the user's tier, the same case onTierSelected answers with the
        // premium-feature toast, adds the tier's mini badge at the card's top-right corner.
        if (offer.getLimit(profile.getTier()) == 0) {
            Image premiumBadge = new Image(context.loadSpriteDrawable("subscription/" + tier + "-mini", "texture/menu/menu"));
            premiumBadge.setOrigin(Align.topRight);
            premiumBadge.setScale(0.75f);
            premiumBadge.setTouchable(Touchable.disabled);
            premiumBadge.setPosition(group.getWidth() + 5f, group.getHeight() + 5f, Align.topRight);
            group.addActor(premiumBadge);
        }

        MultiplierBadge badge = new MultiplierBadge("x" + multiplier, !rewardState.isActive() || multiplier == rewardState.getActiveMultiplier());
        // The badge is centred at 10% of the page width, and both duration labels start 200 to the
        // right of its left edge.
        badge.setPosition(getWidth() * 0.10f, group.getHeight() / 2f, Align.center);
        badge.setTouchable(Touchable.disabled);
        badge.setScale(0.8f);
        group.addActor(badge);

        FitLabel durationLabelTop = new FitLabel(
                Localization.getText("rp-duration"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-medium-1-arb"), ColorPalette.lightGray)
        );
        durationLabelTop.setSize(group.getWidth() - 200f, 80f);
        durationLabelTop.setPosition(badge.getX() + 200f, group.getHeight() / 2f + 27f, Align.left);
        durationLabelTop.setTouchable(Touchable.disabled);
        durationLabelTop.setAlignment(Align.left);
        durationLabelTop.setFontScale(0.6f);
        group.addActor(durationLabelTop);

        int durationHours = offer.getDuration();
        // More than 10 hours uses the rp-hours-s text and 10 or fewer rp-hours-m, so 24 hours
        // takes the first and 6 the second; for the arb language the unit goes before the number.
        boolean many = durationHours > 10;
        String rawTimeText = Localization.getText(many ? "rp-hours-s" : "rp-hours-m");
        String durationText = Localization.getLanguage().equals("arb") ?
                rawTimeText + " " + durationHours : durationHours + " " + rawTimeText;

        FitLabel durationLabelBottom = new FitLabel(
                durationText,
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel)
        );
        durationLabelBottom.setSize(group.getWidth() - 210f, 80f);
        durationLabelBottom.setPosition(badge.getX() + 200f, group.getHeight() / 2f - 27f, Align.left);
        durationLabelBottom.setTouchable(Touchable.disabled);
        durationLabelBottom.setAlignment(Align.left);
        durationLabelBottom.setFontScale(0.55f);
        group.addActor(durationLabelBottom);

        // With a tier limit, remaining is the limit minus consumed, floored at zero: limit 3 with
        // 5 consumed shows 0, not -2. With a zero limit the golden limit is shown instead.
        int remainingLimit;
        if (offer.getLimit(profile.getTier()) != 0) {
            remainingLimit = Math.max(0, offer.getLimit(profile.getTier()) - offer.getConsumed());
        } else {
            remainingLimit = offer.getGoldenLimit();
        }

        RpRemainingPanel remainingPanel = new RpRemainingPanel(remainingLimit);
        remainingPanel.setPosition(-10f, group.getHeight() + 10f, Align.topLeft);
        remainingPanel.setOrigin(Align.topLeft);
        remainingPanel.setScale(0.75f);
        group.addActor(remainingPanel);

        // The dimmed card gets no listener and no press feedback. Tapping the running tier plays
        // the sound but opens nothing, since selection is only allowed with no boost active.
        if (!rewardState.isActive() || rewardState.getActiveMultiplier() == multiplier) {
            group.addListener(new ScalePressListener(group) {
                @Override
                protected void onClicked() {
                    RewardTierListPage.this.stateBinding.play2("audio/misc/button/click-1");
                    if (!rewardState.isActive()) {
                        onTierSelected(offer);
                    }
                }
            });
        }

        return group;
    }

    /**
     * Checks run in order: a zero tier limit or a non-premium profile ends in the premium toast
     * even with activations left; only then is the count compared. With limit 2, 2 consumed shows
     * the limit popup, while 1 consumed opens activation with the offer's multiplier and duration.
     */
    private void onTierSelected(BoostOffer offer) {
        UserProfile profile = styleBinding.getPrefs().getProfile();

        int consumed = offer.getConsumed();
        int limit = offer.getLimit(profile.getTier());

        if (limit == 0 || !profile.isPremium()) {
            // Any multiplier other than 2 maps to the triple id.
            String id = offer.getMultiplier() == 2 ? "extra-rp-2" : "extra-rp-3";
            ((MainMenu) viewModel).showToast(new PremiumFeatureDialog(id));
        } else if (consumed >= limit) {
            ((MainMenu) viewModel).showPopup(new LimitReachedDialog());
        } else {
            ((MainMenu) viewModel).showPopup(new ActivationDialog(offer.getMultiplier(), offer.getDuration()));
        }
    }

    @Override
    protected void onContextAttached() {
        FitLabel earnLabel = new FitLabel(
                Localization.getText("rp-multiply-earnings"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel)
        );
        earnLabel.setSize(getWidth() - 50f, 80f);
        earnLabel.setPosition(getWidth() / 2f, getHeight() * 0.925f, Align.center);
        earnLabel.setAlignment(Align.center);
        earnLabel.setFontScale(0.5f);
        addActor(earnLabel);

        FitLabel refillNotice = new FitLabel(
                Localization.getText("rp-refill-notice"),
                new Label.LabelStyle(context.loadFont("font/menu/exo-medium-1-arb"), ColorPalette.lightGray)
        );
        refillNotice.setSize(getWidth() - 50f, 80f);
        // The notice sits 20 below the heading's bottom edge, so the heading must already be
        // positioned.
        refillNotice.setPosition(getWidth() / 2f, earnLabel.getY() - 20f, Align.center);
        refillNotice.setAlignment(Align.center);
        refillNotice.setFontScale(0.6f);
        addActor(refillNotice);

        BindableTable tierTable = new BindableTable();
        tierTable.setSize(getWidth() - 40f, getHeight() * 0.6f);
        tierTable.setPosition(getWidth() / 2f, 20f, Align.bottom);
        addActor(tierTable);

        // Two cards plus the 40 gap must fit the table: a 1000-wide page gives a 960 table,
        // 440-wide cards and 920 used. Card height is the table height capped at 275, so a
        // 400-high page gets 240.
        float cardWidth = tierTable.getWidth() / 2f - 40f;
        float tableHeight = tierTable.getHeight();
        float cardHeight = Math.min(tableHeight, 275f);

        tierTable.add(buildTierCard(cardWidth, cardHeight, "silver", 2)).space(40f);
        tierTable.add(buildTierCard(cardWidth, cardHeight, "golden", 3)).space(40f);
    }
}
