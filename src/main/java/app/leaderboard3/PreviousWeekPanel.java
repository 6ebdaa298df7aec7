/*
 * Shows last week's winner in a panel of the given size. load clears the panel, shows a spinner
 * and asks the preferences service for the weekly overview. A successful reply replaces the
 * spinner with the winner's avatar, name, a "last week" caption and score with an rp logo. A
 * failed reply shows an error icon and a localized message.
 */
package app.leaderboard3;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;

import app.leaderboard2.Winner;
import app.leaderboard2.WinnerStatus;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;
import app.callback.ResultCallback;
import app.text.Localization;
import app.util2.NumberUtils;
import avatar.AvatarView;
import logging.Log2;
import theme.ColorPalette;

public class PreviousWeekPanel extends BindableGroup {
    public PreviousWeekPanel(float w, float h) {
        setSize(w, h);
        setOrigin(Align.center);
    }

    /**
     * The icon and the message sit 35 pixels above and below the centre, and the pair is shifted
     * down 10 (icon at +25, text at -45).
     */
    protected void showErrorState() {
        Image errorLogo = new Image(context.loadSpriteDrawable("logo/wrong", "texture/menu/menu"));
        errorLogo.setOrigin(Align.center);
        errorLogo.setScale(1.20f);
        float errOffset = 35f;
        float errPadding = -10f;
        errorLogo.setPosition(getWidth() / 2,  getHeight() / 2 + errOffset + errPadding, Align.center);
        addActor(errorLogo);

        LabelStyle labelStyle = new LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"),
                ColorPalette.whiteLabel);

        FitLabel error = new FitLabel(Localization.getText("unknown-error"), labelStyle);
        error.setSize(getWidth() - 75, 40);
        error.setAlignment(Align.center);
        error.setFontScale(0.45f);
        error.setPosition(getWidth() / 2,  getHeight() / 2 - errOffset + errPadding, Align.center);
        addActor(error);
    }

    protected void showRank(WinnerStatus status) {
        Winner self = status.getLastWinner();
        // With no winner, the spinner has already been removed, so the panel is left empty.
        if (self == null) {
            return;
        }
        float avatarSize = 175;
        float rankPadding = 5f;
        float labelPadding = 5f;
        AvatarView avatar = new AvatarView(avatarSize);
        // The 175-pixel avatar hugs the left edge, and all text starts at x = 170 so it clears the
        // avatar.
        avatar.setPosition(0, getHeight() / 2, Align.left);
        addActor(avatar);
        avatar.applyAvatarCode(self.getAvatar(), self.getTier());

        LabelStyle labelStyle = new LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"),
                ColorPalette.tangerine);

        FitLabel rank = new FitLabel("#1 " + self.getName(), labelStyle);
        rank.setSize(getWidth() - 190, 70);
        rank.setAlignment(Align.left);
        rank.setFontScale(0.45f);
        float rankYoffset = 2f;
        rank.setPosition(170, getHeight() / 2 + rankYoffset + rankPadding, Align.left);
        addActor(rank);

        labelStyle = new LabelStyle(context.loadFont("font/menu/exo-bold-outline"),
                ColorPalette.whiteLabel);

        Label lastWeek = new Label(Localization.getText("last-week") + ":", labelStyle);
        lastWeek.setSize(getWidth() - 190, 40);
        lastWeek.setAlignment(Align.left);
        lastWeek.setFontScale(0.7f);
        lastWeek.setPosition(170, getHeight() / 2 + 45 + labelPadding, Align.left);
        addActor(lastWeek);

        Label scored = new Label(Localization.getText("last-week-scored") + ":",
                new LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        scored.setSize(120, 40);
        scored.setAlignment(Align.left);
        scored.setFontScale(0.6f);
        float yoffset = 3f;
        scored.setPosition(170, getHeight() / 2 - 50 + yoffset, Align.left);
        addActor(scored);
        // Once placed, the caption is shrunk to its preferred width so the score can be put 10
        // pixels after its right edge.
        scored.setWidth(scored.getPrefWidth());

        Label score = new Label(NumberUtils.formatNumber(self.getScore()),
                new LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        score.setSize(getWidth() - 190, 40);
        score.setAlignment(Align.left);
        score.setFontScale(0.85f);
        score.setPosition(scored.getX(Align.right) + 10, getHeight() / 2 - 50 + 2 + yoffset, Align.left);
        addActor(score);
        // The score width is trimmed the same way so the logo follows 5 pixels after the actual
        // digits, not after a 190-pixel-short box.
        score.setWidth(score.getPrefWidth());

        Image logoScored = new Image(context.loadSpriteDrawable("logo/rp", "texture/menu/menu"));
        logoScored.setScale(0.525f);
        logoScored.setSize(logoScored.getWidth() * logoScored.getScaleX(), logoScored.getHeight() * logoScored.getScaleY());
        logoScored.setOrigin(Align.left);
        float logoYoffset = 2.5f;
        logoScored.setPosition(score.getX(Align.right) + 5, score.getY(Align.center) - logoYoffset, Align.left);
        addActor(logoScored);
    }

    public void load() {
        // Clearing first removes any earlier result, error or spinner, so load can be called again
        // to refresh.
        clear();
        final LoadingSpinner modal = new LoadingSpinner();
        modal.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        modal.setScale(0.8f);
        addActor(modal);

        styleBinding.getPrefs().loadWeeklyOverview(new ResultCallback<WinnerStatus>() {
            @Override
            public void onSuccess(WinnerStatus data) {
                try {
                    // The reply may arrive after the panel was taken off the stage; it is then
                    // ignored rather than building actors nobody sees.
                    if (!hasParent()) {
                        return;
                    }
                    modal.remove();
                    showRank(data);
                } catch (Exception ex) {
                    Log2.exception(ex);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                modal.remove();
                showErrorState();
            }
        });
    }
}
