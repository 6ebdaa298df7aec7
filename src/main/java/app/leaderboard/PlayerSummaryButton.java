/*
 * Abstract button that summarizes the current profile: an avatar, the username styled by tier, a
 * row with the level badge, the formatted XP and an XP coin, a divider, and a page carousel.
 * Subclasses fill the carousel through addExtraRow, which onContextAttached calls once after
 * adding the carousel and before restarting it. Pressing the button opens ProfilePage with
 * argument 0.
 */
package app.leaderboard;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.ScaledActorGroup;
import app.menu2.MainMenu;
import app.profile2.UserProfile;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.util2.NumberUtils;
import avatar.AvatarView;
import level.LevelBadge;
import theme.ColorPalette;
import ui.common.LabelStyles;
import ui.menu.PageCarousel;
import ui.profile3.ProfilePage;
import app.menu.SkinnedButton;

public abstract class PlayerSummaryButton extends SkinnedButton
{
    public PlayerSummaryButton(float width, float height) {
        // The third argument, 15, is passed to SkinnedButton unchanged.
        super(width, height, 15);
    }

    @Override
    protected void onContextAttached()
    {
        super.onContextAttached();

        UserProfile profile = styleBinding.getPrefs().getProfile();

        // The avatar is 65 taller than the button and is lowered by 12% of its own height. For a
        // 125-high button the avatar is 190 high and its bottom sits at 17.5 - 22.8 = -5.3.
        AvatarView avatarView = new AvatarView(getHeight() + 65);
        avatarView.setPosition(5, 17.5f - avatarView.getHeight() * 0.12f, Align.bottomLeft);
        avatarView.setTouchable(Touchable.disabled);
        addActor(avatarView);
        avatarView.setHidden(true);
        avatarView.applyAvatarCode(profile.getAvatar(), profile.getTier());

        FitLabel playerName = new FitLabel(profile.getUsername(), LabelStyles.createLabelStyle(context, profile.getTier()));
        // The name width is the button width less the avatar width and 195; a 600 by 125 button
        // with a 190-wide avatar gives 215.
        playerName.setSize(getWidth() - avatarView.getWidth() - 195, getHeight() / 2f);
        // The name's top-right corner is anchored 230 from the right edge and 10 below the top.
        playerName.setPosition(getWidth() - 230, getHeight() - 10, Align.topRight);
        playerName.setTouchable(Touchable.disabled);
        playerName.setAlignment(Align.center);
        playerName.setFontScale(0.65f);
        addActor(playerName);

        ContextTable pointsAndLevel = new ContextTable();
        pointsAndLevel.align(Align.center);
        pointsAndLevel.setTouchable(Touchable.disabled);
        pointsAndLevel.setSize(playerName.getWidth(), playerName.getHeight());
        // The points row takes the name's size and horizontal centre and is placed 85 below the
        // name's centre.
        pointsAndLevel.setPosition(playerName.getX(Align.center), playerName.getY(Align.center) - 85, Align.center);
        addActor(pointsAndLevel);

        ScaledActorGroup levelBadge = new ScaledActorGroup(new LevelBadge(profile.getXp(), profile.getObveTec()), 0.45f);
        pointsAndLevel.add(levelBadge);

        // The same XP value drives both the level badge and this number.
        FitLabel points = new FitLabel(NumberUtils.formatNumber(profile.getXp()),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.cornflowerBlue));
        points.setFontScale(0.5f);
        pointsAndLevel.add(points).padBottom(10);

        ScaledActorGroup star = new ScaledActorGroup(new Image(context.loadSpriteDrawable("xp-coin/xp-coin-small", "texture/menu/menu")), 0.75f);
        pointsAndLevel.add(star).spaceLeft(10).padBottom(13);

        // The divider sits at width - 210, 10 to the left of where the carousel starts.
        addLine(getWidth() - 210);

        PageCarousel carousel = new PageCarousel();
        carousel.setPosition(getWidth() - 200, getHeight() / 2f + 4, Align.left);
        addActor(carousel);
        // Subclass content is added after the carousel is attached and before restart runs.
        addExtraRow(carousel);
        carousel.restart();
    }

    @Override
    protected void onPressed() {
        ((MainMenu)viewModel).openScreen(new ProfilePage(0));
    }

    /**
     * Called once per context attach with the carousel that was just created.
     */
    protected abstract void addExtraRow(PageCarousel container);
}
