/*
 * Builds one leaderboard row showing a player's rank medal, avatar with level badge, name, score
 * and the coin and XP rewards. The constructor only stores the data and sizes the group, and every
 * child actor is created in onContextAttached, which uses context to load sprites and fonts. That
 * method lays out the left side first, then calls addCoinsRow and addXpRow, which put the reward
 * icons and labels at the right edge, 30 units above and below the vertical centre. Clicking the
 * avatar with button 0 opens a profile popup for the player's id through the MainMenu view model.
 */
package app.leaderboard3;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.core.GameBase;
import app.leaderboard2.PlayerScore;
import app.leaderboard2.Reward;
import app.menu2.MainMenu;
import app.popup.PopupBackground;
import app.popup.PopupView;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.util2.NumberUtils;
import avatar.AvatarView;
import level.LevelBadge;
import theme.ColorPalette;
import ui.common.LabelStyles;

public class ProfileHeader extends BindableGroup {

    /**
     * Source of the avatar, tier, xp, rank, name, score and id shown in the row.
     */
    private final PlayerScore player;
    /**
     * When true, the avatar frame is tinted light gray.
     */
    private final boolean highlighted;
    /**
     * Supplies the coin and XP amounts, each shown with a leading plus sign.
     */
    private final Reward rewards;

    public ProfileHeader(float width, float height, PlayerScore player, Reward rewards, boolean highlighted) {
        this.player = player;
        this.rewards = rewards;
        this.highlighted = highlighted;
        setSize(width, height);
        // Origin at the centre so any scale or rotation applied to the header pivots around its
        // middle.
        setOrigin(Align.center);
    }

    private void addCoinsRow() {
        Actor coinsIcon = new Image(context.loadSpriteDrawable("logo/coins/coins", "texture/menu/menu"));
        coinsIcon.setOrigin(Align.center);
        coinsIcon.setScale(0.55f);
        // The icon's right edge sits 10 units past the group's right edge, 30 above centre, which
        // is the same height as the coin label.
        coinsIcon.setPosition(getWidth() + 10, (getHeight() / 2f) + 30, Align.right);
        addActor(coinsIcon);

        FitLabel coinsLabel = new FitLabel("+" + NumberUtils.formatNumber(rewards.getCoins()), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.goldCoins));
        coinsLabel.setAlignment(Align.right);
        coinsLabel.setFontScale(1.1f);
        coinsLabel.setSize(270, 50);
        // The 270-wide label ends 90 units inside the right edge, so the right-aligned text stops
        // to the left of the icon.
        coinsLabel.setPosition(getWidth() - 90, (getHeight() / 2f) + 0.5f + 30, Align.right);
        addActor(coinsLabel);
    }

    private void addXpRow() {
        Actor xpIcon = new Image(context.loadSpriteDrawable("logo/xp", "texture/menu/menu"));
        xpIcon.setOrigin(Align.center);
        xpIcon.setScale(0.35f);
        // Same x as the coin icon but 30 below centre, so the two reward rows sit symmetrically
        // around the middle.
        xpIcon.setPosition(getWidth() + 10, (getHeight() / 2f) + -30, Align.right);
        addActor(xpIcon);

        FitLabel xpLabel = new FitLabel("+" + NumberUtils.formatNumber(rewards.getXp()), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.cornflowerBlue));
        xpLabel.setAlignment(Align.right);
        xpLabel.setFontScale(1.1f);
        xpLabel.setSize(270, 50);
        xpLabel.setPosition(getWidth() - 90, (getHeight() / 2f) + 0.5f + -30, Align.right);
        addActor(xpLabel);
    }

    @Override
    protected void onContextAttached() {
        // The background is 7.5 units shorter than the group and is centred in it.
        Actor background = new PopupBackground(getWidth(), getHeight() - 7.5f, 0.2f, true, Align.top);
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(background);

        // The avatar is sized from the header height, and its left edge at x=100 leaves room for
        // the rank icon at x=7.5.
        AvatarView avatarView = new AvatarView(getHeight());
        avatarView.setOrigin(Align.left);
        avatarView.setPosition(100, getHeight() / 2f, Align.left);
        avatarView.setName("avatar");
        addActor(avatarView);
        avatarView.applyAvatarCode(player.getAvatar(), player.getTier());
        if (highlighted) {
            avatarView.setFrameColor(Color.LIGHT_GRAY);
        }

        avatarView.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only button 0, the primary button in libGDX, opens the popup; other buttons do
                // nothing.
                if (event.getButton() != 0) return;
                ((MainMenu)viewModel).showPopup(GameBase.resolve("profile-popup", PopupView.class, player.getId()));
            }
        });

        // The badge is added to avatarView rather than to the header, so its (20, 20) position and
        // 0.2 scale are in the avatar's coordinates and it moves with the avatar.
        Actor level = new LevelBadge(player.getXp(), player.getObveTec());
        level.setOrigin(Align.bottomLeft);
        level.setPosition(20, 20);
        level.setScale(0.2f);
        avatarView.addActor(level);

        int rank = player.getRank();
        // The rank is clamped to 1..3 to pick the sprite: rank 1 gives rank-1, rank 7 gives
        // rank-3, and rank 0 or below gives rank-1.
        Actor rankIcon = new Image(context.loadSpriteDrawable("leaderboard/rank-" + MathUtils.clamp(rank, 1, 3), "texture/menu/menu"));
        rankIcon.setOrigin(Align.center);
        rankIcon.setScale(0.75f);
        rankIcon.setPosition(7.5f, getHeight() / 2f, Align.left);
        addActor(rankIcon);

        FitLabel nameLabel = new FitLabel(player.getName(), LabelStyles.createLabelStyle(context, player.getTier()));
        nameLabel.setSize(400, 50);
        // The name starts at the avatar's right edge, 30 above centre, with a style chosen by the
        // player's tier.
        nameLabel.setPosition(avatarView.getX(Align.right), (getHeight() / 2f) + 30, Align.left);
        nameLabel.setAlignment(Align.left);
        nameLabel.setFontScale(0.5f);
        addActor(nameLabel);

        ContextTable table = new ContextTable();
        table.align(Align.left);
        table.setSize(350, 50);
        // The table starts 2 units right of the avatar, 30 below centre, so the score row sits
        // under the name.
        table.setPosition(avatarView.getX(Align.right) + 2, (getHeight() / 2f) - 30, Align.left);
        addActor(table);

        FitLabel label = new FitLabel(NumberUtils.formatNumber(player.getScore()), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        label.setAlignment(Align.right);
        label.setAlignment(Align.center);
        label.setFontScale(1);
        // The score and RP icon share one table row, with a 5-unit gap and the 47x47 icon padded
        // down by 8.
        table.add(label).padRight(5);

        Actor rpIcon = new Image(context.loadSpriteDrawable("logo/rp", "texture/menu/menu"));
        rpIcon.setOrigin(Align.center);
        table.add(rpIcon).size(47, 47).padTop(8);

        // The reward rows are added last, so they draw over the background and the earlier
        // children.
        addCoinsRow();
        addXpRow();
    }
}
