/*
 * Builds one achievement tile with a fixed height of 250. The icon sits on the left. To its right
 * are a title, a description with an optional progress count, two divider lines and a bottom
 * strip. The constructor only stores the achievement, its progress and its unlock flag; every
 * child actor is created in onContextAttached, where fonts and sprites are loaded through the
 * context. Unlocked cards show the full icon and an "unlocked" badge. Locked cards show the XP
 * reward and a lock or staged icon, and dim the title, description, background and dividers. When
 * the language is "arb", the count goes before the description and the description label comes
 * from ArLabelUtils instead of a wrapping Label.
 */
package achievements2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldebex.gdx.rtllang.arabic.ArLabelUtils;

import achievements.Achievement;

import app.menu.LineDivider;

import app.text.Localization;

import app.ui.context.ContextGroup;

import app.ui.widget.TiledBackground;

import app.util2.NumberUtils;

import theme.ColorPalette;

public class AchievementCard extends ContextGroup {
    private final Achievement achievement;
    private final int progress;
    private final boolean unlocked;

    /**
     * The height is fixed at 250 and the width comes from the caller. No children are built here;
     * all loading goes through the context in onContextAttached.
     */
    public AchievementCard(float width, Achievement achievement, int progress, boolean unlocked) {
        super();
        setSize(width, 250f);

        this.achievement = achievement;
        this.progress = progress;
        this.unlocked = unlocked;
    }

    @Override
    protected void onContextAttached() {
        final boolean IS_ARABIC = Localization.getLanguage().equals("arb");
        final Color WHITE_COLOR = ColorPalette.whiteLabel;

        final BitmapFont titleFont = context.loadFont("font/menu/exo-bold-outline");
        final Label.LabelStyle titleLabelStyle = new Label.LabelStyle(titleFont, WHITE_COLOR);
        final Label titleLabel = new Label(Localization.getText("achievement-" + achievement.getFullId() + "-title"), titleLabelStyle);

        final String progressText;
        if (achievement.hasTarget()) {
            final int shownProgress;
            // An unlocked achievement always shows full progress, whatever count was passed. The
            // clamp keeps the value in 0..target, so progress 12 against a target of 10 prints
            // "(10/10)" and -3 prints "(0/10)".
            shownProgress = unlocked ? achievement.getTarget() : progress;
            final int clampedProgress = MathUtils.clamp(shownProgress, 0, achievement.getTarget());
            progressText = String.format("(%s/%s)", clampedProgress, achievement.getTarget());
        }
        else {
            // Achievements without a target get no count, and the joins below then add no
            // separating space.
            progressText = "";
        }

        final String descText;
        // For "arb" the count comes first, as in "(3/10) desc"; otherwise it follows, as in "desc
        // (3/10)".
        if (IS_ARABIC) {
            descText = (progressText.isEmpty() ? "" : (progressText + " ")) + Localization.getText("achievement-" + achievement.getFullId() + "-desc");
        }
        else {
            descText = Localization.getText("achievement-" + achievement.getFullId() + "-desc") + (progressText.isEmpty() ? "" : (" " + progressText));
        }


        final BitmapFont descFont = context.loadFont("font/menu/exo-medium-1-arb");
        final Label.LabelStyle descLabelStyle = new Label.LabelStyle(descFont, Color.LIGHT_GRAY);
        // The width given here, getWidth() - 285, matches the size set on descLabel further down.
        // Only the "est_calc" achievement gets 0.5 instead of 0.6 as the last argument.
        final Label descLabel = IS_ARABIC
                ? ArLabelUtils.createLabel(descText, descLabelStyle, getWidth() - 285f, 0, achievement.getFullId().equals("est_calc") ? 0.5f : 0.6f)
                : new Label(descText, descLabelStyle);


        // Wrapping and left alignment apply only to the plain Label; the ArLabelUtils label is
        // left as created.
        if (!IS_ARABIC) {
            descLabel.setWrap(true);
        }

        if (!IS_ARABIC) {
            descLabel.setAlignment(Align.left);
        }

        final Actor background;
        // The background is added first, so every actor added later draws over it.
        background = new TiledBackground(getWidth(), getHeight(), 2);
        addActor(background);

        final Actor icon;
        if (unlocked) {
            icon = new Image(context.loadSpriteDrawable(achievement.getKey(), "texture/achievements/achievements"));
            // The icon's left edge is 30 from the card edge and the icon is centred vertically.
            // The title, description, dividers and bottom strip all start 27 to the right of it.
            icon.setPosition(30f, getHeight() / 2f, Align.left);
            icon.setOrigin(Align.center);
            addActor(icon);

            final ContextGroup bottomTextGroup = new ContextGroup();
            // The group is sized from the title label's size at this point, before the title is
            // rescaled and resized further down.
            bottomTextGroup.setSize(titleLabel.getWidth() / 2f, titleLabel.getHeight());
            bottomTextGroup.setPosition(icon.getX(Align.right) + 27f, 10f);
            addActor(bottomTextGroup);

            final Actor bottomText;
            bottomText = new Image(context.loadSpriteDrawable("logo/purchased-icon", "texture/menu/menu"));
            bottomText.setScale(0.75f);
            bottomTextGroup.addActor(bottomText);
            bottomText.setY(15f);

            final BitmapFont bottomTextFont = context.loadFont("font/menu/exo-medium-outline");
            final Color bottomTextColor = WHITE_COLOR;

            final Label.LabelStyle bottomTextLabelStyle = new Label.LabelStyle(bottomTextFont, bottomTextColor);
            final Label bottomTextLabel = new Label(Localization.getText("unlocked"), bottomTextLabelStyle);
            bottomTextLabel.setFontScale(0.85f);
            bottomTextLabel.setAlignment(Align.left);
            bottomTextGroup.addActor(bottomTextLabel);
            bottomTextLabel.setX(52f);

            // The Arabic "unlocked" text is drawn at 0.8 instead of 0.85 and moved up by 4.
            if (IS_ARABIC) {
                bottomTextLabel.setFontScale(0.8f);
                bottomTextLabel.setY(4f);
            }
        }
        else {
            // A locked achievement counts as staged only when isStaged is true and it has more
            // than one step. Staged cards show their own icon with a hidden lock. Other cards show
            // sprite "0", a faint copy of the real icon over it, and a visible lock.
            final boolean isStaged = achievement.isStaged() && achievement.getSteps() > 1;

            icon = new Image(context.loadSpriteDrawable(isStaged ? achievement.getKey() : "0", "texture/achievements/achievements"));
            icon.setPosition(30f, getHeight() / 2f, Align.left);
            icon.setOrigin(Align.center);
            addActor(icon);

            if (!isStaged) {
                final Actor iconNoneActor;
                iconNoneActor = new Image(context.loadSpriteDrawable(achievement.getKey(), "texture/achievements/achievements"));
                iconNoneActor.setPosition(30f, getHeight() / 2f, Align.left);
                iconNoneActor.setOrigin(Align.center);
                // At alpha 0.035 the real icon is barely visible over the placeholder.
                iconNoneActor.getColor().a = 0.035f;
                addActor(iconNoneActor);
            }

            final Actor iconLock = new Image(context.loadSpriteDrawable("multiplayer/table-object/lock", "texture/menu/menu"));
            iconLock.setColor(1f, 1f, 1f, 0.5f);
            // The lock is centred on the icon; on staged cards it is still added but set
            // invisible.
            iconLock.setPosition(icon.getX(Align.center), icon.getY(Align.center), Align.center);
            if (isStaged) {
                iconLock.setVisible(false);
            }
            addActor(iconLock);

            final ContextGroup bottomTextGroup = new ContextGroup();
            bottomTextGroup.setSize(titleLabel.getWidth() / 2f, titleLabel.getHeight());
            bottomTextGroup.setPosition(icon.getX(Align.right) + 27f, 15f);
            addActor(bottomTextGroup);

            final Actor bottomText = new Image(context.loadSpriteDrawable("xp-coin/xp-coin-small", "texture/menu/menu"));
            bottomText.setScale(0.65f);

            bottomTextGroup.addActor(bottomText);
            bottomText.setY(5f);

            final BitmapFont bottomTextFont = context.loadFont("font/menu/exo-bold-outline");


            final Label.LabelStyle bottomTextLabelStyle = new Label.LabelStyle(bottomTextFont, ColorPalette.cornflowerBlue);
            // Locked cards show the XP reward, formatted by NumberUtils, where unlocked cards show
            // the badge.
            final Label bottomTextLabel = new Label(NumberUtils.formatNumber(achievement.getXp()), bottomTextLabelStyle);
            bottomTextLabel.setAlignment(Align.left);
            bottomTextGroup.addActor(bottomTextLabel);
            bottomTextLabel.setX(52f);

            // Locked cards dim the title to 30% alpha and the description and background to 50%.
            titleLabel.setColor(1f, 1f, 1f, 0.3f);
            descLabel.setColor(1f, 1f, 1f, 0.5f);
            background.setColor(1f, 1f, 1f, 0.5f);
        }

        titleLabel.setAlignment(Align.left);
        titleLabel.setFontScale(0.9f);
        // The title width leaves room for the icon plus 80. Both dividers take their length from
        // this width, minus 20.
        titleLabel.setWidth(getWidth() - icon.getWidth() - 80f);
        titleLabel.setPosition(icon.getX(Align.right) + 27f, getHeight() - 10f, Align.left | Align.top);
        addActor(titleLabel);

        descLabel.setSize(getWidth() - 285f, 90f);
        descLabel.setPosition(icon.getX(Align.right) + 27f, (getHeight() / 2f) + 5f, Align.left);
        // This overrides any font scale set when the label was built: the Arabic description uses
        // 0.5 and others use 0.6.
        descLabel.setFontScale(IS_ARABIC ? 0.5f : 0.6f);
        addActor(descLabel);

        final Actor firstDivider = new LineDivider(titleLabel.getWidth() - 20f);
        // The first divider sits at the title's bottom edge and the second 10 below the
        // description's bottom edge. Both read positions, so they must come after the labels are
        // placed.
        firstDivider.setPosition(icon.getX(Align.right) + 27f, titleLabel.getY());

        final Actor secondDivider = new LineDivider(titleLabel.getWidth() - 20f);
        secondDivider.setPosition(icon.getX(Align.right) + 27f, descLabel.getY() - 10f);

        if (!unlocked) {
            firstDivider.setColor(1f, 1f, 1f, 0.5f);
            secondDivider.setColor(1f, 1f, 1f, 0.5f);
        }

        addActor(firstDivider);
        addActor(secondDivider);
    }
}
