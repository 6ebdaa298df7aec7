/*
 * Builds a square card, width by width, for one of the top three players. It shows a clickable
 * avatar with a level badge and a rank corner sprite, the name styled by the player's tier, and
 * the score with the board logo in a small table at the bottom. flashAvatar finds the avatar by
 * name and pulses its frame. It only has an effect after onContextAttached has built the card.
 */
package app.leaderboard3;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.leaderboard2.PlayerScore;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.core.GameBase;
import app.menu2.MainMenu;
import app.popup.PopupView;
import app.util2.NumberUtils;
import avatar.AvatarView;
import level.LevelBadge;
import ui.common.LabelStyles;
import theme.ColorPalette;

public class TopPlayerRow extends BindableGroup {
    private final String logoKey;
    private final PlayerScore entry;
    private final boolean isCurrentUser;

    public TopPlayerRow(float width, String type, PlayerScore entry, boolean isCurrentUser) {
        this.logoKey = type;
        this.entry = entry;
        this.isCurrentUser = isCurrentUser;

        setSize(width, width);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        float spacing = 5;

        AvatarView avatar = new AvatarView(getHeight() * 0.65f);
        avatar.setOrigin(Align.bottom);
        float avatarHeight = 105;
        avatar.setPosition(getWidth() / 2, avatarHeight,  Align.bottom);
        // The name lets flashAvatar look the avatar up without keeping a field.
        avatar.setName("avatar");
        addActor(avatar);
        avatar.applyAvatarCode(entry.getAvatar(), entry.getTier());

        if (isCurrentUser) {
            avatar.setFrameColor(Color.LIGHT_GRAY);
        }

        avatar.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (event.getButton() != 0) {
                    return;
                }
                // Assumes the bound view model is a MainMenu; otherwise the cast throws on click.
                MainMenu screen = ((MainMenu) viewModel);
                screen.showPopup(GameBase.resolve("profile-popup", PopupView.class, entry.getId()));
            }
        });

        // add level badge to avatar
        Actor level = new LevelBadge(entry.getXp(), entry.getObveTec());
        level.setOrigin(Align.bottomLeft);
        level.setPosition(28, 28);
        level.setScale(0.3f);
        avatar.addActor(level);
        int rank = entry.getRank();
        // Only first place keeps full size; every other rank shrinks the avatar to 90%.
        if (rank != 1) {
            avatar.setScale(0.9f);
        }

        // The rank is clamped to 1..3 for the sprite key, so a rank of 0 uses "rank-1" and a rank
        // of 5 uses "rank-3".
        Actor corner = new Image(context.loadSpriteDrawable("leaderboard/rank-" + MathUtils.clamp(rank, 1, 3), "texture/menu/menu"));
        corner.setOrigin(Align.center);
        corner.setScale(0.85f);
        corner.setPosition(30, avatar.getHeight() - 30, Align.center);
        avatar.addActor(corner);

        LabelStyle labelStyle = LabelStyles.createLabelStyle(context, entry.getTier());

        FitLabel playerName  = new FitLabel(entry.getName(), labelStyle);
        playerName.setSize(getWidth() - 30, 20);
        playerName.setPosition(getWidth() / 2, 87, Align.bottom);
        playerName.setAlignment(Align.center);
        playerName.setFontScale(0.5f);
        addActor(playerName);

        // The table centres the score and logo as a pair, so their combined width decides where
        // the score starts; the logo is 47 by 47, dropped by 8 (5 × 1.6).
        ContextTable infoTable = new ContextTable();
        infoTable.setSize(getWidth(), 50);
        infoTable.setPosition(getWidth() / 2, 15,  Align.bottom);
        addActor(infoTable);

        labelStyle = new LabelStyle(context.loadFont("font/menu/exo-bold-outline"),
                ColorPalette.whiteLabel);

        FitLabel score = new FitLabel(NumberUtils.formatNumber(entry.getScore()), labelStyle);
        if (logoKey.equals("xp")) {
            score.setColor(ColorPalette.cornflowerBlue);
        }
        score.setAlignment(Align.right);
        score.setAlignment(Align.center);
        score.setFontScale(0.9f);
        infoTable.add(score).padRight(5);

        Actor image = new Image(context.loadSpriteDrawable("logo/" + logoKey, "texture/menu/menu"));
        image.setOrigin(Align.center);

        infoTable.add(image).size(47, 47).padTop(spacing * 1.6f);
    }

    public void flashAvatar() {
        // Returns quietly if the card has not been attached yet or the avatar is absent.
        AvatarView avatar = ((AvatarView) findActor("avatar"));
        if (avatar == null) {
            return;
        }

        Actor frame = avatar.getFrame();

        Color startColor = AvatarView.BACKGROUND_COLOR;

        // The frame is first reset to a copy of the shared background colour so the pulse always
        // starts from the same state.
        frame.setColor(startColor.cpy());

        Color endColor = Color.WHITE;
        final float segmentDuration = 0.2f;
        float duration = 0.15f;

        // After 0.15 s the frame goes to white and back twice, 0.2 s per half, for 0.95 s in all.
        // The frame stays on the background colour afterwards, because the action is not removed.
        frame.addAction(Actions.sequence(
            Actions.delay(duration),
            Actions.repeat(2, Actions.sequence(
                Actions.color(endColor, segmentDuration),
                Actions.color(startColor.cpy(), segmentDuration)
            ))
        ));
    }
}
